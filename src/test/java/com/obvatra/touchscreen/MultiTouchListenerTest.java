/*
 * Feeds hand-built MotionEvents straight into MultiTouchListener.onTouch on one plain View and
 * records each view the listener asks to remove. One test shows a drag moving the view without
 * removing it and a near-still press removing it. The other shows that with a tap count of two,
 * only a second tap that quickly follows the first one removes.
 */
package com.obvatra.touchscreen;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
	private final List<View> removed = new ArrayList<View>();
	private final View sticker = new View(RuntimeEnvironment.getApplication());

	/**
	 * taps is the tap count handed to the listener.
	 */
	private MultiTouchListener listener(int taps) {
		MultiTouchListener l = new MultiTouchListener(RuntimeEnvironment.getApplication(), taps);
		l.setRemoveView(new MultiTouchListener.RemoveView() {
			@Override
			public void onRemoveView(View v) {
				removed.add(v);
			}
		});
		return l;
	}

	/**
	 * Every event has down time 0; only the event time t varies.
	 */
	private void touch(MultiTouchListener l, long t, int action, float x, float y) {
		l.onTouch(sticker, MotionEvent.obtain(0, t, action, x, y, 0));
	}

	@Test
	public void tapRemovesStickerAndDragMovesIt() {
		MultiTouchListener l = listener(1);
		touch(l, 0, MotionEvent.ACTION_DOWN, 50, 50);
		touch(l, 10, MotionEvent.ACTION_MOVE, 90, 70);
		touch(l, 20, MotionEvent.ACTION_MOVE, 100, 80);
		touch(l, 30, MotionEvent.ACTION_UP, 100, 80);
		assertTrue(removed.isEmpty());
		// The drag from (50,50) to (100,80) gives translations of 50 and 30.
		assertEquals(50f, sticker.getTranslationX(), 0.01f);
		assertEquals(30f, sticker.getTranslationY(), 0.01f);

		touch(l, 100, MotionEvent.ACTION_DOWN, 100, 80);
		// A one-pixel wobble still counts as a tap, and the sticker is not moved by it.
		touch(l, 110, MotionEvent.ACTION_MOVE, 101, 81);
		touch(l, 120, MotionEvent.ACTION_UP, 101, 81);
		assertEquals(1, removed.size());
		assertSame(sticker, removed.get(0));
		assertEquals(50f, sticker.getTranslationX(), 0.01f);
	}

	@Test
	public void doubleTapCountRemovesOnlyOnSecondQuickTap() {
		MultiTouchListener l = listener(2);
		touch(l, 0, MotionEvent.ACTION_DOWN, 5, 5);
		touch(l, 10, MotionEvent.ACTION_UP, 5, 5);
		// Taps 4990 ms apart do not combine; the next tap, 90 ms after this one, does and removes.
		touch(l, 5000, MotionEvent.ACTION_DOWN, 5, 5);
		touch(l, 5010, MotionEvent.ACTION_UP, 5, 5);
		assertTrue(removed.isEmpty());
		touch(l, 5100, MotionEvent.ACTION_DOWN, 5, 5);
		touch(l, 5110, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(1, removed.size());
	}
}
