/*
 * Declares a single method, getBitmap, that hands out an Android Bitmap.
 */
package com.obvatra.touch.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
	public Bitmap getBitmap();
}
