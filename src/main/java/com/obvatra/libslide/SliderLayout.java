/*
 * Hosts a ViewPagerEx filled from a list of slides and drives the slide animation from the pager's
 * events. The adapter tags each page view with its slide, so pageView can find the view on screen
 * for a position, and leave and appear hand that view to the custom animation. The page change
 * listener keeps mLeaving and mShown, so a page gets one leave per move and one appear when the
 * pager lands. Moving on by itself is a Runnable on the main-thread Handler, posted again every
 * mDuration ms while the view is attached.
 */
package com.obvatra.libslide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvatra.libslide.Animations.BaseAnimationInterface;
import com.obvatra.libslide.SliderTypes.BaseSliderView;
import com.obvatra.libslide.Transformers.AccordionTransformer;
import com.obvatra.libslide.Transformers.BaseTransformer;
import com.obvatra.libslide.Transformers.FadeTransformer;
import com.obvatra.libslide.Transformers.FlipHorizontalTransformer;
import com.obvatra.libslide.Transformers.RotateUpTransformer;
import com.obvatra.libslide.Transformers.StackTransformer;
import com.obvatra.libslide.Transformers.ZoomInTransformer;
import com.obvatra.libslide.Tricks.ViewPagerEx;
import com.obvatra.pipbottlecamera.R;

import java.util.ArrayList;

/**
 * A pager of slides that can move on by itself, with a page transformer and an animation for the
 * slides that leave and appear.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Accordion(AccordionTransformer.class),
        Fade(FadeTransformer.class),
        FlipHorizontal(FlipHorizontalTransformer.class),
        RotateUp(RotateUpTransformer.class),
        Stack(StackTransformer.class),
        ZoomIn(ZoomInTransformer.class);

        private final Class<? extends BaseTransformer> mType;

        Transformer(Class<? extends BaseTransformer> type) {
            mType = type;
        }

        /**
         * Needs an accessible no-argument constructor in the transformer class. Any reflection
         * failure is rethrown as IllegalStateException with the cause kept.
         */
        public BaseTransformer newTransformer() {
            try {
                return mType.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + mType.getName(), e);
            }
        }
    }

    private final ViewPagerEx mPager;
    private final ArrayList<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseAnimationInterface mAnimation;
    private long mDuration;
    /** True from the pager starting to move until a page is selected or it settles back. */
    private boolean mLeaving;
    /** Position of the page last selected. */
    private int mShown;

    /**
     * Steps one page forward and wraps: with 3 slides, page 2 goes to (2 + 1) % 3 = 0. With fewer
     * than two slides it only waits, and it posts itself again each time, so it runs until its
     * callbacks are removed.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            int count = mSliders.size();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            mHandler.postDelayed(this, mDuration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPagerEx(context);
        mPager.setId(R.id.daimajia_slider_viewpager);
        mPager.setAdapter(new SliderAdapter());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only selection and scroll state drive the slide animation.
            }

            @Override
            public void onPageSelected(int position) {
                // A new page can be chosen while the pager still settles from the last move.
                if (!mLeaving) {
                    // A selection that came with no scroll first, such as a jump that is not
                    // smooth, has had no leave yet, so the old page leaves here.
                    leave(mShown);
                }
                // mShown is updated before appear, so the next leave targets the page now on
                // screen.
                mShown = position;
                mLeaving = false;
                appear(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the first state that is not idle in a move marks the shown page as leaving.
                // Later changes between dragging and settling do not call leave again.
                if (state != ViewPager.SCROLL_STATE_IDLE && !mLeaving) {
                    mLeaving = true;
                    leave(mShown);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && mLeaving) {
                    // The pager came back to the page it left: show it again.
                    mLeaving = false;
                    appear(mShown);
                }
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        // The adapter reads mSliders directly, so it must be told after every add.
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void setPresetTransformer(Transformer transformer) {
        // Each call builds a new transformer instance.
        mPager.setPageTransformer(transformer.newTransformer());
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        mAnimation = animation;
    }

    /**
     * Moves to the next slide every ms milliseconds, after the last one back to the first.
     */
    public void setDuration(long ms) {
        mDuration = ms;
        // A pending step is dropped first, so repeated calls never stack cycles. A value of 0 or
        // less stops the slides moving on by themselves.
        mHandler.removeCallbacks(mCycle);
        if (ms > 0) {
            mHandler.postDelayed(mCycle, ms);
        }
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the cycle again with the stored duration, because detaching removed it.
        setDuration(mDuration);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the cycle of posts, so no step runs once the view is
        // detached.
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    private void leave(int position) {
        View current = pageView(position);
        // With no animation set, or no page view for the position, there is nothing to animate.
        if (mAnimation != null && current != null) {
            mAnimation.onPrepareCurrentItemLeaveScreen(current);
            mAnimation.onCurrentItemDisappear(current);
        }
    }

    private void appear(int position) {
        View next = pageView(position);
        if (mAnimation != null && next != null) {
            mAnimation.onPrepareNextItemShowInScreen(next);
            mAnimation.onNextItemAppear(next);
        }
    }

    /**
     * Returns null for a position out of range, or for a slide whose page the pager has not added
     * as a child.
     */
    private View pageView(int position) {
        if (position < 0 || position >= mSliders.size()) {
            return null;
        }
        BaseSliderView slider = mSliders.get(position);
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View child = mPager.getChildAt(i);
            // Matches by identity on the tag that instantiateItem set, because the pager's child
            // order need not follow the slide order.
            if (child.getTag(R.id.daimajia_slider_viewpager) == slider) {
                return child;
            }
        }
        return null;
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseSliderView slider = mSliders.get(position);
            // The slide builds a new view on each call, so a page that is destroyed and created
            // again gets a fresh view.
            View view = slider.getView();
            view.setTag(R.id.daimajia_slider_viewpager, slider);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object handed to the pager is the view itself.
            return view == object;
        }
    }
}
