package com.galtenia.substore;

import android.view.View;

import com.c.a.a.e;

/**
 * Logs in with Facebook and registers the user with the profile it gives; without one, nothing
 * happens.
 */
public class FacebookClickListener implements View.OnClickListener {

	private final FragmentLogin fragment;

	public FacebookClickListener(FragmentLogin fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		String[] profile = e.login();
		if (profile != null) {
			fragment.saveLoginAndSubmit(profile[0], profile[1], profile[2]);
		}
	}
}
