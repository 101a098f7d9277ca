package com.dalredex.ftt.google;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the activity's static banner, interstitial and video ad calls and checks the views they
 * create and the callbacks sent to Unity. Each call is followed by idle() because its work is
 * posted to the main looper; the banner is found through its fixed view id.
 */
public class AdsTest extends ActivityTestBase {

	private View banner() {
		return activity.findViewById(UnityPlayerNativeActivity.bannerViewId);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void bannerIsCreatedHiddenAtTheBottomRightThenShownAndHidden() {
		UnityPlayerNativeActivity.createBanner("SMART_BANNER");
		idle();
		assertEquals(1, sent("onCreateBaner").size());
		assertEquals(View.GONE, banner().getVisibility());
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((RelativeLayout) banner().getParent()).getGravity());

		UnityPlayerNativeActivity.showBanner("");
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		// On the default screen a smart banner is 320 wide.
		assertEquals(320, banner().getWidth());

		UnityPlayerNativeActivity.hideBanner("");
		idle();
		assertEquals(View.GONE, banner().getVisibility());

		UnityPlayerNativeActivity.createBanner("leaderboard");
		UnityPlayerNativeActivity.showBanner("");
		idle();
		assertEquals(2, sent("onCreateBaner").size());
		// A second create, here with another size name, is still reported to Unity, yet the shown
		// banner keeps its 320 width.
		assertEquals(320, banner().getWidth());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void bannerSizeNamesMatchWithoutCaseAndAnythingElseIsBanner() {
		String[] names = {"medium_rectangle", "Full_Banner", "LEADERBOARD", "smart_banner", "large", ""};
		// Expected width and height at mdpi, matched to names by index; smart_banner takes the
		// 480dp screen width, and an unknown or empty name falls back to 320x50.
		int[][] sizes = {{300, 250}, {468, 60}, {728, 90}, {480, 50}, {320, 50}, {320, 50}};
		for (int i = 0; i < names.length; i++) {
			// Cleared before each create so every size name gets its own banner.
			ReflectionHelpers.setStaticField(UnityPlayerNativeActivity.class, "adBanner", null);
			UnityPlayerNativeActivity.createBanner(names[i]);
			UnityPlayerNativeActivity.showBanner("");
			idle();
			assertEquals(names[i], sizes[i][0], banner().getWidth());
			assertEquals(names[i], sizes[i][1], banner().getHeight());
			// Drops the fixed id from the measured banner so the next findViewById finds the new
			// banner rather than this one.
			banner().setId(View.NO_ID);
		}
	}

	@Test
	public void interstitialShowsAndClosesThenAnotherIsLoadedForTheNextCall() {
		UnityPlayerNativeActivity.showInterstitialAd("");
		idle();
		assertEquals(1, sent("OnFailedLoadInstitialAd").size());
		UnityPlayerNativeActivity.showInterstitialAd("");
		idle();
		assertEquals(2, sent("OnFailedLoadInstitialAd").size());
		// Each show both sends OnFailedLoadInstitialAd and logs a line ending in " shown" under
		// tag Ads, so two calls give two of each.
		assertEquals(2, logs("Ads").stream().filter(message -> message.endsWith(" shown")).count());
	}

	@Test
	public void videoAdPlaysOnceThenIsUnavailable() {
		UnityPlayerNativeActivity.showVungleAdvert("level_end");
		idle();
		assertEquals(1, sent("OnCompleteLoadForMovieAd").size());
		// The first play sends one completion and logs two lines under tag VUNGLE.
		assertEquals(2, logs("VUNGLE").size());

		UnityPlayerNativeActivity.showVungleAdvert("level_end");
		idle();
		// The second play fails, and the completion count stays at one.
		assertEquals(1, sent("OnFailedLoadForMovieAd").size());
		assertEquals(1, sent("OnCompleteLoadForMovieAd").size());
	}
}
