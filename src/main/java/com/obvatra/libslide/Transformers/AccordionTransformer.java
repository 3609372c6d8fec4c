package com.obvatra.libslide.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AccordionTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // The leaving page folds toward its left edge, the coming one unfolds from its right edge.
        ViewHelper.setPivotX(view, position < 0 ? 0f : view.getWidth());
        // For example, position -0.25 gives scale 0.75. At position ±1 the page is squeezed to
        // zero width.
        ViewHelper.setScaleX(view, position < 0 ? 1f + position : 1f - position);
    }
}
