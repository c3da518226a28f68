/*
 * The play field of a tilt-driven word game. The accelerometer feeds a tilt vector, and each frame
 * draw passes the elapsed time, that tilt and the last hit state to the GameSet, then paints its
 * words above a bar of answer cells. Calling invalidate from draw keeps frames coming. setManager
 * must be called before the first draw, start registers the sensor and resets the clock, and stop
 * unregisters it.
 */
package com.galtenia.substore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.galtenia.substore.BaseActivity;
import com.galtenia.substore.game.GameSet;
import com.galtenia.substore.game.WordCell;
import com.galtenia.substore.game.WordItem;

import java.util.List;

public class ViewGameWordFall extends View implements SensorEventListener{

	
	     boolean running       = false;
	     /**
	      * Screen-aligned acceleration written by onSensorChanged; it stays null until the first
	      * accepted reading, so the game does not advance before then.
	      */
	     float[] tilt;
	     // {hit cell number, hit result, hit time}
	     long[] hitState       = new long[]{-1, -1, 0};
	     private SensorManager sensorManager = 
				 (SensorManager)this.getContext().getSystemService(Context.SENSOR_SERVICE);
		 private Sensor sensor; 
		 /**
		  * Starts as unreliable, so readings are ignored until onAccuracyChanged reports medium or
		  * better.
		  */
		 private int accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;
		 private GameSet manager;
		 int barTop;
		 int offsetHeight;
		 int fullHeight;
		 /**
		  * Time of the last GameSet update, used to pass the elapsed milliseconds.
		  */
		 long lastTime;


