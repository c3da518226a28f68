/*
 * Shows the login layout and reports this screen to Google Analytics as an app view named
 * ActivityLogin while it is started, ending the tracker's activity session on stop.
 */
package com.galtenia.substore;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nordetro.app.peg0.R;

public class ActivityLogin extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    EasyTracker tracker = EasyTracker.getInstance(this);
	    // The &cd field sets the screen name that the following app view hit carries.
	    tracker.set("&cd", "ActivityLogin");
	    tracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}

}
