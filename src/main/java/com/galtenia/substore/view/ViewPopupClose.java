/*
 * A round close button. onMeasure fixes it at 30dp square with the close icon and 4dp padding, and
 * onDraw paints a dark disk with a white disk 1dp smaller on top before the icon is drawn over
 * them.
 */
package com.galtenia.substore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galtenia.substore.BaseActivity;
import com.nordetro.app.peg0.R;

public class ViewPopupClose extends ImageView {
	
	public ViewPopupClose(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPopupClose(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPopupClose(Context context) {
		super(context);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		int   color = Color.parseColor("#555555");
		// Half the height serves as both radius and centre, so the circle fills a square view; at
		// density 2 it is 30px, with the white disk at 28px.
		int   r     = canvas.getHeight() / 2;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setColor(color);
		canvas.drawCircle(r, r, r, paint);
		
		int strokeWidth = (int)(1*((BaseActivity)this.getContext()).displayMetrics.density);
		
		paint.setColor(Color.parseColor("#ffffff"));
		canvas.drawCircle(r, r,r-strokeWidth, paint);

		super.onDraw(canvas);		
	}	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = (int)(30*((BaseActivity)this.getContext()).displayMetrics.density);
		this.setMeasuredDimension(size, size);
		// A transparent background leaves only the painted disks behind the icon.
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setImageResource(R.drawable.icon_close);
		int innerPadding = (int)(4*((BaseActivity)this.getContext()).displayMetrics.density);
		this.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
	}
	
	


}
