package com.galtenia.substore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the publisher's store page.
 */
public class MoreClickListener implements View.OnClickListener {

	private final Activity activity;

	public MoreClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPaths.moreUrl)));
	}
}
