/*
 * Exercises the collage screen, a sectioned list of frame layouts where picking a frame asks the
 * gallery once per photo slot. A fragment then shows the photos, offers stickers and saves and
 * shares the result. Background work goes through ShadowPausedAsyncTask's executor and its results
 * reach the screen only when the main looper idles, so each test calls idle() after such work.
 * Other tests cover a cancelled or empty pick, the one-photo screen, leaving while tasks are still
 * queued, the static frame data and OneFrame's Parcel form.
 */
package com.obvatra.pipbottlecamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.fragment.FragTwoFrame;
import com.obvatra.model.OneFrame;
import com.obvatra.ultils.Composer;
import com.obvatra.ultils.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageStyleActivityTest {

	/**
	 * Built in setUp after the executor override, so its tasks run inline.
	 */
	private CollageStyleActivity activity;

	@Before
	public void setUp() {
		// AsyncTasks run in place; their results arrive when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.setupActivity(CollageStyleActivity.class);
	}

	@Test
	public void pickTwoPhotosStickerAndSave() throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.lsComposer);
		ListAdapter adapter = list.getAdapter();
		StringBuilder shown = new StringBuilder();
		// Each row renders as "|title:" when it shows a section header and as "r" otherwise.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView header = (TextView) row.findViewById(R.id.header);
			shown.append(header != null ? "|" + header.getText() + ":" : "r");
		}
		// That is 17 rows: row 0 opens "1 Frame" and is followed by 11 plain rows, row 12 opens "2
		// Frame", row 13 is its plain row, and rows 14 to 16 belong to "3 Frame".
		assertEquals("|1 Frame:rrrrrrrrrrr|2 Frame:r|3 Frame:rr", shown.toString());

		// The second frame of the "2 Frame" row asks the gallery twice.
		adapter.getView(13, null, list).findViewById(R.id.imgItem2).performClick();
		String[] picked = new String[2];
		// Each request must be answered before the next one appears; two rounds match the two
		// slots of a two-photo frame.
		for (int i = 0; i < 2; i++) {
			IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			assertEquals("image/*", pick.intent.getType());
			picked[i] = Flow.photo(new File(activity.getCacheDir(), "pick" + i + ".jpg")).getPath();
			shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked[i]))));
		}
		// No third request: the two-photo frame stops asking after two answers.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// Idling lets the fragment commit and the posted decode results arrive.
		idle();
		FragTwoFrame frag = (FragTwoFrame) activity.getSupportFragmentManager().findFragmentById(R.id.frContain);
		// The fragment receives the picked paths in pick order as imgPath1 and imgPath2.
		assertEquals(picked[0], frag.getArguments().getString("imgPath1"));
		assertEquals(picked[1], frag.getArguments().getString("imgPath2"));
		ViewGroup root = (ViewGroup) frag.getView().findViewById(R.id.relTwoFrame);
		assertNotNull(((ImageView) root.findViewById(R.id.imgPipOne2)).getDrawable());

		View llMore = root.findViewById(R.id.llMore);
		root.findViewById(R.id.btnMore).performClick();
		assertEquals(View.VISIBLE, llMore.getVisibility());
		GridView grid = (GridView) root.findViewById(R.id.grSticker);
		// Sixteen stickers, and the last one (position 15) is chosen.
		assertEquals(16, grid.getAdapter().getCount());
		// The child count is taken first, so the new sticker is expected as the last child of the
		// root.
		int children = root.getChildCount();
		grid.performItemClick(null, 15, 15);
		assertEquals(View.GONE, llMore.getVisibility());
		assertEquals(children + 1, root.getChildCount());
		View sticker = root.getChildAt(children);
		assertTrue(sticker instanceof ImageView);
		// A quick tap on a placed sticker removes it again.
		tap(sticker);
		assertEquals(children, root.getChildCount());

		root.findViewById(R.id.btnSave).performClick();
		// The save task runs inline but posts its result; idling delivers the file and the
		// chooser.
		idle();
		File[] saved = new File(Environment.getExternalStorageDirectory(), "PipBottleCamera").listFiles();
		// Exactly one file is expected in the folder after one save.
		assertEquals(1, saved.length);
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		// The JPEG has the root's laid-out width, so the whole collage view is captured.
		assertEquals(root.getWidth(), jpeg.getWidth());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void failedPickToastsAndShowsNoCollage() {
		ListView list = (ListView) activity.findViewById(R.id.lsComposer);
		// Row 1 is a plain row of the one-photo section, so a single pick is requested.
		View frames = list.getAdapter().getView(1, null, list);
		frames.findViewById(R.id.imgItem1).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled pick gives the error_gallery toast.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.error_gallery), ShadowToast.getTextOfLatestToast());

		frames.findViewById(R.id.imgItem1).performClick();
		pick = shadowOf(activity).getNextStartedActivityForResult();
		// An OK result with no data Uri is a second failure; it toasts as well, making two toasts.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		assertEquals(2, ShadowToast.shownToastCount());
		idle();
		// Neither failure may add the collage fragment or ask the gallery again.
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frContain));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void oneFrameScreenOpensAndClosesStickerPanel() throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.lsComposer);
		// imgItem3 in the same one-photo row opens the one-frame fragment, which has its own
		// sticker panel.
		list.getAdapter().getView(1, null, list).findViewById(R.id.imgItem3).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		Uri uri = Uri.fromFile(Flow.photo(new File(activity.getCacheDir(), "one.jpg")));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		View root = activity.getSupportFragmentManager().findFragmentById(R.id.frContain).getView();
		assertNotNull(((ImageView) root.findViewById(R.id.imgPipOne)).getDrawable());
		View llMore = root.findViewById(R.id.llMore);
		root.findViewById(R.id.btnMore).performClick();
		assertEquals(View.VISIBLE, llMore.getVisibility());
		// Cancel hides the panel that More opened.
		root.findViewById(R.id.btnCancel).performClick();
		assertEquals(View.GONE, llMore.getVisibility());
	}

	@Test
	public void leavingBeforeDecodeOrSaveEndsDoesNotCrash() throws Exception {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Replaces setUp's inline executor: tasks are queued here and run by hand, in a chosen
		// order, after the activity is gone.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<CollageStyleActivity> controller = Robolectric.buildActivity(CollageStyleActivity.class).setup();
		CollageStyleActivity collage = controller.get();
		ListView list = (ListView) collage.findViewById(R.id.lsComposer);
		list.getAdapter().getView(1, null, list).findViewById(R.id.imgItem1).performClick();
		IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
		File broken = new File(collage.getCacheDir(), "broken.jpg");
		// An empty file, so it holds no decodable image.
		broken.createNewFile();
		shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
		// Commits the fragment while its decode task stays queued as the first task.
		idle();
		View root = collage.getSupportFragmentManager().findFragmentById(R.id.frContain).getView();
		root.findViewById(R.id.btnSave).performClick();
		// Two queued tasks: the decode from the pick, then the save from the button.
		assertEquals(2, tasks.size());
		root.findViewById(R.id.btnBack).performClick();
		assertTrue(collage.isFinishing());
		// Runs the rest of the lifecycle so both tasks below finish against a destroyed activity.
		controller.pause().stop().destroy();
		// The save, run first, must still write its one file after destroy.
		tasks.get(1).run();
		idle();
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "PipBottleCamera").listFiles().length);
		// The decode runs last; the test passes as long as running it and delivering its result
		// does not throw.
		tasks.get(0).run();
		idle();
	}

	@Test
	public void dataFramesAndPages() {
		// A frame of section n asks for n photos, so it holds n masks.
		List<Pair<String, List<Composer>>> all = Data.getAllData();
		// Sections are indexed from 0, so section s holds type s+1 with its first s+1 masks set
		// and the rest 0; for s = 1 that is type 2, masks 1 and 2 non-zero and mask 3 zero.
		for (int s = 0; s < all.size(); s++) {
			for (Composer c : all.get(s).second) {
				// All three OneFrames of every composer are checked, not only the first.
				for (OneFrame f : new OneFrame[] { c.getOneFrame1(), c.getOneFrame2(), c.getOneFrame3() }) {
					assertEquals(s + 1, f.getType());
					int[] masks = { f.getFrMask1(), f.getFrMask2(), f.getFrMask3() };
					for (int m = 0; m < 3; m++) {
						assertEquals(m <= s, masks[m] != 0);
					}
				}
			}
		}
		Pair<Boolean, List<Composer>> first = Data.getRows(1);
		assertTrue(first.first);
		assertEquals(4, first.second.size());
		Pair<Boolean, List<Composer>> last = Data.getRows(4);
		assertFalse(last.first);
		assertEquals(2, last.second.size());
		// The second composer on page 4 matches flattened entry 13 by its review, tying getRows to
		// the order of getFlattenedData.
		assertEquals(Data.getFlattenedData().get(13).getOneFrame1().getReview(), last.second.get(1).getOneFrame1().getReview());
	}

	@Test
	public void oneFrameParcelRoundTrip() {
		// Type 3 and the distinct values 11 to 21 for the other fields, so a swapped or dropped
		// field shows up in the array comparison.
		OneFrame frame = new OneFrame(3, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21);
		Parcel parcel = Parcel.obtain();
		frame.writeToParcel(parcel, 0);
		// Writing leaves the position after the data; rewinding makes the read start at the first
		// written field.
		parcel.setDataPosition(0);
		assertArrayEquals(fields(frame), fields(OneFrame.CREATOR.createFromParcel(parcel)));
		// Returns the Parcel to the pool once it has been read.
		parcel.recycle();
	}

	/**
	 * Gathers every getter into one array so a single assertArrayEquals compares all twelve
	 * fields.
	 */
	private static int[] fields(OneFrame f) {
		return new int[] { f.getType(), f.getReview(), f.getBgPhoto(), f.getFrMask1(), f.getFrMask2(), f.getFrMask3(),
				f.getLeftMask1(), f.getTopMask1(), f.getLeftMask2(), f.getTopMask2(), f.getLeftMask3(), f.getTopMask3() };
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart with no move between them; the idle afterwards
		// runs anything posted in response.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	private static void idle() {
		// Advances the paused main looper by one second, running due messages such as task results
		// and fragment commits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
