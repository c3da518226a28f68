package com.galtenia.substore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageLoader {

	/**
	 * The drawable resource as a bitmap of width by height pixels.
	 */
	public static Bitmap loadScaled(Context context, int resId, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
