package com.galtenia.substore.model;

import java.util.Arrays;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A question of a test: &lt;question text feedback&gt; with an &lt;answer&gt; for each choice,
 * right="1" on the right ones. It scores 1 point when exactly the right answers were ticked.
 */
public class TestAnswer {

	final String text;
	final String feedback;
	final String[] answers;
	final boolean[] right;
	int rightCount;
	private int points;

	public TestAnswer(Element question) {
		text = question.getAttribute("text");
		feedback = question.getAttribute("feedback");
		NodeList list = question.getElementsByTagName("answer");
		answers = new String[list.getLength()];
		right = new boolean[list.getLength()];
		for (int i = 0; i < answers.length; i++) {
			Element answer = (Element) list.item(i);
			answers[i] = answer.getTextContent();
			right[i] = "1".equals(answer.getAttribute("right"));
			if (right[i]) {
				rightCount++;
			}
		}
	}

	void check(boolean[] ticked) {
		points = Arrays.equals(ticked, right) ? 1 : 0;
	}

	public int getPoints() {
		return points;
	}
}
