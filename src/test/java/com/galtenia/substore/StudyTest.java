/*
 * Drives ActivityAppView on guide 1 of the loaded library: its title, the sub-study rows with an
 * icon and target screen for each type, the rendered introduction text, and the cases that must
 * finish the screen at once. The rows and title helpers read the views by id, so each test checks
 * the layout the activity built.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetro.app.peg0.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudyTest extends AppTest {

	/**
	 * The sublist holds one child, the container of the rows; each row has a text view and a
	 * button_next whose background shows the type's icon.
	 */
	static ViewGroup rows(ActivityAppView view) {
		return (ViewGroup) ((LinearLayout) view.findViewById(R.id.app_study_sublist)).getChildAt(0);
	}

	static String title(ActivityAppView view) {
		return ((TextView) view.findViewById(R.id.app_study_title)).getText().toString();
	}

	@Test
	public void guideShowsItsTitleAndASubStudyRowWithTheIconOfItsType() {
		loadLibrary();
		// Guide 1 at study 0 gives the guide's own page, with its title and row list.
		ActivityAppView view = start(ActivityAppView.class, intent(ActivityAppView.class, 1, 0));
		assertEquals("Capitals of Europe", title(view));
		String[] titles = { "Introduction", "Test yourself", "Flash cards", "Word fall" };
		int[] icons = { R.drawable.icon_next, R.drawable.icon_test, R.drawable.icon_card, R.drawable.icon_game };
		assertEquals(titles.length, rows(view).getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) rows(view).getChildAt(i).findViewById(R.id.app_study_sublist_text)).getText().toString());
			// Robolectric's shadow reports the drawable resource the background was created from,
			// so icons are compared by resource id rather than by pixels.
			assertEquals(icons[i], shadowOf(rows(view).getChildAt(i).findViewById(R.id.button_next).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void subStudiesOpenTheScreenOfTheirTypeAndTextIsRendered() {
		loadLibrary();
		ActivityAppView view = start(ActivityAppView.class, intent(ActivityAppView.class, 1, 0));
		// The introduction row opens ActivityAppView again, as a text page of the same screen
		// class.
		Class<?>[] screens = { ActivityAppView.class, ActivityAppTest.class, ActivityAppCards.class, ActivityAppGame.class };
		for (int i = 0; i < screens.length; i++) {
			rows(view).getChildAt(i).performClick();
			// getNextStartedActivity consumes the intent, so each pass sees only the intent from
			// its own click.
			Intent next = shadowOf(view).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(1, next.getIntExtra("id", 0));
			// The extra "id" stays the guide number 1, while row i carries i + 2: Introduction
			// gives 2, Word fall gives 5.
			assertEquals(i + 2, next.getIntExtra("guideId", 0));
		}

		rows(view).getChildAt(0).performClick();
		// The intent from the click is fed into a new activity, so the text page is built from the
		// extras the row set.
		ActivityAppView text = start(ActivityAppView.class, shadowOf(view).getNextStartedActivity());
		assertEquals("Introduction", title(text));
		// The first child of the text container holds the paragraphs; its first TextView carries
		// both sentences joined by a newline.
		ViewGroup content = (ViewGroup) ((ViewGroup) text.findViewById(R.id.app_study_content_text)).getChildAt(0);
		assertEquals("Every country of Europe has its capital.\nParis is the capital of France, Rome the capital of Italy.",
				((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void backAMissingIdAndAnUnknownStudyCloseTheScreen() {
		loadLibrary();
		ActivityAppView view = start(ActivityAppView.class, intent(ActivityAppView.class, 1, 0));
		view.findViewById(R.id.button_back).performClick();
		assertTrue(view.isFinishing());

		// finish() in onCreate: Android goes on to onDestroy without resuming the screen
		assertTrue(Robolectric.buildActivity(ActivityAppView.class, new Intent()).create().get().isFinishing());
		// 99 names no study of guide 1.
		assertTrue(Robolectric.buildActivity(ActivityAppView.class, intent(ActivityAppView.class, 1, 99)).create().get().isFinishing());
	}

	@Test
	public void aGuideThatFailsToParseClosesItsScreenAndIsReadAgainOnceMended() throws Exception {
		loadLibrary();
		File main = new File(AppPaths.getDataPath(app) + "p2/main");
		// The original bytes are kept so the file can be restored later.
		byte[] xml = Files.readAllBytes(main.toPath());
		// white space between the elements, as a pretty-printed file has
		Files.write(main.toPath(), new String(xml, "UTF-8").replace("><", ">\n<").getBytes("UTF-8"));
		// The reformatted file no longer parses, so guide 2's screen finishes during create.
		assertTrue(Robolectric.buildActivity(ActivityAppView.class, intent(ActivityAppView.class, 2, 0)).create().get().isFinishing());
		// A broken guide leaves guide 1 readable.
		assertEquals("Capitals of Europe", title(start(ActivityAppView.class, intent(ActivityAppView.class, 1, 0))));
		// A second attempt still fails while the file stays broken.
		assertTrue(Robolectric.buildActivity(ActivityAppView.class, intent(ActivityAppView.class, 2, 0)).create().get().isFinishing());

		Files.write(main.toPath(), xml);
		// With the original bytes back, guide 2 opens with its title, so the file is read anew
		// rather than the earlier failure being kept.
		assertEquals("Rivers of Europe", title(start(ActivityAppView.class, intent(ActivityAppView.class, 2, 0))));
	}
}
