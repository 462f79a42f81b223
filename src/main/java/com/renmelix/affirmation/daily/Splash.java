/*
 * Shows the splash screen, copies the app's fixed settings into the MyApplication singleton, and
 * can show a full-screen interstitial ad before opening DailyActivity. onCreate starts a
 * HandlerThread and posts message 0, which stores the settings and then schedules message 1 to
 * hide the splash images. onStart loads the ad. Tapping the quote button calls onViewQuote, which
 * shows a progress dialog and schedules message 2 as a fallback that opens the next screen if no
 * ad appears. A displayed ad cancels that fallback, and closing the ad posts message 3 to move on.
 */
package com.renmelix.affirmation.daily;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dailypedia.DailyActivity;
import com.dailypedia.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;

public class Splash extends Activity {
	/**
	 * Read once in onCreate from shared preferences; when true, no interstitial is loaded or
	 * shown.
	 */
	private boolean IsSubscriptionDone;
	private boolean isHasCategory = false;
	private String dataBaseName = "secretdaily", top_title = "Art Of Affirmation";
	private final String MasterName = "Art Of Affirmation", adUnitId = "YOUR_BANNER_PLACEMENT_ID", adUnitFscreen = "YOUR_INTERSTITIAL_PLACEMENT_ID",
			about_master = "The Secret Affirmation teaches that all humans have the capacity to attain enlightenment.";
	private String rate_googlePlay_msg = "Rate The Secret Affirmation Daily now on Google Play Store.",
			share_msg = "Share The Secret Affirmation Daily with your fellow devotees!";
	private int[] masterImageArray = { R.drawable.daily, R.drawable.daily1, R.drawable.daily2, R.drawable.daily3, R.drawable.daily4 };

	private int app_icon = R.drawable.launch_icon, ringtone_file = R.raw.chinese_music;
	private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private String inApp_productId = "make_ad_free_the_secret";
	/**
	 * Runs on the HandlerThread's looper, not the main thread, so the UI work in cases 1 and 2 is
	 * posted back with runOnUiThread. The WeakReference means that a message arriving after the
	 * activity has been collected does nothing.
	 */
	private static class HandlerClass extends Handler {
		private final WeakReference<Splash> mSplash;

		HandlerClass(Looper looper, Splash splash) {
			super(looper);
			mSplash = new WeakReference<Splash>(splash);
		}

		public void handleMessage(Message msg) {
			final Splash splash = mSplash.get();
			if (splash != null) {
				switch (msg.what) {
				case 0:
					try {
						// call this method always
						StringBuilder builder = new StringBuilder();
						// Joins the drawable ids with a trailing comma, so ids 5 and 7 give
						// "5,7,".
						for (int i : splash.masterImageArray)
							builder.append(i).append(",");

						MyApplication myApp = MyApplication.getInstance();
						myApp.setDBFilePath(splash.dbFilePath);
						myApp.setShowAdAtSplash(splash.isShowAdAtSplash);
						myApp.setDataBaseName_db(splash.dataBaseName);
						myApp.setAdUnitId(splash.adUnitId);
						myApp.setInterstitialAdsId(splash.adUnitFscreen);
						myApp.setMastername(splash.MasterName);
						myApp.setAbout_master(splash.about_master);
						// set have sub category true or false
						myApp.setHasCategory(splash.isHasCategory);
						myApp.setApp_icon(splash.app_icon);
						myApp.setTop_title(splash.top_title);
						myApp.setMusic_raw(splash.ringtone_file);
						// don't have to change start
						myApp.setMasterImgNames(builder.toString());
						myApp.setRateGooglePlay_msg(splash.rate_googlePlay_msg);
						myApp.setShare_msg(splash.share_msg);
						myApp.setArrow_left_image(R.drawable.arrow_left);
						myApp.setArrow_right_image(R.drawable.arrow_right);
						// use for ads or inapp purchase
						myApp.setIn_app_billPublicKey(splash.base64EncodedPublicKey);
						myApp.setIn_app_productsId(splash.inApp_productId);

						myApp.setShowDailypediaAD(splash.isShowDailypediaAD);
						// don't have to change end
					} catch (Exception e) {
						Log.e("", "exception :" + e);
						e.printStackTrace();
					}

					// Message 1 is queued even if one of the setters above threw, so the splash
					// images are still hidden.
					splash.mHandler.sendEmptyMessageDelayed(1, 1800);
					break;

				case 1:
					splash.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							splash.findViewById(R.id.splash_first).setVisibility(View.GONE);
							splash.findViewById(R.id.splash_logo).setVisibility(View.GONE);
						}
					});

