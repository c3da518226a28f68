/*
 * Feeds the library grid from the application's guide list instead of the adapter's own backing
 * list. The count, the items and the cells all read MainApplication's GuideList on each call, so
 * the grid follows that list without anything being added to the adapter. Each cell is inflated
 * once or reused, then gets the guide's icon from its data folder and the guide's title.
 */
package com.galtenia.substore.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galtenia.substore.AppPaths;
import com.galtenia.substore.MainApplication;
import com.galtenia.substore.model.Guide;
import com.galtenia.substore.model.GuideList;
import com.nordetro.app.peg0.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The library grid: a cell for each guide of the application's list, with its image and title.
 */
public class MenuAdapter extends ArrayAdapter<Guide> {

	private final Activity activity;

	public MenuAdapter(Activity activity) {
		super(activity, R.layout.grid_item, new ArrayList<Guide>());
		this.activity = activity;
	}

	private GuideList getGuides() {
		return ((MainApplication) activity.getApplication()).getGuides();
	}

	@Override
	public int getCount() {
		// Zero while no list is loaded, so the grid shows no cells instead of failing on null.
		return (getGuides() == null) ? 0 : getGuides().size();
	}

	@Override
	public Guide getItem(int position) {
		// Callers must stay within getCount, because the list is read here without a null check.
		return getGuides().get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = (convertView != null) ? convertView : activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		Guide guide = getItem(position);
		// Icon path is the data folder, then "p" and the guide id, then ic.png; for example, id 2
		// gives <data>p2/ic.png.
		new AQuery(view).id(R.id.grid_image).image(AppPaths.getDataPath(activity) + "p" + guide.getId() + File.separator + "ic.png", true, true);
		((TextView) view.findViewById(R.id.grid_title)).setText(guide.getTitle());
		return view;
	}
}
