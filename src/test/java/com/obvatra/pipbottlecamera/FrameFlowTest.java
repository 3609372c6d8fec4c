/*
 * Follows the Frame path from the menu: a camera capture in one test and a gallery pick across
 * menu recreation in the other. The camera test writes the photo itself to the Uri the menu passed
 * as EXTRA_OUTPUT and returns an OK result with no data, so the menu has to use the target it
 * stored. FrameActivity then loads the photo, overlays a chosen frame drawable, and saves and
 * shares the result.
 */
package com.obvatra.pipbottlecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.meetme.android.horizontallistview.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameFlowTest {

	@Test
	public void cameraPhotoGetsAFrameAndIsSavedAndShared() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// A device hands a camera app targeting an old SDK a media-store Uri for the file; Robolectric
		// has no media scanner for that, so the capture target stays a file Uri here.
		menu.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		menu.findViewById(R.id.btnFrame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		// The capture Intent is the first activity the menu starts after the dialog's Camera
		// button.
		Intent camera = shadowOf(menu).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The target is a file under Pictures/Hello Camera named IMG_ followed by eight digits, an
		// underscore and six digits.
		assertTrue(target.getPath().matches(".*/Pictures/Hello Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
		// Writes the photo where a camera app would.
		Flow.photo(new File(target.getPath()));
		// Null data: the menu must fall back on its stored target path.
		shadowOf(menu).receiveResult(camera, Activity.RESULT_OK, null);
		Intent editor = shadowOf(menu).getNextStartedActivity();
		assertEquals(FrameActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(target.getPath(), editor.getStringExtra("path"));

		final FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, editor).setup().get();
		final ImageView photo = (ImageView) frame.findViewById(R.id.imgPip);
		Flow.until(() -> photo.getDrawable() != null);
		HorizontalListView list = (HorizontalListView) frame.findViewById(R.id.lvFrame);
		// 49 frames; position 4 must show R.drawable.item5, so list positions map to drawables
		// numbered from 1.
		assertEquals(49, list.getAdapter().getCount());
		list.performItemClick(null, 4, 4);
		ImageView overlay = (ImageView) frame.findViewById(R.id.imgFrame);
		assertEquals(R.drawable.item5, shadowOf(overlay.getDrawable()).getCreatedFromResId());

		frame.findViewById(R.id.btnSave).performClick();
		// Polled with peek so the chooser is not consumed before it is read below.
		Flow.until(() -> shadowOf(frame).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(frame).getNextStartedActivity();
		Uri saved = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
	}

	@Test
	public void frameChoiceOutlivesTheMenuBeingRecreatedDuringThePick() throws Exception {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		controller.get().findViewById(R.id.btnFrame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
		Intent picker = shadowOf(controller.get()).getNextStartedActivity();
		// recreate() replaces the instance while the picker is open; the result goes to the new
		// menu, which must still know that Frame was chosen.
		MenuActivity menu = controller.recreate().get();
		File photo = Flow.photo(new File(menu.getCacheDir(), "pick.jpg"));
		shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(FrameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
