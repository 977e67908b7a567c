// Stand-in for the ads SDK's InitializationStatus (no ads package is served here).
package com.google.android.gms.ads.initialization;

/**
 * No getAdapterStatusMap here, unlike the real interface.
 */
public interface InitializationStatus {
}
