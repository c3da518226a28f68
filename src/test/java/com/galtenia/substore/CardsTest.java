/*
 * Checks the flash-card study end to end, and the deck's ordering rule on its own. The screen test
 * drives the tutorial, flipping and rating through view clicks. Before reading a card, it waits
 * out each slide animation by advancing the main looper's clock. The deck test parses a three-card
 * XML and walks its next-card rule.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtenia.substore.model.CardDeck;
import com.nordetro.app.peg0.R;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class CardsTest extends AppTest {

	ActivityAppCards screen;

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text that the card shows, once its slide has run. */
	String card() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The card's text sits three levels down: the cardset's first child is a scroll view,
		// whose first child holds the TextView.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.cardset)).getChildAt(0);
		return ((TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	/** Once its slide has run, the card is back on the screen. */
	void assertCardOnScreen() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		View card = screen.findViewById(R.id.cardset);
		int[] location = new int[2];
		card.getLocationOnScreen(location);
		assertTrue(location[0] >= 0);
		// Passes when the card's left edge is on screen and its centre lies left of the screen's
		// right edge.
		assertTrue(location[0] + card.getWidth() / 2 < screen.getResources().getDisplayMetrics().widthPixels);
	}

	void rate(boolean known) {
		screen.findViewById(known ? R.id.card_know : R.id.card_unknow).performClick();
	}

	@Test
	public void cardsFlipComeAgainUntilKnownThenPause() {
		loadLibrary();
		screen = start(ActivityAppCards.class, intent(ActivityAppCards.class, 1, 4));
		assertEquals("Capitals cards", text(R.id.tutorial_title));
		assertEquals("Tap a card to turn it.\nSay whether you knew it.", text(R.id.tutorial_desc));

		screen.findViewById(R.id.tutorial_button).performClick();
		assertCardOnScreen();
		assertEquals("France", card());
		// One tap turns the card to its back; a second tap turns it to the front again.
		screen.findViewById(R.id.cardset).performClick();
		assertEquals("Paris", card());
		screen.findViewById(R.id.cardset).performClick();
		assertEquals("France", card());

		rate(true);
		assertCardOnScreen();
		assertEquals("1/3", text(R.id.test_status_text));
		assertEquals("Italy", card());
		// Italy, rated unknown, comes round again after Spain. The counter rises only on known
		// cards and reaches 3/3 after the third of them.
		rate(false);
		assertEquals("Spain", card());
		rate(true);
		assertEquals("2/3", text(R.id.test_status_text));
		assertEquals("Italy", card());
		rate(true);
		assertEquals("3/3", text(R.id.test_status_text));
		// Once every card is known, the intro panel returns with the pause title and a text
		// formatted with the card count, 3.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.test_intro).getVisibility());
		assertEquals(screen.getString(R.string.app_card_pause_title), text(R.id.tutorial_title));
		assertEquals(screen.getString(R.string.app_card_pause, 3), text(R.id.tutorial_desc));
	}

	@Test
	public void deckGivesTheNextUnknownCardWrappingRoundAndCountsTheKnown() throws Exception {
		String xml = "<cards><card id='7' front='a' back='b'/><card id='8' front='c' back='d'/><card id='9' front='e' back='f'/></cards>";
		CardDeck deck = new CardDeck(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement());
		// -1, meaning no card yet, gives the first card; after the last id, 9, the deck wraps
		// round to 7.
		assertEquals(7, deck.getNextCard(-1).getId());
		assertEquals(7, deck.getNextCard(9).getId());
		deck.setKnown(8, true);
		// After 7, the known card 8 is skipped and 9 follows.
		assertEquals(9, deck.getNextCard(7).getId());
		deck.setKnown(7, true);
		deck.setKnown(9, true);
		assertEquals(3, deck.getDoneCount());
		// With all three cards known there is no next card. Unmarking 9 lowers the done count to 2
		// and makes 9 the next card again, even when asking from 9 itself.
		assertNull(deck.getNextCard(9));
		deck.setKnown(9, false);
		assertEquals(2, deck.getDoneCount());
		assertEquals(9, deck.getNextCard(9).getId());
	}
}
