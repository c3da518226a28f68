/*
 * GameSet.update reports each landing here and calls showScore after the last word.
 */
package com.galtenia.substore.game;

public interface GameListener {
	void updateProgress(int progress);

	void showScore();
}
