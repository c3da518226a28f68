/*
 * Registered with MainApplication; SyncThread calls refreshLibrary once the store sync ends.
 */
package com.galtenia.substore;

public interface SyncListener {
	void refreshLibrary();
}
