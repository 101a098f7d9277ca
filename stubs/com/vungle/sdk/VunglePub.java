/*
 * Stand-in for the Vungle video ad SDK (not part of this project): init makes one blank video
 * available; displaying it plays it at once (start, view, end to the listener) and uses it up.
 */
package com.vungle.sdk;

import android.content.Context;
import android.util.Log;

public class VunglePub {
	private static EventListener listener;
	private static boolean videoAvailable = false;

	public interface EventListener {
		void onVungleView(double watchedSeconds, double videoLengthSeconds);

		void onVungleAdStart();

		void onVungleAdEnd();
	}

	public static synchronized void init(Context context, String appId) {
		videoAvailable = true;
	}

	public static synchronized void setEventListener(EventListener eventListener) {
		listener = eventListener;
	}

	public static synchronized boolean isVideoAvailable() {
		return videoAvailable;
	}

	public static synchronized void displayIncentivizedAdvert(String placement, boolean showClose) {
		if (!videoAvailable)
			return;
		videoAvailable = false;
		Log.i("Vungle", "playing a video for " + placement);
		if (listener != null) {
			listener.onVungleAdStart();
			listener.onVungleView(0, 0);
			listener.onVungleAdEnd();
		}
	}

	public static void onPause() {
	}

	public static void onResume() {
	}
}
