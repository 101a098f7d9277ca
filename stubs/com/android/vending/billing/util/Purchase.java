/*
 * Stand-in for the billing helper's purchase (see IabHelper): the store's purchase JSON and its
 * signature. Bad JSON throws.
 */
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	final String sku;
	final String token;
	private final String originalJson;
	private final String signature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		this.sku = json.optString("productId");
		this.token = json.optString("purchaseToken", null);
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
	}

	public String getOriginalJson() { return originalJson; }

	public String getSignature() { return signature; }
}
