/*
 * Tests push registration and message delivery end to end: PushService.send broadcasts a message,
 * deliver() runs each started GCMIntentService to completion, and the resulting notifications,
 * dialogs and activity starts are inspected. A message arriving while the game is in the
 * foreground posts nothing; once the game is stopped, a notification is posted whose intent opens
 * DialogActivity with a close and an open button. The last test resets the Datamanager singleton
 * between pushes and checks that the notification ids still differ.
 */
package com.dalredex.ftt.google;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import com.dalredex.datamanager.Datamanager;
import com.google.android.gcm.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class PushTest extends ActivityTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers the broadcasts and runs the services they start, as Android would. */
	private void deliver() {
		idle();
		// Each started service must be GCMIntentService before it runs, so a broadcast that starts
		// anything else fails the test.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
			Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
			// Work queued on loopers other than the main one, such as a service's worker thread,
			// is drained first; then the main looper runs what was posted back to it.
			for (Looper looper : ShadowLooper.getAllLoopers())
				if (looper != getMainLooper())
					shadowOf(looper).idle();
			idle();
		}
	}

	private void push(String text) {
		Bundle data = new Bundle();
		// The text travels Base64-encoded under "msg"; NO_WRAP keeps line breaks out of the
		// encoding.
		data.putString("msg", Base64.encodeToString(text.getBytes(), Base64.NO_WRAP));
		PushService.send(app, data);
		deliver();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Intent tapped(int msgIndex) {
		// The notification's PendingIntent is not fired; its saved intent is read so a test can
		// start DialogActivity with it directly.
		return shadowOf(shadowOf(notifications()).getNotification(msgIndex).contentIntent).getSavedIntent();
	}

	private DialogActivity openDialog(int msgIndex) {
		return Robolectric.buildActivity(DialogActivity.class, tapped(msgIndex)).setup().get();
	}

	@Test
	public void registrationGivesAnIdAndTheSameOneAgain() {
		UnityPlayerNativeActivity.gcmRegister("");
		deliver();
		String regId = last("onDeviceToken");
		// The id must begin with the app_id string resource, and a second registration must report
		// the very same id.
		assertTrue(regId.startsWith(activity.getString(R.string.app_id)));

		UnityPlayerNativeActivity.gcmRegister("");
		deliver();
		assertEquals(2, sent("onDeviceToken").size());
		assertEquals(regId, last("onDeviceToken"));
	}

	@Test
	public void registrationErrorGivesDeviceTokenError() {
		// Sends a registration broadcast carrying an error extra, addressed to this package by
		// category and package, and expects the error text passed on to Unity unchanged.
		app.sendBroadcast(new Intent(PushService.ACTION_REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE")
				.addCategory(app.getPackageName()).setPackage(app.getPackageName()));
		deliver();
		assertEquals("SERVICE_NOT_AVAILABLE", last("onDeviceTokenError"));
	}

	@Test
	public void messageInTheBackgroundPostsANotificationWhoseDialogCloseRemovesIt() {
		push("Hello");
		// While the game is in the foreground, a message posts no notification.
		assertEquals(0, shadowOf(notifications()).size());

		controller.pause().stop();
		push("See you");
		// A message that arrives while the game is stopped also finishes the stopped activity.
		assertTrue(activity.isFinishing());
		// The id is read back from the posted notification rather than assumed.
		int msgIndex = shadowOf(notifications()).getActiveNotifications()[0].getId();
		Notification notification = shadowOf(notifications()).getNotification(msgIndex);
		assertEquals(activity.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("See you", notification.extras.getCharSequence(Notification.EXTRA_TEXT));

		DialogActivity dialogActivity = openDialog(msgIndex);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
		assertEquals("See you", shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.buttonOpenApp), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// The negative button closes: the notification is cancelled, DialogActivity finishes and
		// no other activity is started.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(notifications()).getNotification(msgIndex));
		assertTrue(dialogActivity.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void tappingAnotherNotificationOverTheDialogShowsAndRemovesThatOne() {
		controller.pause().stop();
		push("Hello");
		push("See you");
		// Ids are told apart by their text, so the order getActiveNotifications returns does not
		// matter.
		int first = 0, second = 0;
		for (StatusBarNotification posted : notifications().getActiveNotifications()) {
			if ("Hello".contentEquals(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)))
				first = posted.getId();
			else
				second = posted.getId();
		}
		ActivityController<DialogActivity> dialogActivity = Robolectric.buildActivity(DialogActivity.class, tapped(first)).setup();
		AlertDialog firstDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The second tap reaches the running DialogActivity as a new intent; its dialog replaces
		// the first one, which must no longer be showing, and closing it removes only the second
		// notification.
		dialogActivity.pause().newIntent(tapped(second)).resume();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("See you", shadowOf(dialog).getMessage());
		assertFalse(firstDialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(notifications()).getNotification(second));
		assertNotNull(shadowOf(notifications()).getNotification(first));
	}

	@Test
	public void dialogOpenStartsTheGameAndRemovesTheNotification() {
		controller.pause().stop();
		push("Hello");
		int msgIndex = shadowOf(notifications()).getActiveNotifications()[0].getId();
		DialogActivity dialogActivity = openDialog(msgIndex);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(shadowOf(notifications()).getNotification(msgIndex));
		assertEquals(UnityPlayerNativeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dialogActivity.isFinishing());
	}

	@Test
	public void withTheLockScreenShowingTheDialogStartsAtOnce() {
		// Restricted input mode makes the keyguard report the lock screen as showing, and then the
		// push starts DialogActivity straight away with the text in the NotificationMessage extra.
		shadowOf((android.app.KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		controller.pause().stop();
		push("Hello");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Hello", started.getStringExtra("NotificationMessage"));
	}

	@Test
	public void indicesStayDistinctWhenEachPushStartsAFreshProcess() {
		// Clearing the singleton before each push gives each push a fresh Datamanager, so only
		// state kept outside the instance can keep the two ids apart.
		ReflectionHelpers.setStaticField(Datamanager.class, "instance", null);
		push("one");
		ReflectionHelpers.setStaticField(Datamanager.class, "instance", null);
		push("two");
		assertEquals(2, shadowOf(notifications()).size());
		assertNotEquals(shadowOf(notifications()).getActiveNotifications()[0].getId(),
				shadowOf(notifications()).getActiveNotifications()[1].getId());
		// Delivering pushes to a fresh singleton leaves runApp false.
		assertFalse(Datamanager.getInstance().isRunApp());
	}
}
