/*
 * Runs a question test over a TestSet taken from the current study session. onCreate finds or
 * loads the session and shows an intro. Its button calls showQuestions, which draws the current
 * question through the test set and sets the main button to check answers and call showFeedback.
 * showFeedback draws the solution and sets the same button to go to the next question, or on the
 * last question to show the result, save it on the current study and redraw the guide when the
 * store type is "test". The progress counter and bar follow the test set's current index.
 */
package com.galtenia.substore;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.substore.model.ScoreRange;
import com.galtenia.substore.model.Session;
import com.galtenia.substore.model.TestAnswer;
import com.galtenia.substore.model.TestSet;
import com.galtenia.substore.util.ContentBuilder;
import com.galtenia.substore.view.ResultTextView;
import com.nordetro.app.peg0.R;

public class ActivityAppTest extends BaseActivity {

	int maxMisses = 3;

	/**
	 * The session's content. It holds the questions, which one is current, and the score ranges
	 * used at the end.
	 */
	private TestSet testSet;

	/**
	 * The question container is emptied before the test set draws the current question into it, so
	 * questions never stack.
	 */
	final void showQuestions() {
		((TextView) findViewById(R.id.test_status_text)).setText(testSet
				.getCurrentIndex() + "/" + testSet.getQuestions().size());

		LinearLayout container = (LinearLayout) findViewById(R.id.question_content);
		container.removeAllViewsInLayout();
		testSet.showQuestion(container, this);

		RelativeLayout buttonNext = (RelativeLayout) findViewById(R.id.question_solve);
		((TextView) buttonNext.getChildAt(0))
				.setText(getString(R.string.app_test_solve));
		buttonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Answers are checked before the solution is drawn, so showFeedback shows the
				// checked state.
				testSet.checkAnswers();
				showFeedback();
			}
		});

		updateStatus();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * The bar width is the inactive bar's width times current index/question count; index 2 of 8
	 * on a 400px bar gives 100px.
	 */
	void updateStatus() {
		View status = findViewById(R.id.test_status);
		int newWidth = (int) (findViewById(R.id.test_status_inactive)
				.getMeasuredWidth() * ((float) testSet.getCurrentIndex() / testSet
				.getQuestions().size()));

		((TextView) findViewById(R.id.test_status_text)).setText(testSet
				.getCurrentIndex() + "/" + testSet.getQuestions().size());

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) status
				.getLayoutParams();
		layoutParams.width = newWidth;
		status.setLayoutParams(layoutParams);
	}

	public void showFeedback() {
		LinearLayout content = (LinearLayout) this
				.findViewById(R.id.question_content);
		final RelativeLayout feedbackView = (RelativeLayout) this
				.findViewById(R.id.feedback_area);
		testSet.showSolution(content, feedbackView, this);

		RelativeLayout buttonNext = (RelativeLayout) findViewById(R.id.question_solve);
		// On the last question the button moves to the result. Otherwise it clears the feedback
		// area's first child and draws the next question.
		if (testSet.isLastQuestion()) {
			((TextView) buttonNext.getChildAt(0)).setText(getString(
					R.string.app_test_finish));
			buttonNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActivityAppTest.this.showResult();

					// save result
					((MainApplication) getApplication()).getCurrentStudy()
							.saveResult();

					// do redraw resource
					if (AppPaths.productType.equals("test")) {
						redrawGuide();
					}
				}
			});
		} else {
			((TextView) buttonNext.getChildAt(0)).setText(getString(
					R.string.app_test_next));
			buttonNext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The feedback view added by showSolution is removed here, so it does not stay
					// over the next question.
					feedbackView.removeView(feedbackView.getChildAt(0));

					showQuestions();
				}
			});
		}

		updateStatus();

	}

	void showResult() {
		((TextView) findViewById(R.id.test_status_text)).setText("");

		// The total is the sum of each answer's points; the percentage below divides it by the
		// question count, e.g. 3 points over 4 questions gives 75.
		int points = 0;
		for (TestAnswer testAnswer : testSet.getQuestions()) {
			points += testAnswer.getPoints();
		}

		LinearLayout contentContainer = (LinearLayout) findViewById(R.id.question_content);

		contentContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		contentContainer.removeAllViewsInLayout();
		findViewById(R.id.test_status_inactive).setVisibility(
				View.INVISIBLE);
		findViewById(R.id.test_status).setVisibility(View.INVISIBLE);

		findViewById(R.id.question_solve).setVisibility(View.GONE);

		// draw score
		int percent = (int) ((float) points / testSet.getQuestions().size() * 100);

		// The default score color is replaced by one color for the range starting at 0 and another
		// for the range ending at 100. Matching is inclusive, and the last matching range wins.
		int feedbackColor = Color.parseColor("#d35400");

		TextView feedbackText = new TextView(this);
		feedbackText.setTextSize(0, 20 * displayMetrics.density);

		for (ScoreRange range : testSet.getScoreRanges()) {
			if (range.getMin() <= percent
					&& range.getMax() >= percent) {
				// inside this space
				feedbackText
						.setText(Html.fromHtml(ContentBuilder.toHtml(range.getFeedback())));

				if (range.getMin() == 0.0) {
					feedbackColor = Color.parseColor("#a50b01");
				} else if (range.getMax() == 100.0) {
					feedbackColor = Color.parseColor("#78a000");
				}
			}
		}

		// The score text gets the chosen color and a 250dp wide, centered layout, followed by the
		// feedback text at the same width.
		TextView score = new ResultTextView(this);

		LinearLayout.LayoutParams layoutParamsScore = new LinearLayout.LayoutParams(
				(int) (250 * displayMetrics.density),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsScore.topMargin = (int) (30 * displayMetrics.density);
		layoutParamsScore.bottomMargin = (int) (40 * displayMetrics.density);

		score.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		score.setText(percent + "%");
		score.setTextColor(feedbackColor);
		score.setLayoutParams(layoutParamsScore);

		contentContainer.addView(score);

		LinearLayout.LayoutParams layoutParamsScoreFeedback = new LinearLayout.LayoutParams(
				(int) (250 * displayMetrics.density),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		feedbackText.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		contentContainer.addView(feedbackText, layoutParamsScoreFeedback);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_app_test);

		MainApplication application = (MainApplication) getApplication();

		int id = this.getIntent().getIntExtra("id", 0);
		int studyId = this.getIntent().getIntExtra("guideId", 0);

		if (id == 0) {
			finish();
			return;
		}

		// The session is resolved as in the other study screens; when selecting the requested
		// study fails, the activity closes.
		if (studyId == 0 || application.getCurrentStudy() == null) {
			application.loadStudy(id);
		}

		// check if guide is still in session
		Session session = application.getCurrentStudy();
		if (session.getId() != studyId
				&& studyId != 0) {
			if (!application.selectStudy(studyId)) {
				finish();
				return;
			} else {
				session = application.getCurrentStudy();
			}
		}

		testSet = (TestSet) session.getContent();

		this.findViewById(R.id.button_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		final View layoutUpper = findViewById(R.id.layout_upper);
		layoutUpper.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					public void onGlobalLayout() {
					}
				});

		((TextView) this.findViewById(R.id.tutorial_title)).setText(testSet
				.getTitle());
		((TextView) this.findViewById(R.id.tutorial_desc)).setText(Html
				.fromHtml(ContentBuilder.toHtml(testSet
						.getDescription())));

		// The questions start only when the intro is closed, and the status text is left empty
		// until then.
		this.findViewById(R.id.tutorial_button).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						View intro = findViewById(R.id.test_intro);
						intro.setVisibility(View.GONE);
						showQuestions();
					}
				});
		((TextView) findViewById(R.id.test_status_text)).setText("");

	}
}
