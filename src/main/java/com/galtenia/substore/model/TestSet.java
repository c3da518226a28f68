package com.galtenia.substore.model;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.substore.view.TestCheckBox;
import com.galtenia.substore.view.TestRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A test: &lt;test title description&gt; with its questions and score ranges, asked one by one.
 * The current index counts the questions answered.
 */
public class TestSet {

	private final String title;
	private final String description;
	private final List<TestAnswer> questions = new ArrayList<TestAnswer>();
	private final List<ScoreRange> scoreRanges;
	private int currentIndex = 0;
	private CompoundButton[] buttons;

	public TestSet(Element test) {
		title = test.getAttribute("title");
		description = test.getAttribute("description");
		NodeList list = test.getElementsByTagName("question");
		for (int i = 0; i < list.getLength(); i++) {
			questions.add(new TestAnswer((Element) list.item(i)));
		}
		scoreRanges = ScoreRange.readAll(test);
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public List<TestAnswer> getQuestions() {
		return questions;
	}

	public List<ScoreRange> getScoreRanges() {
		return scoreRanges;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Shows the next question: its text, then its answers as radio buttons when one is right, or
	 * as check boxes when several are.
	 */
	public void showQuestion(LinearLayout container, Activity activity) {
		TestAnswer question = questions.get(currentIndex);
		TextView text = new TextView(activity);
		text.setText(question.text);
		container.addView(text);

		LinearLayout group = (question.rightCount == 1) ? new RadioGroup(activity) : new LinearLayout(activity);
		group.setOrientation(LinearLayout.VERTICAL);
		buttons = new CompoundButton[question.answers.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = (question.rightCount == 1) ? new TestRadioButton(activity) : new TestCheckBox(activity);
			buttons[i].setText(question.answers[i]);
			group.addView(buttons[i]);
		}
		container.addView(group);
	}

	/**
	 * Scores the shown question by the ticked answers and counts it answered.
	 */
	public void checkAnswers() {
		boolean[] ticked = new boolean[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			ticked[i] = buttons[i].isChecked();
		}
		questions.get(currentIndex).check(ticked);
		currentIndex++;
	}

	/**
	 * Ticks the right answers of the question just answered, locks them and shows its feedback.
	 */
	public void showSolution(LinearLayout content, RelativeLayout feedbackView, Activity activity) {
		TestAnswer question = questions.get(currentIndex - 1);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setChecked(question.right[i]);
			buttons[i].setEnabled(false);
		}
		TextView feedback = new TextView(activity);
		feedback.setText(question.feedback);
		feedbackView.addView(feedback, 0);
	}

	public boolean isLastQuestion() {
		return currentIndex >= questions.size();
	}
}
