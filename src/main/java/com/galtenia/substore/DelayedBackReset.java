package com.galtenia.substore;

/**
 * Makes the next back press count as the first again.
 */
public class DelayedBackReset implements Runnable {

	private final ActivityMain main;

	public DelayedBackReset(ActivityMain main) {
		this.main = main;
	}

	public void run() {
		main.backPressedOnce = false;
	}
}
