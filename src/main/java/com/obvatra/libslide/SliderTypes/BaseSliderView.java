package com.obvatra.libslide.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * One slide: an image resource, a description and a bundle of extras. Subclasses build its view.
 */
public abstract class BaseSliderView {

    /**
     * Fit is the only scale type. bindImage maps it to FIT_XY, which does not keep the aspect
     * ratio.
     */
    public enum ScaleType {
        /** Stretched to fill the slide. */
        Fit
    }

    private final Context mContext;
    private String mDescription;
    private int mRes;
    private ScaleType mScaleType = ScaleType.Fit;
    /**
     * Null until bundle is called.
     */
    private Bundle mBundle;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    /**
     * The setters return this, so a slide can be built in one chained expression.
     */
    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(int res) {
        mRes = res;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public Context getContext() {
        return mContext;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * A new view showing this slide.
     */
    public abstract View getView();

    /**
     * Shows the image resource in the given view with the slide's scale type.
     */
    protected void bindImage(ImageView target) {
        if (mScaleType == ScaleType.Fit) {
            target.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // 0 means no image was set, so the view keeps whatever its layout gave it.
        if (mRes != 0) {
            target.setImageResource(mRes);
        }
    }
}
