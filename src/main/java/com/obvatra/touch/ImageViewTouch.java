package com.obvatra.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView the user can pan (one or more fingers) and pinch-zoom. A new image is scaled to fill
 * the view and centred once the view has a size; the zoom stays between MIN_ZOOM and MAX_ZOOM
 * times that starting scale.
 */
public class ImageViewTouch extends ImageView {
	private static final float MIN_ZOOM = 0.5f;
	private static final float MAX_ZOOM = 5f;

	private final Matrix mMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private ScaleGestureDetector mScaleDetector;
	private float mBaseScale = 1f;
	private float mLastX, mLastY;

	public ImageViewTouch(Context context) {
		this(context, null);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX is needed for setImageMatrix to place the image; other scale types ignore the
		// matrix.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mMatrix.getValues(mValues);
				// The matrix only ever holds scale and translation, so MSCALE_X is the current
				// zoom.
				float scale = mValues[Matrix.MSCALE_X];
				// Clamps the resulting zoom and applies only the ratio, around the fingers' focus.
				// For example, with base 2, current 9.5 and factor 1.2, the 11.4 is cut to 10, so
				// the step is 10 / 9.5.
				float target = Math.max(mBaseScale * MIN_ZOOM, Math.min(mBaseScale * MAX_ZOOM, scale * detector.getScaleFactor()));
				mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView.setImageBitmap also ends here, so every new picture is refitted.
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Any size change refits from scratch and drops the user's pan and zoom.
		fitImage();
	}

	/** Scales the image to cover the view and centres it; waits when there is no size yet. */
	private void fitImage() {
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// max makes the image cover the view, with the excess cropped evenly. For example, a
		// 1200x800 image in a 600x600 view gets scale 0.75, giving 900x600 shifted by -150 on x.
		mBaseScale = Math.max((float) w / dw, (float) h / dh);
		mMatrix.setScale(mBaseScale, mBaseScale);
		mMatrix.postTranslate((w - dw * mBaseScale) / 2f, (h - dh * mBaseScale) / 2f);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return false;
		}
		// The detector sees every event, including those handled below, so pinch and pan run
		// together.
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			setFocus(event, -1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The lifting pointer is still in this event. Leaving it out keeps the focus on the
			// fingers that stay, so the next move does not jump.
			setFocus(event, event.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = mLastX, y = mLastY;
			setFocus(event, -1);
			// Pan is the change in the mean finger position since the last event.
			mMatrix.postTranslate(mLastX - x, mLastY - y);
			setImageMatrix(mMatrix);
			break;
		}
		return true;
	}

	/** Stores the mean position of the pointers, leaving out the one at index skip. */
	private void setFocus(MotionEvent event, int skip) {
		float sx = 0, sy = 0;
		int n = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != skip) {
				sx += event.getX(i);
				sy += event.getY(i);
				n++;
			}
		}
		if (n > 0) {
			mLastX = sx / n;
			mLastY = sy / n;
		}
	}
}
