/*
 * Tests the word-fall game in two ways: a full run on the game screen with a simulated
 * accelerometer, and the GameSet model driven directly through update calls. The screen test tilts
 * the device for each word and advances Robolectric's clock one second at a time, drawing a frame
 * each time, until the word gets an answer. It then checks the cell, the cell's flash colour and
 * the growth of the progress bar. At the end it checks the score panel, and that pausing
 * unregisters the sensor listener.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.substore.game.GameListener;
import com.galtenia.substore.game.GameSet;
import com.galtenia.substore.view.ResultTextView;
import com.galtenia.substore.view.ViewGameWordFall;
import com.nordetro.app.peg0.R;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

// the game's own classes run on Robolectric's clock, so that idling the looper times the frames
@Config(instrumentedPackages = { "com.galtenia.substore.view", "com.galtenia.substore.game" })
public class GameTest extends AppTest {

	/** The cell whose fill the frame drew in the colour, 0 if none. */
	static int flashedCell(Canvas frame, int colour, int cellWidth) {
		// Scans every rectangle the shadow canvas recorded and turns the first one drawn in the
		// colour into a 1-based cell number from its left edge; for example, left 540 with cell
		// width 540 gives cell 2.
		for (int i = 0; i < shadowOf(frame).getRectPaintHistoryCount(); i++) {
			if (shadowOf(frame).getDrawnRect(i).paint.getColor() == colour) {
				return (int) shadowOf(frame).getDrawnRect(i).left / cellWidth + 1;
			}
		}
		return 0;
	}

	@Test
	public void wordsFallAreSteeredLandInCellsAndGiveTheScore() throws Exception {
		loadLibrary();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActivityController<ActivityAppGame> controller = Robolectric.buildActivity(ActivityAppGame.class, intent(ActivityAppGame.class, 1, 5)).setup();
		final ActivityAppGame game = controller.get();
		assertEquals("Country or capital?", ((TextView) game.findViewById(R.id.tutorial_title)).getText().toString());
		assertEquals("Tilt the device to steer each word\ninto its cell.", ((TextView) game.findViewById(R.id.tutorial_desc)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) game.findViewById(R.id.tutorial_img)).getDrawable() != null;
			}
		});

		game.findViewById(R.id.tutorial_button).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.test_intro).getVisibility());
		ViewGameWordFall field = (ViewGameWordFall) game.findViewById(R.id.wordfall_gamefield);
		field.onAccuracyChanged(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		// leaving the running game and coming back goes on with it
		controller.pause().resume();
		// After a pause and a resume, the field is listening to the sensors again.
		assertTrue(shadowOf(sensors).hasListener(field));
		GameSet set = (GameSet) app.getCurrentStudy().getContent();
		View progress = game.findViewById(R.id.test_status);
		int lastWidth = 0;
		// tilted right, left, left: Paris lands in "Capital" (right), Italy in "Country" (right), Madrid in "Country" (wrong)
		float[] tilts = { -9.8f, 9.8f, 9.8f };
		int[] cells = { 2, 1, 1 };
		// The first two landings are right and share one flash colour; the third is wrong and
		// flashes in another colour.
		int[] flashes = { 0xfff3fed6, 0xfff3fed6, 0xffffeceb };
		for (int word = 0; word < 3; word++) {
			// An x component of -9.8 tilts right and 9.8 tilts left, with gravity on z; the event
			// goes to every registered listener, the field among them.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { tilts[word], 0, 9.8f }).build());
			Canvas frame = null;
			// An answer of 0 means the word has not landed yet. Each pass advances the clock one
			// second and draws a fresh frame, so the flash checked below comes from the frame in
			// which the word landed.
			while (set.getWords().get(word).getAnswer() == 0) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
				frame = new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888));
				field.draw(frame);
			}
			assertEquals(cells[word], set.getWords().get(word).getAnswer());
			// The cell width is half the field, so a left edge of 0 maps to cell 1 and the middle
			// maps to cell 2.
			assertEquals(cells[word], flashedCell(frame, flashes[word], field.getWidth() / 2));
			assertTrue(progress.getLayoutParams().width > lastWidth);
			lastWidth = progress.getLayoutParams().width;
		}

		LinearLayout score = (LinearLayout) game.findViewById(R.id.question_content);
		assertEquals(View.VISIBLE, score.getVisibility());
		assertTrue(score.getChildAt(0) instanceof ResultTextView);
		// Two right answers out of three gives 66%, so the percentage is cut off rather than
		// rounded.
		assertEquals("66%", ((TextView) score.getChildAt(0)).getText().toString());
		assertEquals("Good.\nNow try for all three.", ((TextView) score.getChildAt(1)).getText().toString());

		controller.pause();
		// Pausing the screen takes the field off the sensor listeners.
		assertFalse(shadowOf(sensors).hasListener(field));
	}

	@Test
	public void wordsFallOneAfterAnotherAndLandInTheCellUnderThem() throws Exception {
		String xml = "<game background='bg.png'><cell text='a'/><cell text='b'/><cell text='c'/><word text='x' solution='2'/><word text='y' solution='1'/></game>";
		GameSet set = new GameSet(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement(), 7);
		// The background path gets the id passed to the constructor, 7, and a slash in front of
		// it.
		assertEquals("7/bg.png", set.getBackgroundImage());
		final List<String> events = new ArrayList<String>();
		set.setListener(new GameListener() {
			public void updateProgress(int progress) {
				events.add("progress " + progress);
			}

			public void showScore() {
				events.add("score");
			}
		});
		// {-1, -1, 0} stands for no landing. update hands back this same array while nothing
		// lands. When a word lands it returns an array whose first two entries hold the cell and 1
		// for a right answer or 0 for a wrong one.
		long[] none = { -1, -1, 0 };
		float[] level = { 0, 0 };
		assertSame(none, set.update(5000, level, none));
		// At 5 s the first word is 40% down while the second is still 10% above the top, so the
		// words start one after the other.
		assertEquals(40, set.getWords().get(0).getYPercent(), 0.01);
		assertEquals(-10, set.getWords().get(1).getYPercent(), 0.01);

		// At 6 s, with a level device, word x lands in cell 2 of 3, which matches its solution.
		long[] hit = set.update(6000, level, none);
		assertEquals(2, hit[0]);
		assertEquals(1, hit[1]);
		// A tilt of 100 on x pushes word y into cell 3 instead of its solution, 1.
		hit = set.update(11000, new float[] { 100, 0 }, hit);
		assertEquals(3, hit[0]);
		assertEquals(0, hit[1]);
		// Each landing reports progress, and the last landing also asks for the score.
		assertEquals(Arrays.asList("progress 1", "progress 2", "score"), events);
		// Once every word has landed, update hands back the array it was given.
		assertSame(hit, set.update(11000, level, hit));
	}
}
