package com.galtenia.substore.game;

import com.galtenia.substore.model.ScoreRange;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The word-fall game: &lt;game title description background&gt; with its &lt;cell text&gt;s,
 * &lt;word text solution&gt;s and score ranges. The words fall one after another from above the
 * field, steered sideways by the tilt; each lands in the cell under it.
 */
public class GameSet {

	static final float START_Y = -10;
	// percent of the field's height a millisecond
	static final float FALL_SPEED = 0.01f;
	// percent of the field's width a millisecond for each m/s² of tilt
	static final float TILT_SPEED = 0.005f;

	private final String title;
	private final String description;
	private final String backgroundImage;
	private final List<WordCell> cells = new ArrayList<WordCell>();
	private final List<WordItem> words = new ArrayList<WordItem>();
	private final List<ScoreRange> scoreRanges;
	private GameListener listener;
	private int landed = 0;

	public GameSet(Element game, int guideId) {
		title = game.getAttribute("title");
		description = game.getAttribute("description");
		backgroundImage = guideId + "/" + game.getAttribute("background");
		NodeList list = game.getElementsByTagName("cell");
		for (int i = 0; i < list.getLength(); i++) {
			cells.add(new WordCell(((Element) list.item(i)).getAttribute("text")));
		}
		list = game.getElementsByTagName("word");
		for (int i = 0; i < list.getLength(); i++) {
			Element word = (Element) list.item(i);
			words.add(new WordItem(word.getAttribute("text"), Integer.parseInt(word.getAttribute("solution"))));
		}
		scoreRanges = ScoreRange.readAll(game);
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The image's path under the data folder after "p".
	 */
	public String getBackgroundImage() {
		return backgroundImage;
	}

	public List<WordItem> getWords() {
		return words;
	}

	public List<WordCell> getCells() {
		return cells;
	}

	public int getCellCount() {
		return cells.size();
	}

	public int getWordCount() {
		return words.size();
	}

	public List<ScoreRange> getScoreRanges() {
		return scoreRanges;
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}

	/**
	 * Moves the falling word on by elapsed milliseconds. When it reaches the bottom it lands:
	 * the returned state is {cell, 1 if that is its solution else 0, now}, the listener gets the
	 * progress, and after the last word the score. Otherwise hitState comes back as it was.
	 */
	public long[] update(long elapsed, float[] tilt, long[] hitState) {
		if (landed >= words.size()) {
			return hitState;
		}
		WordItem word = words.get(landed);
		word.x = Math.max(0, Math.min(100, word.x + tilt[0] * TILT_SPEED * elapsed));
		word.y += FALL_SPEED * elapsed;
		if (word.y < 100) {
			return hitState;
		}
		word.y = 100;
		word.answer = Math.min((int) (word.x * cells.size() / 100), cells.size() - 1) + 1;
		landed++;
		listener.updateProgress(landed);
		if (landed == words.size()) {
			listener.showScore();
		}
		return new long[] { word.answer, (word.answer == word.getSolution()) ? 1 : 0, System.currentTimeMillis() };
	}
}
