// Stand-in for the ads SDK's OnInitializationCompleteListener (no ads package is served here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