		public ViewGameWordFall(Context context) {
			super(context);
			
		}
		public ViewGameWordFall(Context context, AttributeSet attrs) {
			super(context, attrs);
			
		}
		public ViewGameWordFall(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
		public void start(){
			
			System.err.println("GAME START");
			// register this class as a listener for the accelerometer
			List<Sensor> sensors = sensorManager.getSensorList(
				Sensor.TYPE_ACCELEROMETER);
			if (sensors != null && sensors.size() > 0){
				sensor = sensors.get(0);
				sensorManager.registerListener(this, sensor,
						SensorManager.SENSOR_DELAY_UI);
			}
			// Reset here so the first update does not count time spent before start.
			lastTime = System.currentTimeMillis();
			running = true;
			
		}
		
		public void stop(){
			running = false;
			sensorManager.unregisterListener(this);
		}
		
		@Override
		public void draw(Canvas canvas){
           // update manager with time and tilt.
			if(running && tilt != null && canvas.getWidth() > 0){
			   hitState = manager.update(System.currentTimeMillis()-lastTime, tilt, hitState);
			   lastTime =  System.currentTimeMillis();
			}
			
		   int width = canvas.getWidth();
		   int height = canvas.getHeight();
		   
		   // When the canvas is fullHeight tall, offsetHeight is taken off before the bar and
		   // words are laid out.
		   if(height == fullHeight)height = height - offsetHeight;
		   
		   int barHeight = (int)(60 * ((BaseActivity)getContext()).displayMetrics.density);
		   
		   barTop    = height - barHeight;
		   
		   int fontPx = (int)(17 * ((BaseActivity)getContext()).displayMetrics.density);
		   
		   
		   for(WordItem wI : manager.getWords()){
			   Paint pText = new Paint();
			   pText.setTextSize(fontPx);
			   pText.setColor(Color.parseColor("#555555"));			   
			   float textWidth = pText.measureText(wI.getText(), 0, wI.getText().length());
			   
			   float wordMarkerWidth = 10 * ((BaseActivity)getContext()).displayMetrics.density;
			   float wordMarkerHeight = 5 * ((BaseActivity)getContext()).displayMetrics.density;
			   
			   float startX = width*(wI.getXPercent()/100.0f);
			   // Words spread over the height above most of the bar. At density 2 with barHeight
			   // 120 and height 1000, a word at 50 percent sits at (1000-91.2)*0.5-10 = 444.4.
			   float startY = (float)(height- 0.76*barHeight)* (wI.getYPercent()/100.0f) - wordMarkerHeight; 
			   
			   Paint wordMarker = new Paint(Paint.ANTI_ALIAS_FLAG);
			   wordMarker.setColor(Color.parseColor("#555555"));
			   wordMarker.setStyle(Paint.Style.FILL);
			   wordMarker.setAntiAlias(true);
			   // A downward triangle 10dp wide and 5dp tall whose tip marks the word's position.
			   Path path = new Path();
			   path.setFillType(Path.FillType.EVEN_ODD);
			   path.moveTo(startX-wordMarkerWidth/2.0f, startY);
			   path.lineTo(startX+wordMarkerWidth/2.0f, startY);
			   path.lineTo(startX, startY+wordMarkerHeight);
			   path.lineTo(startX-wordMarkerWidth/2.0f, startY);
			   path.close();
			   

			   canvas.drawPath(path, wordMarker);
			   
			   // The text is centred over the marker, with its baseline 1.3 marker heights above
			   // the triangle.
			   float textStartX = width*(wI.getXPercent()/100.0f) - textWidth/2.0f;
			   float textStartY = startY - 1.3f*wordMarkerHeight;
			   
			   canvas.drawText( wI.getText(), textStartX, textStartY, pText);
			   
		   }
		   
		   int wIC = 0;
		   for(WordCell wC : manager.getCells()){
			   
			   
			   // Cells split the width by integer division, so 1080px over 4 cells gives 270px
			   // each; wIC counts cells from 0.
			   Rect tileRect = new Rect(wIC*(width/manager.getCellCount()), barTop, (wIC+1)*(width/manager.getCellCount()), height);
               
			   Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			   backPaint.setStyle(Paint.Style.FILL);
			   backPaint.setAntiAlias(true);
			   backPaint.setColor(Color.parseColor("#555555"));
			   
			   int padding = (int)(1 * ((BaseActivity)getContext()).displayMetrics.density);
			   
			   canvas.drawRect(new Rect(wIC*(width/manager.getCellCount()), barTop, (wIC+1)*(width/manager.getCellCount()), height), backPaint);
			   // fill
			   backPaint.setColor(Color.parseColor("#ffffff"));
			   // hitState holds a 1-based cell number, so cell wIC matches wIC+1. The tint lasts
			   // 100 ms after the hit time, with one colour for result 1 and another for any other
			   // result.
			   if(
			      hitState[0] == wIC+1 && System.currentTimeMillis() - hitState[2] < 100){
			      if(hitState[1] == 1){
			    	  backPaint.setColor(Color.parseColor("#f3fed6"));			    	  
			      }else{
			    	  backPaint.setColor(Color.parseColor("#ffeceb"));
			      }
			      			   
			   }
			   // The inset is taken on the left, right and bottom only, leaving a 1dp dark edge.
			   canvas.drawRect(new Rect(wIC*(width/manager.getCellCount())+padding, barTop, (wIC+1)*(width/manager.getCellCount())-padding, height-padding), backPaint);
			   
			   Paint pText = new Paint();
			   pText.setTextSize(fontPx);
			   pText.setColor(Color.TRANSPARENT);
			   canvas.drawRect(tileRect, pText);
			   
			   // tRect.right and tRect.bottom are reused as the text width and height, then left
			   // and top move by half the spare room; a 70px word in a 270px cell starts 100px in.
			   RectF tRect = new RectF(tileRect);
			   tRect.right = pText.measureText(wC.getText().trim(), 0, wC.getText().trim().length());
			   tRect.bottom = pText.descent() - pText.ascent();
			   tRect.left += (tileRect.width() - tRect.right) / 2.0f;
			   tRect.top += (tileRect.height() - tRect.bottom) / 2.0f;

			   pText.setColor(Color.parseColor("#555555"));

			   
			   
			   // Subtracting the negative ascent puts the top of the text at tRect.top.
			   canvas.drawText(wC.getText().trim(), tRect.left, tRect.top-pText.ascent(), pText);
			   

			   wIC++;
		   }
		   
		   // Schedules the next frame, which is what keeps the game loop running.
		   invalidate();
		   super.draw(canvas);
			
		}
		
		


		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			if (sensor.getType() == Sensor.TYPE_ACCELEROMETER){
				this.accuracy = accuracy;
				}
			
		}
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) 
				return;
			if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM )
				{ 
				return;
				}
			
			WindowManager wm = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			    
			int rotation = wm.getDefaultDisplay().getRotation();
			   
			// Remaps the readings by display rotation so the pair follows the screen's axes rather
			// than the device's; an unknown rotation passes the raw values through.
			tilt = new float[2];
			switch (rotation){
			case Surface.ROTATION_0:  // normal upright portrait
				tilt[0] = -event.values[0]; 
				tilt[1] =  event.values[1]; 
				break;
			case Surface.ROTATION_90:
				tilt[0] =  event.values[1]; 
				tilt[1] =  event.values[0]; 	
				break;
			case Surface.ROTATION_180:
				tilt[0] =  event.values[0]; 
				tilt[1] = -event.values[1]; 				
				break;
			case Surface.ROTATION_270:
				tilt[0] = - event.values[1]; 
				tilt[1] = - event.values[0]; 	
				break;
			default: 				
				tilt = event.values;
				break;
			}
			    
			
			}
		
        @Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
		public void setManager(GameSet manager) {
			this.manager = manager;
		}
	
}
