/*
 * Static settings read across the app, plus the shared store helper that
 * BaseActivity.getBillingService creates on first use; both buy methods hand straight to it.
 */
package com.galtenia.substore;

import android.content.Context;

import com.a.a.a.a_2;

import java.io.File;

/**
 * The app's settings and paths.
 */
public class AppPaths {

	public static String productType = "view";

	public static ProductType type = ProductType.SINGLE;

	public static String subscriptionId = "subscription";

	// Nothing sets another state: the activation check stays in force.
	public static ActivationState activationState = ActivationState.INACTIVE;

	public static String[] facebookPermissions = new String[] { "email" };

	public static String submitUserUrl = "https://ssl.example/tax/submit_user.php";

	public static String websiteUrl = "";

	public static String moreUrl = "market://search?q=pub:ExamplePublisher";

	/**
	 * Stays null until BaseActivity.getBillingService runs, so a screen must be created before
	 * either buy method is called.
	 */
	public static a_2 mHelper;

	/**
	 * Ends with the separator, so callers can append a name directly, as in + "apps".
	 */
	public static String getDataPath(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}

	public static boolean buy(int id) {
		return mHelper.buy(id);
	}

	public static boolean buy() {
		return mHelper.buy();
	}
}
