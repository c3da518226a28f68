/*
 * Stand-in for the store's billing service. There is no store here: it has no price texts and
 * buys nothing; a SKU counts as owned only after a test's own call to setOwned.
 */
package com.a.a.a;

import java.util.HashSet;
import java.util.Set;

public class a_2 {

	private final Set<String> owned = new HashSet<String>();

	public String getPlayProductText(int id) {
		return null;
	}

	public String getPlaySubscriptionText() {
		return null;
	}

	public synchronized boolean isOwned(String sku) {
		return owned.contains(sku);
	}

	public synchronized void setOwned(String sku) {
		owned.add(sku);
	}

	public boolean buy(int id) {
		return false;
	}

	public boolean buy() {
		return false;
	}
}
