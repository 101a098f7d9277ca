/*
 * Stand-in for Google Mobile Ads (not part of this project): loadAd loads a blank ad; show()
 * shows it once, and it is closed at once. Nothing loads another.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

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
		loaded = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("Ads", "interstitial " + adUnitId + " shown");
		Log.i("Ads", "interstitial " + adUnitId + " closed");
		if (listener != null)
			listener.onAdClosed();
	}
}
