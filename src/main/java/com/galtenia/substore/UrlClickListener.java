/*
 * Base of the link listeners; each subclass picks an address from AppPaths.
 */
package com.galtenia.substore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens an address of the app's settings with ACTION_VIEW.
 */
public class UrlClickListener implements View.OnClickListener {

	private final Activity activity;
	private final String url;

	/**
	 * Copies the address reference at construction, so later changes to the AppPaths field don't
	 * reach this listener.
	 */
	UrlClickListener(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
