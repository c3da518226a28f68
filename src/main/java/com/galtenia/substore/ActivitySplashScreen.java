/*
 * Shows the splash screen: once the layout is measured, the splash image is loaded scaled to its
 * container and faded in over one second. A timer thread started in onCreate receives this
 * activity and the stored LOGIN flag. The screen is reported to Google Analytics between start and
 * stop, and finishing clears all pending handler work before fading out.
 */
package com.galtenia.substore;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c.a.a.e;
import com.c.a.a.g;
import com.galtenia.substore.util.ImageLoader;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nordetro.app.peg0.R;

public class ActivitySplashScreen extends BaseActivity {

	Handler handler;
	
	/**
	 * Reads the container's measured size, so it has to run after layout; before that both values
	 * are 0. A zero-length 0-to-0 alpha with fill-after keeps the image hidden while the bitmap is
	 * set, then a 1000 ms fade from 0 to 1 reveals it.
	 */
	@TargetApi(13)
	final void animateSplash() {
		splashImage = (ImageView) findViewById(R.id.splashscreen_img);

		RelativeLayout relative = (RelativeLayout) findViewById(R.id.splashscreen_relative);
		int width = relative.getMeasuredWidth();
		int height = relative.getMeasuredHeight();

		AlphaAnimation alpha = new AlphaAnimation(0F, 0F);
		alpha.setDuration(0); 
		alpha.setFillAfter(true); 
		splashImage.startAnimation(alpha);

		splashImage.setImageBitmap(ImageLoader.loadScaled(this, R.drawable.splashscreen, width, height));

		alpha = new AlphaAnimation(0F, 1F);
		alpha.setDuration(1000);
		alpha.setFillAfter(true);
		splashImage.startAnimation(alpha);
	}

	@Override
	public void finish() {
		super.finish();
		
		// A null token removes every callback and message still queued on this handler, so nothing
		// posted for the splash runs after finishing.
		handler.removeCallbacksAndMessages(null);
		
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash_screen);

		boolean loggedIn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("LOGIN", false);

		handler = new Handler();
		SplashTimerThread timerThread = new SplashTimerThread(this, loggedIn);

		timerThread.start();

        e.a(new g()
                    .a(getString(R.string.facebook_app_id))
                    .a(AppPaths.facebookPermissions)
                    .a());
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    EasyTracker tracker = EasyTracker.getInstance(this);
	    tracker.set("&cd", "ActivitySplashScreen");
	    tracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Posting through the container queues SplashLayoutRunnable on the UI thread, and it runs
		// after this focus change has been handled.
		final RelativeLayout relative = (RelativeLayout) findViewById(R.id.splashscreen_relative);
		relative.post(new SplashLayoutRunnable(this));
	}
	
	private ImageView splashImage;
}
