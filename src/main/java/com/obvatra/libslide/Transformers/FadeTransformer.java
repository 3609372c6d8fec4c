/*
 * Sets page alpha from position: 0.6 when more than one page away, otherwise fading linearly to 0
 * at exactly -1 or 1.
 */
package com.obvatra.libslide.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer{

    @Override
    protected void onTransform(View view, float position) {
        if (position < -1 || position > 1) {
            ViewHelper.setAlpha(view, 0.6f);
        } else if (position <= 0 || position <= 1) {
            // Alpha is one minus the distance from centre: -0.25 gives 0.75, 0.5 gives 0.5.
            ViewHelper.setAlpha(view, position <= 0 ? 1 + position : 1 - position);
        } else if (position == 0) {
            ViewHelper.setAlpha(view, 1f);
        }
    }
}
