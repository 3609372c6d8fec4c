package com.obvatra.ultils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvatra.model.Classic;
import com.obvatra.pipbottlecamera.R;

import java.util.ArrayList;

/**
 * Shared sizing and drawing helpers. Screens are designed 1280 units high; the photo area is a
 * 612 unit square in that design.
 */
public class Var {
	public static final int DESIGN_HEIGHT = 1280;

	/**
	 * The classic templates: icon, overlay picture and mask, with the mask's size and offset in
	 * the 612 design square.
	 */
	public static ArrayList<Classic> initClassic() {
		ArrayList<Classic> arr = new ArrayList<Classic>();
		// Arguments are icon, overlay, mask, then mask size and offset. Each mask stays inside
		// 612, e.g. 70 + 253 = 323 and 45 + 537 = 582.
		arr.add(new Classic(R.drawable.icon_bottle, R.drawable.bottle, R.drawable.bottle_mask, 253, 537, 70, 45));
		arr.add(new Classic(R.drawable.icon_camera, R.drawable.camera, R.drawable.camera_mask, 400, 300, 106, 156));
		arr.add(new Classic(R.drawable.icon_film, R.drawable.film, R.drawable.film_mask, 480, 320, 66, 146));
		arr.add(new Classic(R.drawable.icon_glass, R.drawable.glass, R.drawable.glass_mask, 300, 400, 156, 106));
		return arr;
	}

	/**
	 * Scales a value of the 1280-high design to a root view rootHeight pixels high.
	 */
	public static int setSize(int designValue, int rootHeight) {
		// The long product avoids int overflow, and the result truncates. For example, 612 at 1920
		// gives 918, and 100 at 720 gives 56.
		return (int) ((long) designValue * rootHeight / DESIGN_HEIGHT);
	}

	/**
	 * Draws the view, as it is now, into a new ARGB_8888 bitmap of the view's size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// The view must be laid out, since a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static int convertDipToPixels(Context context, float dp) {
		// Adding 0.5 rounds positive values to the nearest pixel.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
