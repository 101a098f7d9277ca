/*
 * Stand-in for Google Mobile Ads (not part of this project): a banner that, once an ad is
 * loaded, shows a plain placeholder of its size. A smart banner spans the width, 50 dp high.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = AdSize.BANNER;
	private String adUnitId;
	private boolean loaded = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		setBackgroundColor(Color.rgb(255, 193, 7));
		Log.i("Ads", "banner " + adUnitId + " loaded");
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!loaded) {
			setMeasuredDimension(0, 0);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.getWidth() == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec)
				: Math.round(adSize.getWidth() * density);
		int height = Math.round((adSize.getHeight() == AdSize.AUTO_HEIGHT ? 50 : adSize.getHeight()) * density);
		setMeasuredDimension(width, height);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		loaded = false;
	}
}
