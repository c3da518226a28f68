package com.galtenia.substore;

import android.content.Intent;

/**
 * Unpacks the bundled data and loads the library while the splash shows, then, after about two
 * seconds in all, opens the main screen (logged in) or the login screen and closes the splash.
 */
public class SplashTimerThread extends Thread {

	static final long SPLASH_TIME = 2000;

	private final ActivitySplashScreen activity;
	private final boolean loggedIn;

	public SplashTimerThread(ActivitySplashScreen activity, boolean loggedIn) {
		this.activity = activity;
		this.loggedIn = loggedIn;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();

		MainApplication app = (MainApplication) activity.getApplication();
		app.unpackData();
		app.loadApps();

		long rest = SPLASH_TIME - (System.currentTimeMillis() - start);
		if (rest > 0) {
			try {
				Thread.sleep(rest);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		activity.handler.post(new Runnable() {
			public void run() {
				activity.startActivity(new Intent(activity, loggedIn ? ActivityMain.class : ActivityLogin.class));
				activity.finish();
			}
		});
	}
}
