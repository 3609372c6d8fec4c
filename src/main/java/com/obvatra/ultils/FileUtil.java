package com.obvatra.ultils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

/**
 * File helpers for decoded photos.
 */
public class FileUtil {

	/**
	 * Rotates the bitmap by the EXIF orientation of the file at path (90, 180 or 270 degrees).
	 * A null bitmap, a file without readable EXIF, or an upright photo gives back the same bitmap.
	 */
	public static Bitmap adjustImageOrientation(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return bitmap;
		}
		int degrees;
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag reads as normal. Flip and transpose values also fall to the default
			// and leave the bitmap unchanged.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return bitmap;
			}
		} catch (Exception e) {
			Log.w("FileUtil", "No EXIF orientation for " + path + ": " + e);
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Returns a new bitmap, with width and height swapped for 90 and 270; the source bitmap is
		// not recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
