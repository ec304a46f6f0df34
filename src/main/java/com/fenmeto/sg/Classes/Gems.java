package com.fenmeto.sg.Classes;

/**
 * A gem pack in the shop: its name and its price as shown.
 */
public class Gems {

	String name;
	String price;

	public Gems(String name, String price) {
		this.name = name;
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
