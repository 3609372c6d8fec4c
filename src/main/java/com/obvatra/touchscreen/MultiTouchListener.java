package com.obvatra.touchscreen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for stickers: one finger drags the touched view (its translation), two fingers
 * scale it, and tapping it tapsToRemove times in a row (each tap within the double-tap timeout of
 * the last) hands it to RemoveView.onRemoveView. A touch that moves past the touch slop or uses
 * two fingers is not a tap.
 */
public class MultiTouchListener implements View.OnTouchListener {
	private static final float MIN_SCALE = 0.3f;
	private static final float MAX_SCALE = 5f;

	public interface RemoveView {
		void onRemoveView(View v);
	}

	private final int mTapsToRemove;
	private final int mTouchSlop;
	private final int mTapTimeout;
	private RemoveView mRemoveView;

	private float mDownX, mDownY, mLastX, mLastY;
	private boolean mIsTap, mResetDrag;
	private float mStartSpacing, mStartScale;
	private View mTappedView;
	private int mTapCount;
	private long mLastTapTime;

	public MultiTouchListener(Context context, int tapsToRemove) {
		// Values below 1 act as a single tap.
		mTapsToRemove = Math.max(1, tapsToRemove);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTapTimeout = ViewConfiguration.getDoubleTapTimeout();
	}

	public void setRemoveView(RemoveView removeView) {
		mRemoveView = removeView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Uses raw screen coordinates, because dragging moves the view and with it its local
			// coordinates.
			mDownX = mLastX = event.getRawX();
			mDownY = mLastY = event.getRawY();
			mIsTap = true;
			mResetDrag = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mIsTap = false;
			// Local spacing times the view's scale is the spacing on screen.
			mStartSpacing = spacing(event) * v.getScaleX();
			mStartScale = v.getScaleX();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The remaining finger may now be pointer 0: take its position afresh before dragging.
			mResetDrag = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Two or more fingers only scale; dragging waits until one finger is left.
			if (event.getPointerCount() >= 2) {
				if (mStartSpacing > 0) {
					// Current on-screen spacing over the starting one. For example, with start
					// scale 1 and spacing 100, fingers 150 px apart give 1.5; at scale 1.5 the
					// local spacing is 100, so the value holds steady.
					float scale = mStartScale * spacing(event) * v.getScaleX() / mStartSpacing;
					scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
					v.setScaleX(scale);
					v.setScaleY(scale);
				}
				break;
			}
			float x = event.getRawX();
			float y = event.getRawY();
			// Once past the slop, the touch is a drag for the rest of this gesture.
			if (mIsTap && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
				mIsTap = false;
			}
			if (!mIsTap && !mResetDrag) {
				v.setTranslationX(v.getTranslationX() + x - mLastX);
				v.setTranslationY(v.getTranslationY() + y - mLastY);
			}
			// The first single-finger move after a finger lifts only records the position.
			mResetDrag = false;
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (mIsTap) {
				onTap(v, event.getEventTime());
			}
			break;
		}
		return true;
	}

	private void onTap(View v, long time) {
		// Taps count up only on the same view within the timeout. The listener may be set on
		// several views and keeps one shared state.
		if (v == mTappedView && time - mLastTapTime <= mTapTimeout) {
			mTapCount++;
		} else {
			mTapCount = 1;
		}
		mTappedView = v;
		mLastTapTime = time;
		if (mTapCount >= mTapsToRemove) {
			// Reset before the callback so a removed view leaves no count behind.
			mTappedView = null;
			mTapCount = 0;
			if (mRemoveView != null) {
				mRemoveView.onRemoveView(v);
			}
		}
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
