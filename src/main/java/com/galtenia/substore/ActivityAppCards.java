/*
 * Runs a flashcard session over a CardDeck taken from the current study session. onCreate finds or
 * loads that session from the extras id and guideId and shows an intro with the deck title and
 * description. Its button hides the intro and calls refreshCards. refreshCards picks the next
 * card, updates the progress counter and bar, and slides the card set off to the right. When the
 * slide ends, it shows the new card and wires the know and don't-know buttons to answerCard.
 * answerCard records the answer and calls refreshCards again. When no card is left, the buttons
 * are blanked and showIntro shows a pause screen whose button tries refreshCards again.
 */
package com.galtenia.substore;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenia.substore.model.Card;
import com.galtenia.substore.model.CardDeck;
import com.galtenia.substore.model.Session;
import com.galtenia.substore.util.ContentBuilder;
import com.galtenia.substore.view.ViewCard;
import com.nordetro.app.peg0.R;

public class ActivityAppCards extends BaseActivity {

	/**
	 * The deck is the session's content. It decides which card comes next and keeps count of cards
	 * done.
	 */
	private CardDeck cardDeck;

	/**
	 * Null before the first card and again when the deck has none left, which makes the next
	 * refresh ask for the first available card with -1.
	 */
	Card currentCard;

	/**
	 * The answer is stored under the card id before the next card is chosen, so the deck's next
	 * pick and done count include it.
	 */
	private void answerCard(int id, boolean correct) {
		cardDeck.setKnown(id, correct);
		refreshCards();
	}

	final void refreshCards() {

		if (currentCard == null) {
			// start with first card
			currentCard = cardDeck.getNextCard(-1);
		} else {
			// get next card with card id
			currentCard = cardDeck.getNextCard(currentCard.getId());
		}

		((TextView) findViewById(R.id.test_status_text)).setText(cardDeck
				.getDoneCount() + "/" + cardDeck.getCardCount());
		View status = findViewById(R.id.test_status);
		// The progress bar width is the inactive bar's width times done/total. Example: 600px with
		// 3 of 12 done gives 150px.
		int newWidth = (int) (findViewById(R.id.test_status_inactive)
				.getMeasuredWidth() * ((float) cardDeck.getDoneCount() / cardDeck
				.getCardCount()));

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) status
				.getLayoutParams();
		layoutParams.width = newWidth;
		status.setLayoutParams(layoutParams);

		ViewCard cardSet = (ViewCard) this.findViewById(R.id.cardset);

