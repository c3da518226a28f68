package com.galtenia.substore.util;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Renders a guide's content text as views.
 */
public class ContentBuilder {

	/**
	 * The text as HTML: its line breaks become &lt;br&gt;.
	 */
	public static String toHtml(String text) {
		return text.replace("\r\n", "\n").replace("\n", "<br>");
	}

	/**
	 * A vertical layout holding the rendered text.
	 */
	public static LinearLayout build(Context context, String text) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(context);
		textView.setText(Html.fromHtml(toHtml(text)));
		layout.addView(textView);
		return layout;
	}
}
