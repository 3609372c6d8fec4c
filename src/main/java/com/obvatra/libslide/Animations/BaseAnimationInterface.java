/*
 * Four callbacks for a page change: two for the leaving view, two for the arriving one.
 */
package com.obvatra.libslide.Animations;

import android.view.View;

public interface BaseAnimationInterface {
    void onPrepareCurrentItemLeaveScreen(View current);
    void onCurrentItemDisappear(View current);
    void onPrepareNextItemShowInScreen(View next);
    void onNextItemAppear(View next);
}
