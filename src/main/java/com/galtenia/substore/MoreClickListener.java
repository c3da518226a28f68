package com.galtenia.substore;

import android.app.Activity;

/**
 * Opens the publisher's store page.
 */
public class MoreClickListener extends UrlClickListener {

	public MoreClickListener(Activity activity) {
		super(activity, AppPaths.moreUrl);
	}
}
