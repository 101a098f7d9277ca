/*
 * Gives each test subclass a freshly launched game activity under Robolectric, plus helpers that
 * read back what was sent to Unity. Before each test, launch resets the shared singleton and the
 * static banner, clears any chosen account, sets the device's Android id and package signature,
 * then builds the activity, sets it up and drains the main looper. Messages to Unity are read from
 * the log under tag "Unity", where each is logged as "gameManager.<method> <argument>".
 */
package com.dalredex.ftt.google;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.provider.Settings;

import com.dalredex.datamanager.Datamanager;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches the game's activity as Android does and reads what it tells Unity. Statics that
 * outlive an activity are reset first, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {
	/**
	 * Fixed so tests can compare it with the id the activity reports.
	 */
	protected static final String ANDROID_ID = "a1b2c3d4e5f60718";

	protected ActivityController<UnityPlayerNativeActivity> controller;
	protected UnityPlayerNativeActivity activity;

	@Before
	public void launch() {
		ReflectionHelpers.setStaticField(Datamanager.class, "instance", null);
		ReflectionHelpers.setStaticField(UnityPlayerNativeActivity.class, "adBanner", null);
		GoogleApiClient.pickAccount(null, Collections.<String>emptyList());
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("0a1b")};
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
		// Drains work the activity posted while starting, so its first messages to Unity are
		// logged before any test reads them.
		idle();
	}

	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** What Unity got for that method, in order. */
	protected static List<String> sent(String method) {
		List<String> messages = new ArrayList<>();
		String prefix = "gameManager." + method + " ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			if (item.msg.startsWith(prefix))
				messages.add(item.msg.substring(prefix.length()));
		return messages;
	}

	/** The last message Unity got for that method. */
	protected static String last(String method) {
		List<String> messages = sent(method);
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
