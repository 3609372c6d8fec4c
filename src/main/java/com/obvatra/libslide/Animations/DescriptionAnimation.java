package com.obvatra.libslide.Animations;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.obvatra.pipbottlecamera.R;

/**
 * Hides the description of the slide that leaves and slides the next one's up from the bottom.
 */
public class DescriptionAnimation implements BaseAnimationInterface {

    private static final long DURATION_MS = 400;

    /**
     * Holds only the latest slide-in. Cancelling it leaves translationY wherever it stopped.
     */
    private ObjectAnimator mShowing;

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        hide(current);
    }

    @Override
    public void onCurrentItemDisappear(View current) {
        // A slide-in still running on the leaving page stops where it is.
        if (mShowing != null) {
            mShowing.cancel();
            mShowing = null;
        }
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        hide(next);
    }

    @Override
    public void onNextItemAppear(View next) {
        View description = next.findViewById(R.id.description_layout);
        if (description != null) {
            description.setVisibility(View.VISIBLE);
            // The animation runs from one description height below to 0. Before the first layout
            // the height is 0, and no slide is seen.
            mShowing = ObjectAnimator.ofFloat(description, "translationY", description.getHeight(), 0f);
            mShowing.setDuration(DURATION_MS).start();
        }
    }

    private static void hide(View page) {
        View description = page.findViewById(R.id.description_layout);
        if (description != null) {
            // INVISIBLE, not GONE, keeps the measured height that the slide-in starts from.
            description.setVisibility(View.INVISIBLE);
        }
    }
}
