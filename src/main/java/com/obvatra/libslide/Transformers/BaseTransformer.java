package com.obvatra.libslide.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.obvatra.libslide.Tricks.ViewPagerEx;

/**
 * Base of the slider's page transformers. Unless paging is enabled, every page is held in place
 * over the current one, so the subclass's effect alone moves the pages.
 */
public abstract class BaseTransformer implements ViewPagerEx.PageTransformer {

    protected abstract void onTransform(View view, float position);

    /**
     * True keeps the pager's own sliding; false holds each page in place.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        // Neutral state first, so a subclass sets only what its effect needs.
        ViewHelper.setAlpha(view, 1f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setScaleY(view, 1f);
        ViewHelper.setRotation(view, 0f);
        ViewHelper.setRotationY(view, 0f);
        if (!isPagingEnabled()) {
            // Cancels the pager's offset. A page at position 1 sits one width to the right, and
            // -width × 1 moves it back over the current page.
            ViewHelper.setTranslationX(view, -view.getWidth() * position);
        }
        onTransform(view, position);
    }
}
