package com.galtenia.substore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the website.
 */
public class WebsiteClickListener implements View.OnClickListener {

	private final Activity activity;

	public WebsiteClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPaths.websiteUrl)));
	}
}
