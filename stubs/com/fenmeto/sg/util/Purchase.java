// Stand-in for the billing helper's Purchase: a paid purchase of one sku.
package com.fenmeto.sg.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
