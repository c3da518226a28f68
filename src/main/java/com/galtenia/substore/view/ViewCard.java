/*
 * A flip card. setContent stores a front and a back text, puts a ScrollView in the card holding
 * ContentBuilder's layout for the front, and makes the card clickable; each click calls flip,
 * which rebuilds the scroll content from the other text. onDraw paints the card outline with one
 * 50dp corner cut away, bottom right on the front and bottom left on the back, so the shape shows
 * which side is up. setContent must run before any flip, since it creates scrollView and attaches
 * the listener.
 */
package com.galtenia.substore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galtenia.substore.BaseActivity;
import com.galtenia.substore.util.ContentBuilder;
import com.nordetro.app.peg0.R;

public class ViewCard extends RelativeLayout {
	
	private String textFront, textBack;
	private ScrollView scrollView;
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			flip();
		}
	};
	/**
	 * Records which text the scroll view currently shows; onDraw also reads it to place the cut
	 * corner.
	 */
	private boolean frontShown = true;
	
	
	public ViewCard(Context context) {
		super(context);
		// A ViewGroup skips onDraw unless this flag is cleared, so without it the card shape would
		// not paint.
		this.setWillNotDraw(false);
	}
	public ViewCard(Context context, AttributeSet attrs) {
	     super(context, attrs);
	     this.setWillNotDraw(false);
	 }
	public ViewCard(Context context, AttributeSet attrs, int defStyle) {
	     super(context, attrs, defStyle);
	     this.setWillNotDraw(false);
	 }
	
	void flip(){
		if(frontShown){
			scrollView.removeAllViews();
			LinearLayout linLayout  = ContentBuilder.build(this.getContext(), textBack);
			scrollView.addView(linLayout);
			frontShown = false;
			
		}else{
			scrollView.removeAllViews();
			LinearLayout linLayout  = ContentBuilder.build(this.getContext(), textFront);
			scrollView.addView(linLayout);
			frontShown = true;
		}
		// Redraw so the cut corner moves to the side now shown.
		invalidate();
	}
		
	public void setContent(String textFront, String textBack){
		
		this.textFront = textFront;
		this.textBack = textBack;
		
		float density = ((BaseActivity)getContext()).displayMetrics.density;
		int imageStripeHeight = (int)(15*density);
		
		int padding           = (int)(10*density);
				
		scrollView = new ScrollView(getContext());
		scrollView.setScrollbarFadingEnabled(false);
		
		// Calling setContent again drops the old scroll view and starts over on the front.
		this.removeAllViews();
		this.addView(scrollView);
		frontShown = true;
		
		// Top padding is 30dp and bottom padding 60dp, which keeps the text above the 50dp corner
		// area; at density 2 the padding is 20, 60, 20 and 120 px.
		this.setPadding(padding, imageStripeHeight*2, padding, imageStripeHeight*4);
		this.setGravity(Gravity.LEFT|Gravity.TOP);
		
		scrollView.removeAllViews();
		LinearLayout linLayout  = ContentBuilder.build(this.getContext(), textFront);
		this.setOnClickListener(clickListener);
		this.setClickable(true);
		scrollView.addView(linLayout);
		
	}
	@Override
	protected void onDraw(Canvas canvas) {

		
		float density = ((BaseActivity)getContext()).displayMetrics.density;
		int cornerRadius = (int)(10*density);
		int borderSize   = (int)(1.5*density);
		int color        = this.getContext().getResources().getColor(R.color.appTitle);
		Paint frontPaint = new Paint();
		
		frontPaint.setAntiAlias(true);
		frontPaint.setDither(true);
		frontPaint.setFilterBitmap(true);
		frontPaint.setColor(color);
		
		// Two overlapping rounded rects, one 50dp shorter and one 50dp narrower, leave only the
		// corner square unpainted.
		RectF backRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight()-50*density);
		
		canvas.drawRoundRect(backRect, cornerRadius, cornerRadius, frontPaint);
		
		if(frontShown){

			RectF backRect2 = new RectF(0, 0, canvas.getWidth()-50*density, canvas.getHeight());
			canvas.drawRoundRect(backRect2, cornerRadius, cornerRadius, frontPaint);
			
			
		}else{
			
			RectF backRect2 = new RectF(50*density, 0, canvas.getWidth(), canvas.getHeight());
			canvas.drawRoundRect(backRect2, cornerRadius, cornerRadius, frontPaint);
	     

		}
				
		// The same shape in near white, inset by borderSize, leaves a border in the title colour;
		// at density 2 borderSize is 3px.
		frontPaint.setColor(Color.parseColor("#FFF9F9F9"));
		
		RectF frontRect = new RectF(borderSize, borderSize, canvas.getWidth()-borderSize, canvas.getHeight()-borderSize-50*density);
		canvas.drawRoundRect(frontRect, cornerRadius-2, cornerRadius-2, frontPaint);
		
		if(frontShown){	
			RectF frontRect2 = new RectF(borderSize, borderSize, canvas.getWidth()-borderSize-50*density, canvas.getHeight()-borderSize);
			canvas.drawRoundRect(frontRect2, cornerRadius-2, cornerRadius-2, frontPaint);
		
		}else{
			RectF frontRect2 = new RectF(borderSize+50*density, borderSize, canvas.getWidth()-borderSize, canvas.getHeight()-borderSize);
			canvas.drawRoundRect(frontRect2, cornerRadius-2, cornerRadius-2, frontPaint);
		}
		
		Paint linePaint = new Paint();
		linePaint.setColor(color);
		linePaint.setStrokeWidth(borderSize);
		// A diagonal stroke reaching about 55dp each way closes the cut corner in the border
		// colour.
		if(frontShown){
			canvas.drawLine(canvas.getWidth()-1.7f*density, canvas.getHeight()-55*density, canvas.getWidth()-55*density, canvas.getHeight()-1.7f*density,linePaint);
		}
		else{
		    canvas.drawLine(1.7f*density, canvas.getHeight()-55*density, 55*density, canvas.getHeight()-1.7f*density,linePaint);
		}
		super.onDraw(canvas);
	}
	
	
}
