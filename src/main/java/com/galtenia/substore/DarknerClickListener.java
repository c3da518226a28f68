package com.galtenia.substore;

import android.view.View;

/**
 * A tap on the dark overlay closes the menu pane.
 */
public class DarknerClickListener implements View.OnClickListener {

	private final ActivityMain main;

	public DarknerClickListener(ActivityMain main) {
		this.main = main;
	}

	public void onClick(View v) {
		main.slidingPane.closePane();
	}
}
