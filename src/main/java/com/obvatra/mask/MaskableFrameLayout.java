package com.obvatra.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obvatra.pipbottlecamera.R;

/**
 * FrameLayout whose children show only where the mask drawable is opaque. The children are drawn
 * into a layer, then the mask, stretched to the view's bounds, is composited onto it with DST_IN.
 */
public class MaskableFrameLayout extends FrameLayout {
	private Drawable mDrawableMask;
	/**
	 * FILTER_BITMAP_FLAG smooths a bitmap mask when it is stretched to the view's size.
	 */
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public MaskableFrameLayout(Context context) {
		this(context, null);
	}

	public MaskableFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// A layout may name the mask directly (attribute "mask" of MaskableLayout).
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskableLayout, defStyleAttr, 0);
		// Gives 0 when the attribute is absent, which leaves the layout unmasked.
		int mask = a.getResourceId(R.styleable.MaskableLayout_mask, 0);
		// The attributes must be read before recycle, since the TypedArray cannot be used
		// afterwards.
		a.recycle();
		if (mask != 0) {
			setMask(mask);
		}
	}

	/** Uses the drawable resource as the mask; 0 removes the mask. */
	public void setMask(int drawableRes) {
		if (mDrawableMask != null) {
			// Detaches the old mask so its frame changes no longer invalidate this view.
			mDrawableMask.setCallback(null);
		}
		mDrawableMask = drawableRes == 0 ? null : getResources().getDrawable(drawableRes);
		if (mDrawableMask != null) {
			// Lets an AnimationDrawable mask redraw this view as its frames change.
			mDrawableMask.setCallback(this);
		}
		invalidate();
	}

	public Drawable getDrawableMask() {
		return mDrawableMask;
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// A View only accepts invalidations and scheduled frames from drawables it verifies, so
		// the mask must be listed here.
		return who == mDrawableMask || super.verifyDrawable(who);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mDrawableMask == null) {
			super.dispatchDraw(canvas);
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// The outer layer isolates the children, so DST_IN cuts only them and not what is already
		// drawn behind this view.
		int count = canvas.saveLayer(0, 0, w, h, null);
		super.dispatchDraw(canvas);
		// The inner layer holds only the mask; restoring it blends the mask onto the children.
		canvas.saveLayer(0, 0, w, h, mMaskPaint);
		// Bounds are set on every draw, so a size change restretches the mask.
		mDrawableMask.setBounds(0, 0, w, h);
		mDrawableMask.draw(canvas);
		// Pops both layers in order: first the mask onto the children, then the result onto the
		// canvas.
		canvas.restoreToCount(count);
	}
}
