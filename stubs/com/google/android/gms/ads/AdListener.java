/*
 * Stand-in for Google Mobile Ads (not part of this project): hears an ad's events.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
