package com.obvatra.libslide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;

import com.obvatra.libslide.SliderTypes.TextSliderView;
import com.obvatra.libslide.Transformers.AccordionTransformer;
import com.obvatra.libslide.Transformers.FadeTransformer;
import com.obvatra.libslide.Transformers.FlipHorizontalTransformer;
import com.obvatra.libslide.Transformers.RotateUpTransformer;
import com.obvatra.libslide.Transformers.StackTransformer;
import com.obvatra.libslide.Transformers.ZoomInTransformer;
import com.obvatra.libslide.Tricks.ViewPagerEx;
import com.obvatra.pipbottlecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class SliderTransformerTest {

    /**
     * Page width in pixels; offsets below are fractions of it.
     */
    private static final int W = 400;

    @Test
    public void eachPresetCreatesItsTransformerClass() {
        Class<?>[] expected = {AccordionTransformer.class, FadeTransformer.class,
                FlipHorizontalTransformer.class, RotateUpTransformer.class, StackTransformer.class,
                ZoomInTransformer.class};
        SliderLayout.Transformer[] values = SliderLayout.Transformer.values();
        // Enum order must match this array, so a new preset needs an entry here.
        assertEquals(expected.length, values.length);
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i].name(), expected[i], values[i].newTransformer().getClass());
        }
    }

    @Test
    public void accordionPresetFoldsPagesAsThePagerScrolls() {
        // Dragged a quarter page: page 0 sits at -0.25, page 1 at 0.75.
        ViewPagerEx pager = draggedQuarterPage(SliderLayout.Transformer.Accordion);
        View leaving = pager.getChildAt(0), coming = pager.getChildAt(1);
        // Accordion scales by 1 minus the offset (1 - 0.25 and 1 - 0.75). The leaving page pivots
        // on its left edge, the coming one on its right.
        assertEquals(0.75f, leaving.getScaleX(), 1e-4f);
        assertEquals(0f, leaving.getPivotX(), 1e-4f);
        assertEquals(0.25f, coming.getScaleX(), 1e-4f);
        assertEquals(W, coming.getPivotX(), 1e-4f);
        // Paging is off, so both pages are held over the screen.
        assertEquals(0f, onScreenLeft(pager, leaving), 1e-3f);
        assertEquals(0f, onScreenLeft(pager, coming), 1e-3f);
    }

    @Test
    public void pagingDisabledHoldsPagesEnabledKeepsThePagerSliding() {
        // Fade: paging off and no translation of its own, so the base rule alone holds both pages.
        ViewPagerEx fade = draggedQuarterPage(SliderLayout.Transformer.Fade);
        assertEquals(0f, onScreenLeft(fade, fade.getChildAt(0)), 1e-3f);
        assertEquals(0f, onScreenLeft(fade, fade.getChildAt(1)), 1e-3f);
        // Alpha is 1 minus the offset: 0.75 and 0.25.
        assertEquals(0.75f, fade.getChildAt(0).getAlpha(), 1e-4f);
        assertEquals(0.25f, fade.getChildAt(1).getAlpha(), 1e-4f);

        // Stack: the leaving page slides off with the pager, the coming one is held under it.
        ViewPagerEx stack = draggedQuarterPage(SliderLayout.Transformer.Stack);
        // The leaving page sits at -0.25 of 400, which is -100.
        assertEquals(-W * 0.25f, onScreenLeft(stack, stack.getChildAt(0)), 1e-3f);
        assertEquals(0f, onScreenLeft(stack, stack.getChildAt(1)), 1e-3f);

        // RotateUp: paging on, both pages slide with the pager and tilt by -15 degrees a page.
        ViewPagerEx rotate = draggedQuarterPage(SliderLayout.Transformer.RotateUp);
        assertEquals(-W * 0.25f, onScreenLeft(rotate, rotate.getChildAt(0)), 1e-3f);
        assertEquals(W * 0.75f, onScreenLeft(rotate, rotate.getChildAt(1)), 1e-3f);
        // Rotation is -15 times the position: -15 * -0.25 = 3.75 and -15 * 0.75 = -11.25.
        assertEquals(3.75f, rotate.getChildAt(0).getRotation(), 1e-4f);
        assertEquals(-11.25f, rotate.getChildAt(1).getRotation(), 1e-4f);
    }

    private static ViewPagerEx draggedQuarterPage(SliderLayout.Transformer preset) {
        // The pager makes pages only once it is in a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SliderLayout slider = new SliderLayout(activity, null);
        activity.setContentView(slider);
        for (String name : new String[] {"a", "b", "c"}) {
            slider.addSlider(new TextSliderView(activity)
                    .description(name).image(R.drawable.menu));
        }
        slider.setPresetTransformer(preset);
        slider.measure(MeasureSpec.makeMeasureSpec(W, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        slider.layout(0, 0, W, 300);
        ViewPagerEx pager = (ViewPagerEx) slider.findViewById(R.id.daimajia_slider_viewpager);
        // At page 0 only that page and the next are built, so children 0 and 1 are the two pages
        // under test.
        assertEquals(2, pager.getChildCount());
        pager.beginFakeDrag();
        // Dragging left by a quarter width scrolls the pager 100 px toward page 1.
        pager.fakeDragBy(-W * 0.25f);
        return pager;
    }

    /** Where the page shows, relative to the pager's left edge. */
    private static float onScreenLeft(ViewPagerEx pager, View page) {
        // Layout position minus the pager's scroll, plus the transformer's translation.
        return page.getLeft() - pager.getScrollX() + page.getTranslationX();
    }
}
