/*
 * Shared behaviour of the menu entries; each subclass only fixes its fragment id and tracking name
 * and passes in the views of the two entries it clears.
 */
package com.galtenia.substore;

import android.graphics.Color;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nordetro.app.peg0.R;

/**
 * A menu entry of the main screen: highlights itself, shows its fragment and hides the other
 * two, tracks the fragment's name and closes the pane.
 */
public class MenuItemClickListener implements View.OnClickListener {

	/**
	 * All switchable fragments; if fragmentId is not in this list, every fragment ends up hidden.
	 */
	private static final int[] FRAGMENTS = { R.id.fragmentLib, R.id.fragmentImprint, R.id.fragmentLogin };

	private final ActivityMain main;
	private final View other1;
	private final View other2;
	private final View self;
	private final int fragmentId;
	private final String fragmentName;

	MenuItemClickListener(ActivityMain main, View other1, View other2, View self, int fragmentId, String fragmentName) {
		this.main = main;
		this.other1 = other1;
		this.other2 = other2;
		this.self = self;
		this.fragmentId = fragmentId;
		this.fragmentName = fragmentName;
	}

	public void onClick(View v) {
		self.setBackgroundColor(main.getResources().getColor(R.color.menuSelected));
		other1.setBackgroundColor(Color.TRANSPARENT);
		other2.setBackgroundColor(Color.TRANSPARENT);

		// Sets the visibility of all three each time, so the result doesn't depend on which
		// fragment was shown before.
		for (int id : FRAGMENTS) {
			main.findViewById(id).setVisibility((id == fragmentId) ? View.VISIBLE : View.GONE);
		}

		EasyTracker tracker = EasyTracker.getInstance(main);
		// &cd is the Analytics screen-name field; once set on the tracker, it also applies to
		// later hits.
		tracker.set("&cd", fragmentName);
		tracker.send(MapBuilder.createAppView().build());

		main.slidingPane.closePane();
	}
}
