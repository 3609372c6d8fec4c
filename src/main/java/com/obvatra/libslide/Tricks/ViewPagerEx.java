package com.obvatra.libslide.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The support ViewPager with several page change listeners and a page transformer, which this
 * version of the support library lacks.
 */
public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    /**
     * Called for every page as the pager scrolls. Position is the page's offset from the
     * current scroll in page widths: 0 on screen, -1 one page to the left, 1 one to the right.
     */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /**
     * Listeners are called in the order they were added. The same listener added twice is called
     * twice.
     */
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();
    private PageTransformer mTransformer;

    public ViewPagerEx(Context context) {
        this(context, null);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The support pager takes one listener; it hands every event on to all added ones.
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Iterates over a copy, so a listener may add listeners during dispatch without a
                // ConcurrentModificationException.
                for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void setPageTransformer(PageTransformer transformer) {
        mTransformer = transformer;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // super runs first, so the pager's own scroll handling and its listener run before the
        // transforms.
        super.onPageScrolled(position, offset, offsetPixels);
        // With zero width before layout, the division below would give infinite or NaN positions,
        // so the transforms are skipped.
        if (mTransformer == null || getWidth() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decor views are not pages. They keep their place and are never transformed.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            // Example: width 1080, child left 2160 and scrollX 1620 give position 0.5, half a page
            // to the right.
            mTransformer.transformPage(child, (child.getLeft() - getScrollX()) / (float) getWidth());
        }
    }
}
