/*
 * Starts the app the way a home-screen tap would: it asks the package manager for the launcher
 * intent and builds that activity through create, start and resume. It then lets two seconds of
 * looper time pass, taps viewQuoteBtn and lets three more pass. It asserts nothing and only prints
 * which splash views are visible and what the tap led to. SplashTest uses passTime through a
 * static import.
 */
package com.renmelix.affirmation.daily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Starts the app from its launcher, as a phone would, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** Lets ms pass in 100 ms steps, running what falls due on the main and background loopers. */
	static void passTime(long ms) {
		// Time moves in whole 100 ms steps, rounding up: ms 2000 takes 20 steps, while ms 150
		// takes 2, so 200 ms pass.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (Looper looper : ShadowLooper.getAllLoopers())
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive())
					shadowOf(looper).idle();
			// Idled again so that work the background loopers posted back to the main thread runs
			// within the same step.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric
				.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		print("start", splash);
		passTime(2000);
		print("2 s later", splash);
		Button viewQuote = splash.findViewById(R.id.viewQuoteBtn);
		viewQuote.performClick();
		passTime(3000);
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("after View Quote: ad shown " + (viewQuote.getVisibility() == View.INVISIBLE) + ", open "
				+ (next == null ? "none" : next.getComponent().getClassName()) + ", splash finishing " + splash.isFinishing());
	}

	private static void print(String when, Activity splash) {
		Button viewQuote = splash.findViewById(R.id.viewQuoteBtn);
		System.out.println(when + ": splash_first " + shown(splash.findViewById(R.id.splash_first)) + ", splash_logo "
				+ shown(splash.findViewById(R.id.splash_logo)) + ", viewQuoteBtn " + shown(viewQuote) + " \""
				+ viewQuote.getText() + "\"");
	}

	private static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
