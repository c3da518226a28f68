package com.galtenia.substore;

import android.view.View;

/**
 * Opens the menu pane, or closes it when open.
 */
public class MenuButtonClickListener implements View.OnClickListener {

	private final ActivityMain main;

	public MenuButtonClickListener(ActivityMain main) {
		this.main = main;
	}

	public void onClick(View v) {
		if (main.slidingPane.isOpen()) {
			main.slidingPane.closePane();
		}
		else {
			main.slidingPane.openPane();
		}
	}
}
