/*
 * Closes the given activity when tapped, which returns to the screen under it.
 */
package com.galtenia.substore;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {

	private final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
