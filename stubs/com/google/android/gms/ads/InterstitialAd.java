// Stand-in for the ads SDK's InterstitialAd (no ads package is served here): no ad server. loadAd
// reports onAdLoaded on the main thread after the call returns; show() on a loaded ad reports
// onAdOpened then onAdClosed, and does nothing on one not loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;
	
	public InterstitialAd(Context context) {
	}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}
	
	public void show() {
		if (loaded && listener != null) {
			// Both callbacks fire at once here; the real ad calls onAdClosed only when the user
			// dismisses it.
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
