package com.obvatra.pipbottlecamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Shared steps of the flow tests: waiting for background work, and a photo to pick. */
final class Flow {
	private Flow() {
	}

	/** Runs the main looper until the condition holds (AsyncTasks finish on a real thread). */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 s. The sleep lets the background thread progress,
		// and idle delivers what it posted.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Writes a small two-colour JPEG photo to the file. */
	static File photo(File file) throws Exception {
		// Callers pass folders such as DCIM that may not exist yet.
		file.getParentFile().mkdirs();
		// 80x60: ClassicFlowTest expects the half-size load to be 40 wide.
		Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 40, 40));
		// One blue pixel keeps the picture from being a single colour.
		bitmap.setPixel(0, 0, Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Adds the view and every view below it that is of the given type. */
	static void collect(View view, Class<? extends View> type, Set<View> out) {
		// The starting view itself is included if it matches; the search goes depth first through
		// every child.
		if (type.isInstance(view)) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
	}
}
