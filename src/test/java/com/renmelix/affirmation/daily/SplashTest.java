/*
 * Checks Splash under Robolectric. Its splash views give way to viewQuoteBtn after two seconds,
 * and a tap leads to DailyActivity, either when the full-screen ad is dismissed or, when there is
 * no ad, by a timer. The tests choose the route by writing the default shared preferences before
 * they build the activity. The ad comes from the InterstitialAd stub, which loads on the next
 * main-loop turn and closes as soon as it is shown.
 */
package com.renmelix.affirmation.daily;

import static com.renmelix.affirmation.daily.Launch.passTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.dailypedia.DailyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * Robolectric resets the application between tests, so these preferences start empty unless a
	 * test writes them first.
	 */
	private final SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static int visibility(Splash splash, int id) {
		return splash.findViewById(id).getVisibility();
	}

	private static Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void assertDailyOpened(Splash splash) {
		Intent next = nextActivity();
		assertEquals(DailyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(splash.isFinishing());
	}

	private static Dialog tap(Splash splash) {
		splash.findViewById(R.id.viewQuoteBtn).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static long handlerThreads() {
		// Counts the live threads named UIHandler; the last test compares this count before and
		// after destroy to see that Splash's thread has ended.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("UIHandler")).count();
	}

	@Test
	public void startShowsSplashThenHidesIt() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals(View.VISIBLE, visibility(splash, R.id.splash_first));
		assertEquals(View.VISIBLE, visibility(splash, R.id.splash_logo));
		// At 1800 ms the logo still shows, and at 2000 ms both splash views are gone, so the
		// switch falls in between.
		passTime(1800);
		assertEquals(View.VISIBLE, visibility(splash, R.id.splash_logo));
		passTime(200);
		assertEquals(View.GONE, visibility(splash, R.id.splash_first));
		assertEquals(View.GONE, visibility(splash, R.id.splash_logo));
		assertEquals(View.VISIBLE, visibility(splash, R.id.viewQuoteBtn));
	}

	@Test
	public void viewQuoteWithoutAdCountsTheStartAndOpensDailyByTimer() {
		preferences.edit().putInt("isShowFulScreenAd", 0).commit();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Building the activity raised the stored count from 0 to 1, and with that value the tap
		// below gets a progress dialog instead of the ad.
		assertEquals(1, preferences.getInt("isShowFulScreenAd", -1));
		Dialog progress = tap(splash);
		assertTrue(progress.isShowing());
		// Nothing has opened by 2100 ms, but DailyActivity has opened by 2300 ms.
		passTime(2100);
		assertNull(nextActivity());
		passTime(200);
		assertFalse(progress.isShowing());
		assertDailyOpened(splash);
	}

	@Test
	public void newUserSeesTheAdAndItsDismissalOpensDaily() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		tap(splash);
		passTime(100);
		assertEquals(View.INVISIBLE, visibility(splash, R.id.viewQuoteBtn));
		passTime(1000);
		assertDailyOpened(splash);
	}

	@Test
	public void tapBeforeTheAdLoadsShowsItOnceLoaded() {
		// Only create has run, so the tap lands before the ad can load; the dialog stays up until
		// resume and one looper step after it.
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
		Dialog progress = tap(controller.get());
		assertTrue(progress.isShowing());
		controller.start().resume();
		passTime(100);
		assertFalse(progress.isShowing());
		assertEquals(View.INVISIBLE, visibility(controller.get(), R.id.viewQuoteBtn));
		passTime(1000);
		assertDailyOpened(controller.get());
	}

	@Test
	public void subscriberGetsNoAdAndReachesDailyByTimer() {
		preferences.edit().putBoolean("IsSubscriptionDone", true).commit();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		tap(splash);
		passTime(2100);
		assertNull(nextActivity());
		assertEquals(View.VISIBLE, visibility(splash, R.id.viewQuoteBtn));
		passTime(200);
		assertDailyOpened(splash);
	}

	@Test
	public void backDoesNothingAndLeavingDropsTheNavigation() throws Exception {
		long threads = handlerThreads();
		preferences.edit().putInt("isShowFulScreenAd", 0).commit();
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		controller.get().onBackPressed();
		assertFalse(controller.get().isFinishing());
		Dialog progress = tap(controller.get());
		// After userLeaving nothing opens even 3000 ms later, although the timer alone would fire
		// by about 2300 ms.
		controller.userLeaving();
		passTime(3000);
		assertFalse(progress.isShowing());
		assertNull(nextActivity());
		assertFalse(controller.get().isFinishing());
		controller.destroy();
		Thread.sleep(300);
		assertEquals(threads, handlerThreads());
	}
}
