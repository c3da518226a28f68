package com.galtenia.substore.game;

/**
 * A falling word. x and y are percent of the field; answer is the 1-based cell it landed in
 * (0 before), solution the right one.
 */
public class WordItem {

	private final String text;
	float x = 50;
	float y = GameSet.START_Y;
	int answer = 0;
	private final int solution;

	public WordItem(String text, int solution) {
		this.text = text;
		this.solution = solution;
	}

	public String getText() {
		return text;
	}

	public float getXPercent() {
		return x;
	}

	public float getYPercent() {
		return y;
	}

	public int getAnswer() {
		return answer;
	}

	public int getSolution() {
		return solution;
	}
}
