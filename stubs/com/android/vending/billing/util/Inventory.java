/*
 * Stand-in for the billing helper's inventory (see IabHelper): the purchases owned.
 */
package com.android.vending.billing.util;

import java.util.List;

public class Inventory {
	private final List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}
}
