package com.galtenia.substore;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the study screen has its sizes, gives the text scroller at least the height left under the
 * sub-list, then removes itself.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final Activity activity;
	private final View scroller;
	private final View scrollBig;
	private final View subList;

	public GlobalLayoutListener(Activity activity, View scroller, View scrollBig, View subList) {
		this.activity = activity;
		this.scroller = scroller;
		this.scrollBig = scrollBig;
		this.subList = subList;
	}

	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		if (scrollBig.getHeight() == 0) {
			return;
		}
		int subListHeight = (subList.getVisibility() == View.GONE) ? 0 : subList.getHeight();
		scroller.setMinimumHeight(scrollBig.getHeight() - subListHeight);
		scroller.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
