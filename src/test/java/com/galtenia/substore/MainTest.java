/*
 * Tests the main screen: menu entries that each show one fragment and highlight themselves, the
 * sliding menu pane with its dark overlay, the more link, pressing back twice to leave, the
 * imprint texts, and a tap on the library grid opening a guide popup. Slides and timers are run by
 * advancing the main looper's clock.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetro.app.peg0.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

	static int background(ActivityMain main, int id) {
		return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
	}

	static void assertShown(ActivityMain main, int menuId, int fragmentId) {
		// Pairs of a menu entry and the fragment it shows. Only the selected pair may have the
		// highlight colour, a visible fragment and a visible container; every other pair must be
		// transparent, hidden and GONE.
		int[][] entries = { { R.id.menu_lib, R.id.fragmentLib }, { R.id.menu_imp, R.id.fragmentImprint }, { R.id.menu_login, R.id.fragmentLogin } };
		for (int[] entry : entries) {
			boolean selected = entry[0] == menuId;
			assertEquals(selected ? main.getResources().getColor(R.color.menuSelected) : Color.TRANSPARENT, background(main, entry[0]));
			assertEquals(selected, main.getSupportFragmentManager().findFragmentById(entry[1]).isVisible());
			assertEquals(selected ? View.VISIBLE : View.GONE, main.findViewById(entry[1]).getVisibility());
		}
	}

	/** Runs the pane's slide, which only drawing would drive. */
	static void slide(SlidingPaneLayout pane) {
		// 60 steps of 16 ms, about one second of frames, each calling computeScroll as drawing
		// would.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pane.computeScroll();
		}
		idle();
	}

	@Test
	public void menuEntriesSwitchTheFragmentsAndTheHighlight() {
		ActivityMain main = start(ActivityMain.class, new Intent());
		assertShown(main, R.id.menu_lib, R.id.fragmentLib);
		main.findViewById(R.id.menu_imp).performClick();
		assertShown(main, R.id.menu_imp, R.id.fragmentImprint);
		main.findViewById(R.id.menu_login).performClick();
		assertShown(main, R.id.menu_login, R.id.fragmentLogin);
		main.findViewById(R.id.menu_lib).performClick();
		assertShown(main, R.id.menu_lib, R.id.fragmentLib);
	}

	@Test
	public void menuButtonOpensThePaneAndTheOverlayClosesIt() {
		ActivityMain main = start(ActivityMain.class, new Intent());
		SlidingPaneLayout pane = (SlidingPaneLayout) main.findViewById(R.id.sp);
		main.findViewById(R.id.menu_btn).performClick();
		slide(pane);
		assertTrue(pane.isOpen());
		// The overlay shows while the pane is open and is GONE once the pane closes.
		assertEquals(View.VISIBLE, main.findViewById(R.id.darkner).getVisibility());

		main.findViewById(R.id.darkner).performClick();
		slide(pane);
		assertFalse(pane.isOpen());
		assertEquals(View.GONE, main.findViewById(R.id.darkner).getVisibility());
	}

	@Test
	public void moreOpensThePublishersStorePageAndTheEmptyWebsiteStaysHidden() {
		ActivityMain main = start(ActivityMain.class, new Intent());
		// The website entry stays hidden while its address is empty.
		assertEquals(View.GONE, main.findViewById(R.id.menu_website).getVisibility());
		main.findViewById(R.id.menu_more).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The more entry opens a store search for the publisher's page.
		assertEquals("market://search?q=pub:ExamplePublisher", intent.getDataString());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		ActivityMain main = start(ActivityMain.class, new Intent());
		main.onBackPressed();
		assertEquals(main.getString(R.string.close_text), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After 2.1 s the first press has expired, so the next press only shows the toast again
		// and the press after it leaves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void imprintShowsAddressContactAndDisclaimerWithoutTrailingBlankLines() {
		ActivityMain main = start(ActivityMain.class, new Intent());
		int[] texts = { R.id.imprint_address, R.id.imprint_contact, R.id.imprint_disc };
		String[] expected = { "1 Example Street", "info@example.com", "no warranty" };
		for (int i = 0; i < texts.length; i++) {
			String text = ((TextView) main.findViewById(texts[i])).getText().toString();
			assertTrue(text, text.contains(expected[i]));
			// Trailing blank lines must be trimmed, so no text may end in a newline.
			assertFalse(text.endsWith("\n"));
		}
	}

	@Test
	public void libraryGridShowsEachGuideAndATapOpensItsPopup() throws Exception {
		loadLibrary();
		final ActivityMain main = start(ActivityMain.class, new Intent());
		final GridView grid = (GridView) main.findViewById(R.id.gridview);
		// The bundled library holds two guides, so the grid has two cells.
		assertEquals(2, grid.getChildCount());
		assertEquals("Rivers of Europe", ((TextView) grid.getChildAt(1).findViewById(R.id.grid_title)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) grid.getChildAt(1).findViewById(R.id.grid_image)).getDrawable() != null;
			}
		});

		View cell = grid.getChildAt(1);
		// A tap on the second cell opens ActivityApp with guide id 2 and the cell's window
		// position and size in the extras x, y, w and h.
		grid.performItemClick(cell, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		int[] location = new int[2];
		cell.getLocationInWindow(location);
		assertEquals(ActivityApp.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("id", 0));
		assertEquals(location[0], intent.getIntExtra("x", -1));
		assertEquals(location[1], intent.getIntExtra("y", -1));
		assertEquals(cell.getWidth(), intent.getIntExtra("w", -1));
		assertEquals(cell.getHeight(), intent.getIntExtra("h", -1));
		// A positive width makes sure the size check above compares a laid-out cell, not zero with
		// zero.
		assertTrue(cell.getWidth() > 0);
	}
}
