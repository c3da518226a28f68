package com.galtenia.substore.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A deck of flash cards: &lt;cards title description&gt; with a &lt;card id front back&gt; each.
 * Cards come in order, again and again, until each is known.
 */
public class CardDeck {

	private final String title;
	private final String description;
	private final List<Card> cards = new ArrayList<Card>();
	private final Set<Integer> known = new HashSet<Integer>();

	public CardDeck(Element deck) {
		title = deck.getAttribute("title");
		description = deck.getAttribute("description");
		NodeList list = deck.getElementsByTagName("card");
		for (int i = 0; i < list.getLength(); i++) {
			cards.add(new Card((Element) list.item(i)));
		}
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The next card after the one with that id (-1: from the start), wrapping round to it, that
	 * is not known; null when every card is.
	 */
	public Card getNextCard(int afterId) {
		int start = -1;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).getId() == afterId) {
				start = i;
			}
		}
		for (int step = 1; step <= cards.size(); step++) {
			Card card = cards.get((start + step) % cards.size());
			if (!known.contains(card.getId())) {
				return card;
			}
		}
		return null;
	}

	public void setKnown(int id, boolean isKnown) {
		if (isKnown) {
			known.add(id);
		}
		else {
			known.remove(id);
		}
	}

	public int getDoneCount() {
		return known.size();
	}

	public int getCardCount() {
		return cards.size();
	}

	public int getPauseInfo() {
		return known.size();
	}
}
