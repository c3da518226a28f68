package com.galtenia.substore.model;

/**
 * A guide of the library. The price is the store's text, null when the store gives none.
 */
public class Guide {

	private final int id;
	private final String title;
	private final String description;
	private final String price;
	private final String sku;
	private boolean premium;

	public Guide(int id, String title, String description, String price, String sku, boolean premium) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.price = price;
		this.sku = sku;
		this.premium = premium;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getSku() {
		return sku;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}
}
