/*
 * Click handler for a sub-study entry. It makes the session the application's current study, picks
 * the screen from the session's content type, and starts that screen with the current guide's id
 * and the session's id.
 */
package com.galtenia.substore.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galtenia.substore.ActivityAppCards;
import com.galtenia.substore.ActivityAppGame;
import com.galtenia.substore.ActivityAppTest;
import com.galtenia.substore.ActivityAppView;
import com.galtenia.substore.MainApplication;
import com.galtenia.substore.model.Session;

/**
 * Opens a sub-study in the screen of its content type.
 */
public class SubItemClickListener implements View.OnClickListener {

	private final Activity activity;
	private final Session session;
	private final MainApplication app;

	public SubItemClickListener(Activity activity, Session session, MainApplication app) {
		this.activity = activity;
		this.session = session;
		this.app = app;
	}

	public void onClick(View v) {
		// Set before the screen is started so that the new screen can read the current study from
		// the application.
		app.setCurrentStudy(session);

		// Content type 2 opens the test screen, 3 the cards and 4 the game; any other value, 1
		// included, falls back to the plain view screen.
		Class<?> screen = ActivityAppView.class;
		if (session.getContentType() == 2) {
			screen = ActivityAppTest.class;
		}
		else if (session.getContentType() == 3) {
			screen = ActivityAppCards.class;
		}
		else if (session.getContentType() == 4) {
			screen = ActivityAppGame.class;
		}
		Intent intent = new Intent(activity, screen);
		// Mind the extra names: "id" carries the guide's id and "guideId" the session's id, the
		// same pairing the tests' intent(screen, id, guideId) builds.
		intent.putExtra("id", app.getCurrentGuide().getId());
		intent.putExtra("guideId", session.getId());
		activity.startActivity(intent);
	}
}
