/*
 * Stand-in for the Play Store's in-app billing (the store is not part of this project).
 * It answers unpaid: a purchase flow ends as cancelled by the user (1) with no purchase, unless a
 * test's own call to payNextPurchase() made the next one paid. A paid purchase stays owned until
 * it is consumed. No key is made and nothing is verified.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/** Owned purchases by purchase token. */
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
	private static boolean nextPurchasePaid = false;

	private final Context context;
	private boolean debugLogging = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		context = ctx.getApplicationContext();
	}

	/** A test's own call: the next purchase flow is paid. */
	public static synchronized void payNextPurchase() {
		nextPurchasePaid = true;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			if (nextPurchasePaid) {
				nextPurchasePaid = false;
				String token = UUID.randomUUID().toString();
				try {
					JSONObject json = new JSONObject();
					json.put("orderId", "order." + token);
					json.put("packageName", context.getPackageName());
					json.put("productId", sku);
					json.put("purchaseTime", System.currentTimeMillis());
					json.put("purchaseState", 0);
					json.put("developerPayload", extraData);
					json.put("purchaseToken", token);
					purchase = new Purchase("inapp", json.toString(), "signature." + token);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				owned.put(token, purchase);
			}
		}
		logDebug("launchPurchaseFlow " + sku + (purchase == null ? ": cancelled" : ": paid"));
		if (purchase == null)
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
		else
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
	}

	/** The flow above answers at once, so no result is ever waiting here. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory;
		synchronized (IabHelper.class) {
			inventory = new Inventory(new ArrayList<Purchase>(owned.values()));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed;
		synchronized (IabHelper.class) {
			consumed = purchase.token != null && owned.remove(purchase.token) != null;
		}
		logDebug("consume " + purchase.sku + (consumed ? ": done" : ": not owned"));
		if (consumed)
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.sku));
		else
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned."));
	}

	public void dispose() {
	}

	private void logDebug(String msg) {
		if (debugLogging)
			Log.d("IabHelper", msg);
	}
}