		if (currentCard != null) {

			// animate card
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardSet
					.getLayoutParams();

			// The target is one screen width to the right of the current margin, so the card set
			// slides fully off screen before its content changes.
			final int targetLeft = displayMetrics.widthPixels
					+ marginLayoutParams.leftMargin;
			final int startLeft = marginLayoutParams.leftMargin;

			// animate to new card position
			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime,
						Transformation t) {

					ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardSet
							.getLayoutParams();

					marginLayoutParams.leftMargin = (int) (startLeft + (targetLeft - startLeft)
							* interpolatedTime);

					cardSet.setLayoutParams(marginLayoutParams);
				}
			};

			a.setDuration(150);
			// Fill before and after keep the transformed state at both ends of the 150ms slide.
			a.setFillBefore(true);
			a.setFillAfter(true);

			a.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {

					// Once the slide ends, the new content is set, the width goes back to wrap
					// content and the margin goes back to its start, so the card reappears in
					// place.
					cardSet.clearAnimation();
					cardSet.setContent(currentCard.getFront(), currentCard.getBack());

					// set views to scale to size of content
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardSet
							.getLayoutParams();
					layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					cardSet.setLayoutParams(layoutParams);

					ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardSet
							.getLayoutParams();

					marginLayoutParams.leftMargin = startLeft;

					cardSet.setLayoutParams(marginLayoutParams);

					View possible = findViewById(R.id.card_possible);
					RelativeLayout.LayoutParams layoutParamsOuter = (RelativeLayout.LayoutParams) possible
							.getLayoutParams();
					layoutParamsOuter.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					possible.setLayoutParams(layoutParamsOuter);

					// let the user rate the card
					findViewById(R.id.card_know).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener reads currentCard when tapped, so it answers whichever
							// card is shown at that moment.
							answerCard(currentCard.getId(), true);
						}
					});
					findViewById(R.id.card_unknow).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							answerCard(currentCard.getId(), false);
						}
					});
					
				}
			});

			cardSet.startAnimation(a);

		} else {

			// Out of cards: both rating buttons lose their text and click action, so no answer can
			// be recorded for a missing card.
			RelativeLayout buttonUnknow = (RelativeLayout) findViewById(R.id.card_unknow);

			// disable knowledge buttons
			((TextView) buttonUnknow.getChildAt(0)).setText("");
			buttonUnknow.setOnClickListener(null);

			RelativeLayout buttonKnow = (RelativeLayout) findViewById(R.id.card_know);
			((TextView) buttonKnow.getChildAt(0)).setText("");
			buttonKnow.setOnClickListener(null);

			// simulate no content
			cardSet.setContent("", "");

			// currentCard is now null, so the pause screen's button restarts from the first card
			// the deck still offers.
			this.showIntro();

		}

	}

	private void showIntro() {
		// Card taps are switched off while the pause screen is showing.
		findViewById(R.id.cardset).setOnClickListener(null);

		View intro = this.findViewById(R.id.test_intro);
		intro.setVisibility(View.VISIBLE);

		TextView title = (TextView) this.findViewById(R.id.tutorial_title);
		title.setText(this.getString(R.string.app_card_pause_title));

		TextView desc = (TextView) this.findViewById(R.id.tutorial_desc);
		// The pause text is filled with the deck's pause info. Title, text and button replace the
		// intro content that onCreate set.
		desc.setText(getContext().getString(R.string.app_card_pause,
				cardDeck.getPauseInfo()));

		RelativeLayout button = (RelativeLayout) this
				.findViewById(R.id.tutorial_button);
		((TextView) button.getChildAt(0)).setText(Html.fromHtml(this
				.getString(R.string.app_card_pause_ok)));
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View intro = findViewById(R.id.test_intro);
				intro.setVisibility(View.GONE);

				refreshCards();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// The fade transition is set right after super.finish, so it applies to this activity's
		// exit.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_app_cards);

		MainApplication application = (MainApplication) getApplication();

		int id = this.getIntent().getIntExtra("id", 0);
		int studyId = this.getIntent().getIntExtra("guideId", 0);

		// Without a guide id (default 0) there is nothing to study, so the activity closes.
		if (id == 0) {
			finish();
			return;
		}

		// With no guideId, or no current study at all, the study is loaded from the guide id.
		if (studyId == 0 || application.getCurrentStudy() == null) {
			application.loadStudy(id);
		}

		// check if guide is still in session
		Session session = application.getCurrentStudy();
		// When a specific study was requested and the current one is different, it is selected. If
		// that fails, the activity closes.
		if (session.getId() != studyId
				&& studyId != 0) {
			if (!application.selectStudy(studyId)) {
				finish();
				return;
			} else {
				session = application.getCurrentStudy();
			}
		}

		cardDeck = (CardDeck) session.getContent();

		this.findViewById(R.id.button_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) this.findViewById(R.id.tutorial_title)).setText(cardDeck
				.getTitle());
		((TextView) this.findViewById(R.id.tutorial_desc)).setText(Html
				.fromHtml(ContentBuilder.toHtml(cardDeck.getDescription())));

		RelativeLayout button = (RelativeLayout) this
				.findViewById(R.id.tutorial_button);
		((TextView) button.getChildAt(0)).setText(Html.fromHtml(this
				.getString(R.string.app_card_start)));
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View intro = findViewById(R.id.test_intro);
				intro.setVisibility(View.GONE);

				refreshCards();
			}
		});

		// show the pause screen if there is no card to show
		if (cardDeck.getNextCard(-1) == null) {
			// This replaces the start intro with the pause screen, so the deck is not started with
			// no card.
			this.showIntro();
		}

	}

}
