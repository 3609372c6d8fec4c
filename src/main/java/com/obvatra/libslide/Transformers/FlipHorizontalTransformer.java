/*
 * Rotates a page about its vertical centre axis by 180 degrees per page of offset, hiding it once
 * turned beyond edge-on.
 */
package com.obvatra.libslide.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float rotation = 180f * position;
        // Position 0.6 gives 108 degrees, which is past 90, so alpha becomes 0.
        ViewHelper.setAlpha(view, rotation > 90f || rotation < -90f ? 0 : 1);
        ViewHelper.setPivotY(view, view.getHeight() * .5f);
        ViewHelper.setPivotX(view, view.getWidth() * .5f);
        ViewHelper.setRotationY(view, rotation);
    }
}
