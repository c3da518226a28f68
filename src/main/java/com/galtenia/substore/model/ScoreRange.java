package com.galtenia.substore.model;

import org.w3c.dom.Element;

/**
 * A range of scores in percent, both ends included, with its feedback.
 */
public class ScoreRange {

	private final float min;
	private final float max;
	private final String feedback;

	public ScoreRange(Element range) {
		min = Float.parseFloat(range.getAttribute("min"));
		max = Float.parseFloat(range.getAttribute("max"));
		feedback = range.getAttribute("feedback");
	}

	public float getMin() {
		return min;
	}

	public float getMax() {
		return max;
	}

	public String getFeedback() {
		return feedback;
	}
}
