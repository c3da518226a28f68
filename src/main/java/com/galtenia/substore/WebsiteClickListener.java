/*
 * A UrlClickListener bound to AppPaths.websiteUrl, read once when it is built.
 */
package com.galtenia.substore;

import android.app.Activity;

/**
 * Opens the website.
 */
public class WebsiteClickListener extends UrlClickListener {

	public WebsiteClickListener(Activity activity) {
		super(activity, AppPaths.websiteUrl);
	}
}
