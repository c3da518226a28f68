/*
 * Immutable holder for one piece of text, set once at construction.
 */
package com.galtenia.substore.model;

public class TextContent {

	private final String text;

	public TextContent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
