/*
 * A target cell of the word-fall game, holding its label text.
 */
package com.galtenia.substore.game;

public class WordCell {

	private final String text;

	public WordCell(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
