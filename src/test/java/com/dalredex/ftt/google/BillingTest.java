package com.dalredex.ftt.google;

import static org.junit.Assert.assertEquals;

import com.android.vending.billing.util.IabHelper;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Runs purchases, inventory queries and consumes through the activity's static billing calls and
 * parses the JSON each one sends to Unity. IabHelper.payNextPurchase decides whether the next
 * purchase is paid; without it a purchase comes back as cancelled. Results are read through
 * last(), so each check sees the newest message for that callback.
 */
public class BillingTest extends ActivityTestBase {

	@Test
	public void unpaidPurchaseFailsAsCancelledAndNothingIsOwned() throws Exception {
		UnityPlayerNativeActivity.selectProduct("gem_100");
		idle();
		JSONObject failed = new JSONObject(last("OnPurchasedFailed"));
		assertEquals(1, failed.getInt("eCode"));
		assertEquals("User canceled.", failed.getString("message"));

		UnityPlayerNativeActivity.requestQueryInventory("");
		idle();
		JSONObject inventory = new JSONObject(last("OnQueryInventory"));
		assertEquals(0, inventory.getInt("count"));
		assertEquals("[]", inventory.getString("purchases"));
	}

	@Test
	public void paidPurchaseIsOwnedUntilConsumedOnce() throws Exception {
		IabHelper.payNextPurchase();
		UnityPlayerNativeActivity.selectProduct("gem_100");
		idle();
		JSONObject purchased = new JSONObject(last("OnPurchased"));
		assertEquals(0, purchased.getInt("eCode"));
		String purchaseData = purchased.getString("purchaseData");
		JSONObject purchase = new JSONObject(purchaseData);
		assertEquals("gem_100", purchase.getString("productId"));
		// Checks only that the developer payload parses as a UUID; fromString throws and fails the
		// test otherwise.
		UUID.fromString(purchase.getString("developerPayload"));
		String signature = purchased.getString("signature");

		UnityPlayerNativeActivity.requestQueryInventory("");
		idle();
		JSONObject inventory = new JSONObject(last("OnQueryInventory"));
		assertEquals(1, inventory.getInt("count"));
		JSONObject owned = new JSONArray(inventory.getString("purchases")).getJSONObject(0);
		// The owned entry must carry exactly the purchase data and signature the purchase
		// returned.
		assertEquals(purchaseData, owned.getString("purchaseData"));
		assertEquals(signature, owned.getString("signature"));

		// Sets the signature returned with the purchase before consuming it; the other consume
		// test sets one as well.
		UnityPlayerNativeActivity.setSignature(signature);
		UnityPlayerNativeActivity.requestConsumeAsync(purchaseData);
		idle();
		JSONObject consumed = new JSONObject(last("OnConsumeAsync"));
		assertEquals(0, consumed.getInt("eCode"));
		assertEquals(purchaseData, consumed.getString("purchaseData"));

		UnityPlayerNativeActivity.requestConsumeAsync(purchaseData);
		idle();
		// A second consume of the same purchase data fails with eCode 8 under
		// OnConsumeAsyncFailed, where the first one succeeded with 0.
		assertEquals(8, new JSONObject(last("OnConsumeAsyncFailed")).getInt("eCode"));
	}

	@Test
	public void consumingWhatIsNotJsonFailsWithMinus9999() throws Exception {
		UnityPlayerNativeActivity.setSignature("sig-1");
		UnityPlayerNativeActivity.requestConsumeAsync("not json");
		idle();
		// Input that is not JSON gets -9999 in eCode, a value apart from the 8 the repeated
		// consume gets.
		assertEquals(-9999, new JSONObject(last("OnConsumeAsyncFailed")).getInt("eCode"));
	}
}
