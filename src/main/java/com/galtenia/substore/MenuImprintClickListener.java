/*
 * The imprint menu entry: shows fragmentImprint and tracks it as FragmentImprint.
 */
package com.galtenia.substore;

import android.view.View;

import com.nordetro.app.peg0.R;

public class MenuImprintClickListener extends MenuItemClickListener {

	public MenuImprintClickListener(ActivityMain main, View other1, View other2, View self) {
		super(main, other1, other2, self, R.id.fragmentImprint, "FragmentImprint");
	}
}
