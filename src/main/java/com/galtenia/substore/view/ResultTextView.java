package com.galtenia.substore.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The large score text of a test or game.
 */
public class ResultTextView extends TextView {

	public ResultTextView(Context context) {
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
		setTypeface(Typeface.DEFAULT_BOLD);
	}
}
