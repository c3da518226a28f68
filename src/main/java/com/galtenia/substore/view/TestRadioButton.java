/*
 * A radio button drawn on the canvas as a grey rounded panel with a circular marker, using the
 * same layout as TestCheckBox: the marker is centred 3*boxSize from the left and the label starts
 * at 6*boxSize. The pressed flag set by onTouchEvent lightens the unchecked panel, and the host
 * context must be a BaseActivity for the density lookup.
 */
package com.galtenia.substore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.galtenia.substore.BaseActivity;

public class TestRadioButton extends RadioButton{

	private boolean pressed = false;
	
	public TestRadioButton(Context context) {
		super(context);
	}
	public TestRadioButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	public TestRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		float density = ((BaseActivity)getContext()).displayMetrics.density;
		int cornerRadius = (int)(5*density);
		int boxSize      = (int)(7*density);
				
		int outerColor   = Color.parseColor("#CCCCCC");
		
		if (isChecked()) {
			outerColor   = Color.parseColor("#CCCCCC");
		}
		RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setColor(outerColor);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
		
		       int padding      = (int)(1*density);
		int innerRadius = cornerRadius-padding;
				
		// Unchecked panels are filled light grey inset by padding, which leaves a grey border;
		// while pressed, the fill turns white.
		int fillColor   = Color.parseColor("#ffeaeaea");
		if(pressed)fillColor = Color.parseColor("#ffffff");
		
		if(!isChecked()){
			RectF rectF2 = new RectF(padding, padding, canvas.getWidth()-padding, canvas.getHeight()-padding);
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true);
			paint2.setDither(true);
			paint2.setFilterBitmap(true);
			paint2.setColor(fillColor);
			canvas.drawRoundRect(rectF2, innerRadius, innerRadius, paint2);
			
		}
		
		
		Paint paint3 = new Paint();
		paint3.setAntiAlias(true);
		paint3.setDither(true);
		paint3.setFilterBitmap(true);
		paint3.setStrokeWidth(padding);
		// Checked: three stacked disks (light grey at radius boxSize, grey at boxSize-padding,
		// light grey at boxSize-3*padding) leave a grey ring around a light core. At density 2 the
		// centre is at x 42 with radius 14, the same span as the checkbox square.
		if(isChecked()){
			paint3.setStyle(Paint.Style.FILL_AND_STROKE);
			paint3.setColor(Color.parseColor("#ffeaeaea"));
			canvas.drawCircle(3*boxSize, canvas.getHeight()/2, boxSize, paint3);
			paint3.setColor(Color.parseColor("#CCCCCC"));
			canvas.drawCircle(3*boxSize, canvas.getHeight()/2, boxSize-padding, paint3);
			paint3.setColor(Color.parseColor("#ffeaeaea"));
			canvas.drawCircle(3*boxSize, canvas.getHeight()/2, boxSize-3*padding, paint3);
		
		}else{
			// Unchecked: a circle outline stroked one padding wide.
			paint3.setColor(outerColor);
			paint3.setStyle(Paint.Style.STROKE);		
			canvas.drawCircle(3*boxSize, canvas.getHeight()/2, boxSize, paint3);
		}
		
		// This is set before super.onDraw so the label is placed past the marker.
		this.setPadding(6*boxSize, cornerRadius, cornerRadius, cornerRadius);
		super.onDraw(canvas);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.setBackgroundColor(Color.TRANSPARENT);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only up, move and down change the flag; the event still goes to RadioButton so checking
		// works.
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE){
			pressed = false;
			invalidate();
		}else
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			pressed = true;
			invalidate();
		}
		return super.onTouchEvent(event);
	}

}
