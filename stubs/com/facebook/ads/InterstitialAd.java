/*
 * Stand-in for the Facebook Audience Network SDK: a full-screen ad with no ad server behind it.
 * loadAd always loads; show displays it and the viewer closes it at once. Each callback is posted
 * to the main thread, as the SDK delivers them.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler main = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private boolean loaded;

	/**
	 * Both arguments are ignored; the SDK keeps the placement id so it can request that ad from
	 * its server.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		main.post(new Runnable() {
			@Override
			public void run() {
				// Loading always succeeds here and onError is never called, whereas the SDK
				// reports failures such as no fill through it.
				loaded = true;
				listener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void destroy() {
		// Drops any queued load or show, so no callback fires after destroy.
		main.removeCallbacksAndMessages(null);
		loaded = false;
	}

	public void show() {
		main.post(new Runnable() {
			@Override
			public void run() {
				// Nothing is drawn and onLoggingImpression never fires; the SDK opens a
				// full-screen ad that stays until the viewer closes it.
				listener.onInterstitialDisplayed(InterstitialAd.this);
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}
}
