// Stand-in for the ads SDK's AdListener (no ads package is served here).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdFailedToLoad(LoadAdError error) {}
	public void onAdOpened() {}
	public void onAdClicked() {}
	public void onAdClosed() {}
}
