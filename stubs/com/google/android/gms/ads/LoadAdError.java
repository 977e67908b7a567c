// Stand-in for the ads SDK's LoadAdError (no ads package is served here): the stand-in never
// fails to load, so nothing makes one.
package com.google.android.gms.ads;

/**
 * Empty here; the real LoadAdError carries a code and message.
 */
public class LoadAdError {
}
