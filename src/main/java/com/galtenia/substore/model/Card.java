/*
 * One flash card; CardDeck uses its id to mark it known and to find the next card, and parseInt
 * throws if the id attribute is not an integer.
 */
package com.galtenia.substore.model;

import org.w3c.dom.Element;

public class Card {

	private final int id;
	private final String front;
	private final String back;

	public Card(Element card) {
		id = Integer.parseInt(card.getAttribute("id"));
		front = card.getAttribute("front");
		back = card.getAttribute("back");
	}

	public int getId() {
		return id;
	}

	public String getFront() {
		return front;
	}

	public String getBack() {
		return back;
	}
}
