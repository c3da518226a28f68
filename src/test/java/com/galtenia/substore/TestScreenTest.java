/*
 * Plays the test of guide 1 (study 3) in ActivityAppTest: the intro panel, one question at a time,
 * first as a RadioGroup, then with check boxes, then the feedback and running count, and finally
 * the percentage with its range text and the stored result. The answer helper plays a whole test
 * from lists of ticked indexes, and result reads the final screen.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.substore.view.ResultTextView;
import com.galtenia.substore.view.TestCheckBox;
import com.galtenia.substore.view.TestRadioButton;
import com.nordetro.app.peg0.R;

import org.junit.Test;

public class TestScreenTest extends AppTest {

	/**
	 * Set by each test or by answer before any helper reads views from it.
	 */
	ActivityAppTest screen;

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * The question text sits at child 0 and the answer group at child 1; after Finish the same
	 * container holds the result views instead.
	 */
	ViewGroup answers() {
		return (ViewGroup) ((LinearLayout) screen.findViewById(R.id.question_content)).getChildAt(1);
	}

	void pressSolveButton() {
		screen.findViewById(R.id.question_solve).performClick();
	}

	/** Opens the guide's test from its row, ticks the given answers of each question and finishes. */
	void answer(int[]... ticks) {
		loadLibrary();
		// Study 3 is the test, the fourth row of guide 1.
		screen = start(ActivityAppTest.class, intent(ActivityAppTest.class, 1, 3));
		// Dismisses the intro panel; test_intro turns GONE.
		screen.findViewById(R.id.tutorial_button).performClick();
		for (int[] question : ticks) {
			for (int answer : question) {
				// Indexes are clicks: in a RadioGroup a click selects that answer, on check boxes
				// each click toggles, so an index given twice would untick it.
				answers().getChildAt(answer).performClick();
			}
			// The first press checks the answers and shows feedback; the second moves to the next
			// question, or after the last one shows the result.
			pressSolveButton();
			pressSolveButton();
		}
	}

	String[] result() {
		LinearLayout content = (LinearLayout) screen.findViewById(R.id.question_content);
		// Child 0 must already be the percentage view, so this is valid only after Finish.
		assertTrue(content.getChildAt(0) instanceof ResultTextView);
		return new String[] { text(content.getChildAt(0)), text(content.getChildAt(1)) };
	}

	@Test
	public void testRunsQuestionByQuestionToTheScore() {
		loadLibrary();
		screen = start(ActivityAppTest.class, intent(ActivityAppTest.class, 1, 3));
		assertEquals("Capitals test", text(screen.findViewById(R.id.tutorial_title)));
		assertEquals("Two questions.\nTick every right answer.", text(screen.findViewById(R.id.tutorial_desc)));

		screen.findViewById(R.id.tutorial_button).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.test_intro).getVisibility());
		assertEquals("What is the capital of France?", text(((ViewGroup) screen.findViewById(R.id.question_content)).getChildAt(0)));
		assertTrue(answers() instanceof RadioGroup);
		assertTrue(answers().getChildAt(0) instanceof TestRadioButton);
		assertDarkText(((ViewGroup) screen.findViewById(R.id.question_content)).getChildAt(0));
		assertDarkText(answers().getChildAt(0));
		assertEquals("0/2", text(screen.findViewById(R.id.test_status_text)));

		answers().getChildAt(1).performClick();
		pressSolveButton();
		// Although answer 1 was ticked, solving shows the right answer 0 as checked.
		assertTrue(((CompoundButton) answers().getChildAt(0)).isChecked());
		assertEquals("Paris is the capital of France.", text(((RelativeLayout) screen.findViewById(R.id.feedback_area)).getChildAt(0)));
		// The count rises to 1/2 for a wrong answer too, so it counts questions done, not right
		// ones.
		assertEquals("1/2", text(screen.findViewById(R.id.test_status_text)));
		assertEquals("Next", text(((ViewGroup) screen.findViewById(R.id.question_solve)).getChildAt(0)));

		pressSolveButton();
		assertTrue(answers().getChildAt(0) instanceof TestCheckBox);
		answers().getChildAt(0).performClick();
		// Ticks exactly the right set, answers 0 and 2.
		answers().getChildAt(2).performClick();
		pressSolveButton();
		assertEquals("Finish", text(((ViewGroup) screen.findViewById(R.id.question_solve)).getChildAt(0)));
		pressSolveButton();
		// One right question out of two gives 50%.
		assertEquals("50%", result()[0]);
		assertEquals("Good,\nbut not all right.", result()[1]);
		// Stored under guide 1 and study 3 as the number of right questions, 1, not the
		// percentage; -1 would mean nothing was stored.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("RESULT_1_3", -1));
	}

	@Test
	public void allRightScoresFullWithTheTopRangesFeedback() {
		// Both questions right: 2/2 gives 100%.
		answer(new int[] { 0 }, new int[] { 0, 2 });
		assertEquals("100%", result()[0]);
		assertEquals("All right, well done!", result()[1]);
	}

	@Test
	public void aQuestionScoresOnlyWhenExactlyTheRightAnswersAreTicked() {
		// Question 1 is wrong, and ticking 0, 1 and 2 on question 2 adds a wrong answer to the
		// right pair, so it scores nothing either: 0%.
		answer(new int[] { 1 }, new int[] { 0, 1, 2 });
		assertEquals("0%", result()[0]);
		assertEquals("Read the introduction again.", result()[1]);
	}
}
