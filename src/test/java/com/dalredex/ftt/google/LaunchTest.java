/*
 * Checks what launch sets up and how leaving and returning change the shared state kept in
 * Datamanager.
 */
package com.dalredex.ftt.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;

import com.dalredex.datamanager.Datamanager;
import com.dalredex.utls.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.junit.Test;

public class LaunchTest extends ActivityTestBase {

	@Test
	public void launchShowsThePlayerAndTellsUnityTheLocaleAndAndroidId() {
		assertTrue(shadowOf(activity).getContentView() instanceof UnityPlayer);
		assertEquals(Locale.getDefault().toString(), last("SetInitLocale"));
		assertEquals(ANDROID_ID, last("SetAndroidID"));
	}

	@Test
	public void leavingReleasesTheWakeLockAndReturningMarksTheGameRunning() {
		// Acquiring through Utils stores the lock in Datamanager, which is how the test gets hold
		// of it to check that stop releases it.
		Utils.setWakeLock(activity, true);
		PowerManager.WakeLock wakeLock = Datamanager.getInstance().getWakeLock();
		assertTrue(wakeLock.isHeld());

		controller.pause().stop();
		assertFalse(wakeLock.isHeld());
		assertTrue(Datamanager.getInstance().isBackground());

		// restart then resume is how a stopped activity comes back, so this checks that path
		// without a new onCreate.
		controller.restart().resume();
		assertFalse(Datamanager.getInstance().isBackground());
		assertTrue(Datamanager.getInstance().isRunApp());
	}
}
