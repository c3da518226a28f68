package com.galtenia.substore;

/**
 * Runs the splash image's fade-in once the splash layout has its size.
 */
public class SplashLayoutRunnable implements Runnable {

	private final ActivitySplashScreen activity;

	public SplashLayoutRunnable(ActivitySplashScreen activity) {
		this.activity = activity;
	}

	public void run() {
		activity.animateSplash();
	}
}
