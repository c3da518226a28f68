/*
 * A checkbox that paints its own rounded panel and square tick box on the canvas, then lets
 * CheckBox draw the label to their right. onDraw reads the checked state and the pressed flag that
 * onTouchEvent keeps, and sizes every shape from the density of the hosting BaseActivity.
 * onMeasure clears the background so only the painted shapes show.
 */
package com.galtenia.substore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.galtenia.substore.BaseActivity;
import com.nordetro.app.peg0.R;

public class TestCheckBox extends CheckBox{

	/**
	 * True from a finger-down until the next up or move event; read only by onDraw.
	 */
	private boolean pressed = false;
	
	public TestCheckBox(Context context) {
		super(context);
	}
	public TestCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	public TestCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The context must be a BaseActivity or this cast throws. At density 2 the corner radius
		// is 10px and boxSize is 14px.
		float density = ((BaseActivity)getContext()).displayMetrics.density;
		int cornerRadius = (int)(5*density);
		int boxSize      = (int)(7*density);
				
		int outerColor   = getResources().getColor(R.color.appButtonStudyguide);
		setTextColor(Color.BLACK);
		
		if (isChecked()) {
			setTextColor(getResources().getColor(R.color.appButtonActionText));
			outerColor   = getResources().getColor(R.color.appButtonStudyguide);
		}
		
		int padding      = (int)(1*density);
		// This rounded rect fills the whole view in outerColor; when unchecked, the white inset
		// fill below covers all of it except a border one padding wide.
		RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setColor(outerColor);
		if(isChecked())paint.setStrokeWidth(padding);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
		
		
		int innerRadius = cornerRadius-padding;
				
		int fillColor   = Color.parseColor("#ffffff");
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
		// Checked: three nested filled squares (white, then outerColor inset by padding, then
		// white inset by 3*padding) form a framed box. At density 2 the outer square spans x 28 to
		// 56 and reaches 14px above and below the vertical centre.
		if(isChecked()){
			paint3.setStyle(Paint.Style.FILL_AND_STROKE);
			paint3.setColor(Color.parseColor("#ffffff"));
			canvas.drawRect(new Rect(2*boxSize, canvas.getHeight()/2-boxSize, 4*boxSize, canvas.getHeight()/2+boxSize), paint3);
			paint3.setColor(outerColor);
			canvas.drawRect(new Rect(2*boxSize+padding, canvas.getHeight()/2-boxSize+padding, 4*boxSize-padding, canvas.getHeight()/2+boxSize-padding), paint3);
			paint3.setColor(Color.parseColor("#ffffff"));
			canvas.drawRect(new Rect(2*boxSize+3*padding, canvas.getHeight()/2-boxSize+3*padding, 4*boxSize-3*padding, canvas.getHeight()/2+boxSize-3*padding), paint3);

		}else{
			// Unchecked: only the outline of the same square is drawn, stroked one padding wide.
			paint3.setColor(outerColor);
			paint3.setStyle(Paint.Style.STROKE);		
			canvas.drawRect(new Rect(2*boxSize, canvas.getHeight()/2-boxSize, 4*boxSize, canvas.getHeight()/2+boxSize), paint3);
		}
		
		// A left padding of 6*boxSize (84px at density 2) moves the label clear of the box before
		// the superclass draws it.
		this.setPadding(6*boxSize, cornerRadius, cornerRadius, cornerRadius);
		super.onDraw(canvas);
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replacing the background with a transparent colour keeps any themed background from
		// showing behind the painted shapes.
		this.setBackgroundColor(Color.TRANSPARENT);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Other actions, such as cancel, leave the flag unchanged. Each change forces a redraw,
		// and super still handles the toggle and the click.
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
