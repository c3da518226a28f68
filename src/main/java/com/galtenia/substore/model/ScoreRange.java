package com.galtenia.substore.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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

	/**
	 * The &lt;range min max feedback&gt;s inside the element.
	 */
	public static List<ScoreRange> readAll(Element parent) {
		List<ScoreRange> ranges = new ArrayList<ScoreRange>();
		NodeList list = parent.getElementsByTagName("range");
		for (int i = 0; i < list.getLength(); i++) {
			ranges.add(new ScoreRange((Element) list.item(i)));
		}
		return ranges;
	}
}
