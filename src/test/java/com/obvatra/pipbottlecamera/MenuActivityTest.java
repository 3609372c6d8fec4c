/*
 * Checks the launcher screen, covering its banner, its auto-advancing slides and the Classic
 * button, and the back-press flow that asks once for a rating. The rating flag is kept through
 * SaveShare on the application, so the cases in the second test run in sequence, each relying on
 * the flag left by the one before. Network state comes from the shadowed ConnectivityManager and
 * is switched off only in the last case.
 */
package com.obvatra.pipbottlecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.libslide.Tricks.ViewPagerEx;
import com.obvatra.ultils.SaveShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * Idles the main looper after setup so work posted during start-up has run before any check.
	 */
	private static MenuActivity start() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void menuShowsSlidesThatCycleAndTheBanner() {
		MenuActivity menu = start();
		LinearLayout banner = (LinearLayout) menu.findViewById(R.id.banner_layout);
		// Exactly one view is added to the banner layout.
		assertEquals(1, banner.getChildCount());

		Set<View> pagers = new HashSet<View>();
		Flow.collect(menu.findViewById(R.id.slider), ViewPagerEx.class, pagers);
		// Takes the first ViewPagerEx found under the slider; the test expects just one.
		ViewPagerEx pager = (ViewPagerEx) pagers.iterator().next();
		// An array so the anonymous listener can record the last selected page.
		final int[] selected = {-1};
		pager.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			public void onPageSelected(int position) {
				selected[0] = position;
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		Set<String> captions = new HashSet<String>();
		Set<Integer> shown = new HashSet<Integer>();
		// Three steps of 3000 ms: each reads the visible captions and the current page, then lets
		// the auto-advance fire.
		for (int step = 0; step < 3; step++) {
			Set<View> texts = new HashSet<View>();
			Flow.collect(pager, TextView.class, texts);
			for (View text : texts) {
				if (text.getId() == R.id.description) {
					captions.add(((TextView) text).getText().toString());
				}
			}
			shown.add(pager.getCurrentItem());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			// The page change must also have been reported to listeners, not only applied to
			// getCurrentItem.
			assertEquals(pager.getCurrentItem(), selected[0]);
		}
		assertEquals(new HashSet<String>(Arrays.asList("Hannibal", "Big Bang Theory", "House of Cards")), captions);
		// Three distinct current pages over three steps shows the slider moved on during each 3000
		// ms step.
		assertEquals(3, shown.size());
		assertEquals("Classic", ((TextView) menu.findViewById(R.id.btnClassic)).getText().toString());
	}

	@Test
	public void backAsksForARatingOnceThenNeedsTwoPresses() {
		Context app = RuntimeEnvironment.getApplication();
		// Not rated, online: the rate dialog; OK saves the flag, opens the store and ends the app.
		MenuActivity menu = start();
		menu.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.msg_dialog_quest),
				((TextView) dialog.findViewById(R.id.tvDialog)).getText().toString());
		dialog.findViewById(R.id.btnHelpOk).performClick();
		assertTrue(SaveShare.getRateApp(app));
		// The store Intent's data is a market: Uri naming this app's package.
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals("market://details?id=com.obvatra.pipbottlecamera", store.getDataString());
		assertTrue(menu.isFinishing());

		// Rated: the first press only toasts, a second one at once exits.
		menu = start();
		// This new menu reads the flag that OK stored above, so no dialog appears.
		menu.onBackPressed();
		assertEquals(app.getString(R.string.question_back), ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		// The second press follows at once with no looper time passing, so it counts as the quick
		// repeat.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());

		// Not rated: No ends the app without rating; offline, back just finishes.
		SaveShare.addRateApp(app, false);
		menu = start();
		menu.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnHelpNo).performClick();
		assertTrue(menu.isFinishing());
		assertFalse(SaveShare.getRateApp(app));
		// Choosing No starts no store Intent.
		assertNull(shadowOf(menu).getNextStartedActivity());

		// A null active network makes the app behave as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		menu = start();
		Dialog before = ShadowDialog.getLatestDialog();
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		// The latest dialog is still the earlier one, so no rate dialog was shown.
		assertEquals(before, ShadowDialog.getLatestDialog());
	}
}