					break;
				case 2:
					// On the main thread, as the ad callbacks: a shown ad has cancelled the dialog.
					splash.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Null means an ad or leaving the app has already dismissed the
							// dialog, so this fallback must not open the next screen a second
							// time.
							if (splash.mProgressDialog == null)
								return;
							splash.cancelProgressBar();
							splash.displayToast("Load Next Screen: " + splash.isNextActivityCalled);
							splash.isNextActivityCalled = true;
							Intent i = new Intent(splash, DailyActivity.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							splash.startActivity(i);
							splash.finish();
						}
					});
					break;
				case 3:
					// Posted 800 ms after the ad is closed. Unlike case 2, it starts the activity
					// directly from the handler thread.
					Intent i = new Intent(splash, DailyActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					splash.startActivity(i);
					splash.finish();
					break;
				}
			}
		}
	}

	private InterstitialAd interstitial;
	private ProgressDialog mProgressDialog = null;

	private MyApplication myApplication;
	private boolean isNextActivityCalled;

	private HandlerClass mHandler = null;

	private String dbFilePath = "SecretAffirmation/dailypedia.db";
	private boolean isShowAdAtSplash = true, isShowDailypediaAD = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		myApplication = MyApplication.getInstance();
		// Subscription state persists under this key; it defaults to false when it was never
		// written.
		IsSubscriptionDone = myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false);

		// The handler is created only once per instance, and its thread lives until onDestroy
		// quits the looper.
		if (mHandler == null) {
			HandlerThread handlerThread = new HandlerThread("UIHandler");
			handlerThread.start();
			mHandler = new HandlerClass(handlerThread.getLooper(), this);
		}
		// The settings are copied off the main thread after a 100 ms delay, so setContentView's
		// layout can appear first.
		mHandler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so each restart replaces the interstitial with a newly loaded one.
		if (isShowAdAtSplash)
			loadFullScreenAd();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		displayToast("onUserLeaveHint");
		cancelProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The empty body keeps the back key from closing the splash.
	 */
	@Override
	public void onBackPressed() {
	}

	public void onViewQuote(View vObj) {
		// Fallback delay is 2200 ms when splash ads are on, giving an ad still loading time to
		// appear, and 1200 ms otherwise. Showing the ad cancels it through cancelProgressBar.
		mHandler.sendEmptyMessageDelayed(2, isShowAdAtSplash ? 2200 : 1200);
		progressBar();
		// If the ad has not loaded yet, onAdLoaded shows it later, as long as the dialog is still
		// up.
		if (interstitial != null && interstitial.isAdLoaded() && !IsSubscriptionDone) {
			interstitial.show();
		}
	}

	private void progressBar() {
		try {
			// The dialog is non-cancelable, so only message 2, an ad callback or leaving the app
			// can close it.
			mProgressDialog = ProgressDialog.show(this, "", "", true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			Log.e("", "exception :" + e);
			e.printStackTrace();
		}
	}

	private void cancelProgressBar() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Removing message 2 here stops the fallback timer whenever the dialog is closed by
			// other means.
			mHandler.removeMessages(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isNextActivityCalled = true;
		// Quitting the looper ends the handler thread and discards any message still queued.
		mHandler.getLooper().quit();
		if (interstitial != null)
			interstitial.destroy();
	}

	private void loadFullScreenAd() {
		try {
			// Launch counter with default 2. Starting from stored 0, one start writes 1 and
			// another writes 2 without loading, and only later starts load an ad. A fresh install
			// loads at once.
			int i = myApplication.getSharedPreferences().getInt("isShowFulScreenAd", 2);
			if (!IsSubscriptionDone && i > 1) {
				// Any earlier ad is destroyed before it is replaced.
				if (interstitial != null)
					interstitial.destroy();
				interstitial = new InterstitialAd(this, adUnitFscreen);
				interstitial.setAdListener(new InterstitialAdListener() {
					@Override
					public void onAdLoaded(Ad ad) {
						displayToast("onAdLoaded");
						// The ad is shown here only while the dialog is open, so a load that
						// finishes before the tap just keeps the ad ready for onViewQuote.
						if (!IsSubscriptionDone && mProgressDialog != null) {
							cancelProgressBar();
							interstitial.show();
						}
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						isNextActivityCalled = true;
						mHandler.sendEmptyMessageDelayed(3, 800);
						displayToast("onInterstitialDismissed " + isNextActivityCalled);
					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
						displayToast("onInterstitialDisplayed");
						Button viewQuote = findViewById(R.id.viewQuoteBtn);
						// Hiding the button stops a second tap from scheduling another message 2.
						viewQuote.setVisibility(View.INVISIBLE);
						cancelProgressBar();
					}

					@Override
					public void onError(Ad ad, AdError adError) {
						Log.e("", "adError ErrorMessage:" + adError.getErrorMessage());
						Log.e("", "adError ErrorCode:" + adError.getErrorCode());
					}

					@Override
					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}
				});
				interstitial.loadAd();
			} else if (i < 2) {
				myApplication.getEditor().putInt("isShowFulScreenAd", ++i);
				myApplication.getEditor().commit();
			}
		} catch (Exception e) {
			Log.e("", "exception :" + e);
			e.printStackTrace();
		}
	}

	/**
	 * The body is empty, so the debug messages passed here have no effect.
	 */
	private void displayToast(String msg) {
	}
}
