/*
 * Turns a grid tap into an ActivityApp launch, passing the guide's id and the tapped cell's window
 * bounds as the extras id, x, y, w and h.
 */
package com.galtenia.substore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galtenia.substore.ui.MenuAdapter;

/**
 * Opens the tapped guide's popup, which zooms out of the cell's place and size in the window.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final FragmentLibrary fragment;
	private final MenuAdapter adapter;

	public GridItemClickListener(FragmentLibrary fragment, MenuAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Fills in the cell's left and top relative to the window, not the screen, for example
		// {120, 480}.
		int[] location = new int[2];
		view.getLocationInWindow(location);

		Intent intent = new Intent(fragment.getActivity(), ActivityApp.class);
		// Looks up the adapter's item at the tapped position, so the extra is the guide's own id
		// rather than its grid slot.
		intent.putExtra("id", adapter.getItem(position).getId());
		intent.putExtra("x", location[0]);
		intent.putExtra("y", location[1]);
		intent.putExtra("w", view.getWidth());
		intent.putExtra("h", view.getHeight());
		fragment.startActivity(intent);
	}
}
