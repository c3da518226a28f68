package com.galtenia.substore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.a.e;
import com.google.analytics.tracking.android.EasyTracker;
import com.nordetro.app.peg0.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' shared helper: runs the app in Robolectric, with the stand-ins' state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	MainApplication app;

	@Before
	public void resetApp() {
		app = (MainApplication) RuntimeEnvironment.getApplication();
		AppPaths.mHelper = null;
		EasyTracker.getInstance(app).getHits().clear();
		e.setProfile(null, null, null);
	}

	/** Text that sets no colour of its own takes the theme's: dark, to be read on the app's light screens. */
	static void assertDarkText(View view) {
		assertTrue(Color.luminance(((TextView) view).getCurrentTextColor()) < 0.4);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (at most 10 s). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}

	/** Unpacks and loads the bundled library, as the splash does. */
	void loadLibrary() {
		app.unpackData();
		app.loadApps();
	}

	void setLoggedIn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LOGIN", true).commit();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent intent(Class<?> screen, int id, int guideId) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("guideId", guideId);
	}

	/** Starts the app at its launcher, as a user does; returns the screen that the splash opens. */
	static Intent runSplash() throws Exception {
		final ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().windowFocusChanged(true).get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		assertNotNull(((ImageView) splash.findViewById(R.id.splashscreen_img)).getDrawable());
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("ActivitySplashScreen -> " + next.getComponent().getShortClassName());
		return next;
	}

	static List<String> trackedScreens() {
		List<String> screens = new ArrayList<String>();
		for (Map<String, String> hit : EasyTracker.getInstance(RuntimeEnvironment.getApplication()).getHits()) {
			screens.add(hit.get("&cd"));
		}
		return screens;
	}
}
