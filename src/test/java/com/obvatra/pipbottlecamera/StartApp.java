/*
 * Builds the launcher screen, idles the main looper, draws its decor view into a bitmap and writes
 * it as a PNG. It then steps the slider three times by 3000 ms, collecting slide captions, and
 * prints them along with every Button's text and whether the banner layout has children. Nothing
 * is asserted; the results are only printed.
 */
package com.obvatra.pipbottlecamera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Starts the app under Robolectric as a user would: builds the launcher screen, lets the SDK
 * stand-in finish, saves a screenshot to target/menu.png and prints what the screen shows. Not a
 * test (the suite skips it): run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = menu.getWindow().getDecorView();
		// The bitmap takes the laid-out decor view's size, so the screenshot matches the measured
		// screen.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// A relative path under target in the working directory; FileOutputStream throws if that
		// folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// LinkedHashSet keeps captions in the order first seen and drops repeats.
		Set<String> captions = new LinkedHashSet<String>();
		for (int slide = 0; slide < 3; slide++) {
			Set<View> texts = new HashSet<View>();
			Flow.collect(menu.findViewById(R.id.slider), TextView.class, texts);
			for (View text : texts) {
				if (text.getId() == R.id.description) {
					captions.add(((TextView) text).getText().toString());
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		}
		Set<View> buttons = new LinkedHashSet<View>();
		// Starts from the root view so buttons outside the menu layout are listed too.
		Flow.collect(menu.findViewById(R.id.btnClassic).getRootView(), Button.class, buttons);
		System.out.println("Slides: " + captions);
		for (View button : buttons) {
			System.out.println("Button: " + ((Button) button).getText());
		}
		ViewGroup banner = (ViewGroup) menu.findViewById(R.id.banner_layout);
		System.out.println("Banner added: " + (banner.getChildCount() > 0));
		System.out.println("Screenshot: target/menu.png");
	}
}
