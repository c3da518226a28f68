package com.galtenia.substore;

import android.os.Handler;

import com.a.a.a.a_2;
import com.galtenia.substore.model.Guide;

/**
 * Asks the store what the user owns: unlocks each owned guide and the subscription, then
 * refreshes the library on the handler's thread.
 */
public class SyncThread extends Thread {

	private final MainApplication app;
	private final a_2 store;
	private final Handler handler;

	public SyncThread(MainApplication app, a_2 store, Handler handler) {
		this.app = app;
		this.store = store;
		this.handler = handler;
	}

	@Override
	public void run() {
		for (Guide guide : app.getGuides()) {
			if (store.isOwned(guide.getSku())) {
				guide.setPremium(false);
			}
		}
		if (store.isOwned(AppPaths.subscriptionId)) {
			app.setSubscribed(true);
		}
		app.setReady(true);

		handler.post(new Runnable() {
			public void run() {
				if (app.getSyncListener() != null) {
					app.getSyncListener().refreshLibrary();
				}
			}
		});
	}
}
