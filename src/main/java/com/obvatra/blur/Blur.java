package com.obvatra.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur in plain Java: a horizontal then a vertical running-sum pass over a copy of the pixels.
 * The bitmap handed in is never changed.
 */
public class Blur {

	/**
	 * Returns a new ARGB_8888 bitmap, blurred over a (2 * radius + 1) square window with edge
	 * pixels repeated. Throws IllegalArgumentException for a null bitmap.
	 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		if (sentBitmap == null) {
			throw new IllegalArgumentException("No bitmap to blur");
		}
		int w = sentBitmap.getWidth();
		int h = sentBitmap.getHeight();
		// Working copy of the pixels, row after row, each row w long.
		int[] pixels = new int[w * h];
		sentBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// A radius of 0 or less skips both passes, and the result is an unblurred ARGB_8888 copy.
		if (radius > 0) {
			int[] tmp = new int[w * h];
			blurLines(pixels, tmp, w, h, radius, true);
			// The vertical pass reads the horizontal result and writes back into pixels.
			blurLines(tmp, pixels, w, h, radius, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages every row (horizontal) or column of src into dst. */
	private static void blurLines(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		// Window width: radius 2 averages 5 pixels.
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int base = horizontal ? line * w : line;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			// Primes the sums with the window around index 0. Clamping repeats pixel 0 for the
			// positions before it.
			for (int k = -r; k <= r; k++) {
				int p = src[base + clamp(k, len) * step];
				// >>> keeps alpha unsigned, so 0xff stays 255 rather than -1.
				sa += p >>> 24;
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				// Integer division truncates. For example, a red sum of 1279 over 5 gives 255.
				dst[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
				// Slides the window by one: the pixel at i - r drops out and the one at i + r + 1
				// comes in, both clamped to the line.
				int out = src[base + clamp(i - r, len) * step];
				int in = src[base + clamp(i + r + 1, len) * step];
				sa += (in >>> 24) - (out >>> 24);
				sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				sb += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
