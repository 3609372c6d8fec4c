/*
 * Pins down image helpers on real pixels under Robolectric's native graphics: Blur.fastblur,
 * FileUtil.adjustImageOrientation, Var.setSize and MaskableFrameLayout's mask. Each test builds
 * its own bitmap, file or layout and checks exact sizes or pixel values.
 */
package com.obvatra.ultils;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;

import com.obvatra.blur.Blur;
import com.obvatra.mask.MaskableFrameLayout;
import com.obvatra.pipbottlecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void blurGivesNewSoftenedBitmapAndRejectsNull() {
		Bitmap in = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		in.eraseColor(Color.BLACK);
		// Left half black and right half white, so x = 9 and x = 10 sit on either side of the
		// edge.
		for (int y = 0; y < 20; y++) for (int x = 10; x < 20; x++) in.setPixel(x, y, Color.WHITE);
		Bitmap out = Blur.fastblur(context, in, 3);
		// A new bitmap comes back and the input pixels stay unchanged.
		assertNotSame(in, out);
		int edge = Color.red(out.getPixel(9, 10));
		assertTrue("edge softened: " + edge, edge > 0 && edge < 255);
		assertEquals(Color.BLACK, in.getPixel(9, 10));
		assertEquals(Color.WHITE, in.getPixel(10, 10));
		try {
			// Null input throws a RuntimeException instead of returning null.
			Blur.fastblur(context, null, 3);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void exifOrientationRotatesAndUnreadableFileKeepsBitmap() throws Exception {
		File f = new File(context.getCacheDir(), "p.jpg");
		Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		FileOutputStream os = new FileOutputStream(f);
		src.compress(Bitmap.CompressFormat.JPEG, 90, os);
		os.close();
		ExifInterface exif = new ExifInterface(f.getPath());
		// The tag is written after compressing, so only the EXIF marks the 40×20 image as turned
		// 90 degrees.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// Rotation swaps the sides: 40×20 becomes 20×40.
		Bitmap turned = FileUtil.adjustImageOrientation(src, f.getPath());
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
		// A file that does not exist gives back the same instance, and a null bitmap gives null.
		assertSame(src, FileUtil.adjustImageOrientation(src, new File(context.getCacheDir(), "none.jpg").getPath()));
		assertNull(FileUtil.adjustImageOrientation(null, f.getPath()));
	}

	@Test
	public void setSizeScalesFromDesignHeight() {
		// Each expected value equals value × height ÷ 1280: 612 × 640 ÷ 1280 = 306, 1280 × 1920 ÷
		// 1280 = 1920, and height 0 gives 0.
		assertEquals(306, Var.setSize(612, 640));
		assertEquals(1920, Var.setSize(1280, 1920));
		assertEquals(0, Var.setSize(612, 0));
	}

	@Test
	public void maskHidesChildOutsideMask() {
		MaskableFrameLayout layout = new MaskableFrameLayout(context);
		View child = new View(context);
		child.setBackgroundColor(Color.RED);
		layout.addView(child, new ViewGroup.LayoutParams(-1, -1));
		// Measured and laid out by hand because the layout is never attached to a window.
		layout.measure(View.MeasureSpec.makeMeasureSpec(253, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(537, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 253, 537);
		assertEquals(Color.RED, Var.getBitmapFromView(layout).getPixel(1, 1));
		// With the mask the corner pixel becomes fully transparent, while a pixel near the
		// horizontal middle stays red.
		layout.setMask(R.drawable.bottle_mask);
		Bitmap shot = Var.getBitmapFromView(layout);
		assertEquals(0, Color.alpha(shot.getPixel(1, 1)));
		assertEquals(Color.RED, shot.getPixel(126, 400));
	}
}
