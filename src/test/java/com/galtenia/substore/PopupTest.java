/*
 * Tests the guide popup, which is opened with a grid cell's position and size. For a free guide it
 * checks the info shown, opening the guide and both ways to close. For a premium guide it checks
 * the price, a buy click that unlocks nothing, an unlock through purchase sync on the main screen,
 * and an unlock from a purchase result.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.nordetro.app.peg0.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PopupTest extends AppTest {

	/** Opens the guide's popup as a tap on its grid cell does. */
	ActivityApp popup(int id) {
		loadLibrary();
		// The guide id plus an arbitrary cell rect, 100 by 120 at (10, 20); guideId is 0.
		Intent intent = intent(ActivityApp.class, id, 0).putExtra("x", 10).putExtra("y", 20).putExtra("w", 100).putExtra("h", 120);
		return start(ActivityApp.class, intent);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String buttonText(ActivityApp popup) {
		return ((TextView) ((LinearLayout) popup.findViewById(R.id.button)).getChildAt(0)).getText().toString();
	}

	static void assertOpens(ActivityApp popup) {
		assertEquals("free", text(popup, R.id.price));
		assertEquals(popup.getResources().getColor(R.color.itemFree), ((TextView) popup.findViewById(R.id.price)).getCurrentTextColor());
		assertEquals("open", buttonText(popup));
	}

	static void close(ActivityApp popup, int viewId) {
		popup.findViewById(viewId).performClick();
		// Closing runs an animation, and 500 ms lets it finish before the screen is checked as
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void freeGuideShowsItsInfoOpensAndCloses() throws Exception {
		final ActivityApp popup = popup(1);
		assertEquals("Capitals of Europe", text(popup, R.id.title));
		// The description is built as a layout inside the description view; that layout's first
		// child holds the TextView.
		TextView description = (TextView) ((ViewGroup) ((ViewGroup) popup.findViewById(R.id.description)).getChildAt(0)).getChildAt(0);
		assertEquals("Learn the capitals of Europe.\nRead, test yourself, learn with cards and play.", description.getText().toString());
		assertDarkText(description);
		assertOpens(popup);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) ((RelativeLayout) popup.findViewById(R.id.thumbnail)).getChildAt(0)).getDrawable() != null;
			}
		});

		popup.findViewById(R.id.button).performClick();
		Intent next = shadowOf(popup).getNextStartedActivity();
		assertEquals(ActivityAppView.class.getName(), next.getComponent().getClassName());
		// The guide id is passed on to the view screen.
		assertEquals(1, next.getIntExtra("id", 0));

		close(popup, R.id.popup_close);
		// A tap on the thumbnail also closes the popup, checked on a fresh popup.
		close(popup(1), R.id.thumbnail);
	}

	@Test
	public void premiumGuideShowsItsPriceAndTheStoreSellsNothing() {
		ActivityApp popup = popup(2);
		assertEquals("2.99 EUR", text(popup, R.id.price));
		assertEquals(popup.getResources().getColor(R.color.itemPremium), ((TextView) popup.findViewById(R.id.price)).getCurrentTextColor());
		assertEquals("2.99 EUR", buttonText(popup));

		// A buy click on the premium guide, once idled, starts no screen, leaves the guide premium
		// and keeps the price on the button.
		popup.findViewById(R.id.button).performClick();
		idle();
		assertTrue(app.getGuide(2).isPremium());
		assertNull(shadowOf(popup).getNextStartedActivity());
		assertEquals("2.99 EUR", buttonText(popup));
	}

	@Test
	public void syncUnlocksAnOwnedGuide() throws Exception {
		loadLibrary();
		// guide_rivers is marked as owned before the main screen starts. app.isReady marks the
		// sync as done, after which guide 2 is no longer premium.
		AppPaths.mHelper = new a_2();
		AppPaths.mHelper.setOwned("guide_rivers");
		start(ActivityMain.class, new Intent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app.isReady();
			}
		});
		assertFalse(app.getGuide(2).isPremium());
		assertOpens(popup(2));
	}

	@Test
	public void purchaseResultUnlocksTheGuide() {
		ActivityApp popup = popup(2);
		Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"guide_rivers\"}");
		// Request code 101 with RESULT_OK and purchase data naming guide_rivers unlocks guide 2
		// and shows the unlocked toast.
		popup.onActivityResult(101, Activity.RESULT_OK, data);
		assertEquals(popup.getString(R.string.app_unlocked), ShadowToast.getTextOfLatestToast());
		assertFalse(app.getGuide(2).isPremium());
		assertOpens(popup);
	}
}
