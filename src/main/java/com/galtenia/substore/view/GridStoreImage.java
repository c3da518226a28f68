/*
 * An ImageView that lets its parent measure it as usual, then replaces the height with the
 * measured width so the image always lays out square.
 */
package com.galtenia.substore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridStoreImage extends ImageView {

	public GridStoreImage(Context context) {
		super(context);
	}
	public GridStoreImage(Context context, AttributeSet attrs) {
	     super(context, attrs);
	 }
	public GridStoreImage(Context context, AttributeSet attrs, int defStyle) {
	     super(context, attrs, defStyle);
	 }
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The normal measure pass must run first, because getMeasuredWidth only holds the settled
		// width after it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// keep the image square
		this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredWidth());
		
	}
	
}
