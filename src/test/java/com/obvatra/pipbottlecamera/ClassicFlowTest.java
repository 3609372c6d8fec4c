/*
 * Drives the Classic editing path end to end under Robolectric. A menu button and the gallery
 * dialog produce a pick Intent, a fake gallery result turns it into an editor Intent, and
 * MainActivity is then built from that Intent. Loading and saving finish off the main thread, so
 * the checks wait through Flow.until instead of idling once. The first test follows a good photo
 * to a saved, shared and broadcast file; the second blocks the save folder and feeds a missing
 * photo to check both failure paths.
 */
package com.obvatra.pipbottlecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.obvatra.asyntask.ThreadSave;
import com.obvatra.ultils.Var;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassicFlowTest {

	/** Classic, then Gallery, then a picked photo: returns the Intent that opens the editor. */
	static Intent pick(int button, File photo) {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
		// getNextStartedActivity consumes the queued Intent, so the later call in this method
		// returns the editor, not this picker again.
		Intent picker = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// The result goes to the same menu instance that started the picker, with a file Uri for
		// the written photo as its data.
		shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Whatever the menu starts after a good pick; callers check that it targets the editor and
		// carries the photo path.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void pickedPhotoBecomesAClassicPictureThatIsSavedAndShared() throws Exception {
		// Flow.photo writes an 80-pixel-wide JPEG, which is why the width asserted below is 40.
		File photo = Flow.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg"));
		Intent editor = pick(R.id.btnClassic, photo);
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(photo.getPath(), editor.getStringExtra("path"));

		// Built from the returned Intent, so MainActivity reads the same "path" extra the menu put
		// there.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, editor).setup().get();
		final ImageView pip = (ImageView) main.findViewById(R.id.imgPip);
		Flow.until(() -> pip.getDrawable() != null);
		// Loaded at half size, with the blurred copy behind it.
		assertEquals(40, ((BitmapDrawable) pip.getDrawable()).getBitmap().getWidth());
		assertNotNull(((ImageView) main.findViewById(R.id.imgBg)).getDrawable());

		HorizontalListView list = (HorizontalListView) main.findViewById(R.id.lvClassic);
		assertEquals(Var.initClassic().size(), list.getAdapter().getCount());
		// Choosing item 1 resizes the mask: its width must equal that item's width passed through
		// Var.setSize with the measured height of relMain.
		list.performItemClick(null, 1, 1);
		int height = main.findViewById(R.id.relMain).getHeight();
		View mask = main.findViewById(R.id.frMask);
		assertEquals(Var.setSize(Var.initClassic().get(1).getWidth(), height), mask.getLayoutParams().width);

		main.findViewById(R.id.btnSave).performClick();
		// The chooser starts only once the background save ends; peek does not consume it, so it
		// is polled until it appears and then read.
		Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share Intent is wrapped inside the chooser under EXTRA_INTENT, and its EXTRA_STREAM
		// is the saved file's Uri.
		Uri saved = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		// Saved paths begin with PipBottleCamera/pip on external storage.
		assertTrue(saved.getPath().startsWith(new File(Environment.getExternalStorageDirectory(), "PipBottleCamera/pip").getPath()));
		assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
		// The first broadcast the app sends carries the saved Uri as its data.
		assertEquals(saved, shadowOf(main.getApplication()).getBroadcastIntents().get(0).getData());
	}

	@Test
	public void unwritableSaveOffersNoShareAndAnUnreadablePhotoToasts() throws Exception {
		// A plain file where the save folder should be: nothing can be written.
		new File(Environment.getExternalStorageDirectory(), "PipBottleCamera").createNewFile();
		// A path that does not exist makes the load fail, which must show the choose_photo_error
		// toast instead of crashing.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("path", "/no/such/photo.jpg")).setup().get();
		Flow.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.choose_photo_error), ShadowToast.getTextOfLatestToast());

		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// Called directly to pin down that an unwritable folder makes savePhoto return an empty
		// string.
		assertEquals("", new ThreadSave(main, bitmap, null, null).savePhoto(bitmap));
		main.findViewById(R.id.btnSave).performClick();
		final View progress = main.findViewById(R.id.prLoading);
		// The spinner hiding shows the save attempt has ended; by then no chooser may have been
		// started.
		Flow.until(() -> progress.getVisibility() == View.GONE);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
