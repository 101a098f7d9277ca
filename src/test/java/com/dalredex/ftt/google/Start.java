/*
 * Runs the app interactively: a single Robolectric test launches the game's activity as the
 * launcher would, then reads commands from standard input one per line and lets the app run until
 * idle after each. handle() turns a command into a push, a lifecycle step, a tap, a dialog click,
 * an account choice, a result for an outside screen or a screen dump, and otherwise calls the
 * activity's static method of that name. settle() drains loopers, runs started services, launches
 * or records started activities and closes finished ones until none of these happens, then updates
 * the notification order; activities, screens and notificationOrder are the state it shares with
 * handle().
 */
package com.dalredex.ftt.google;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.PushService;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the game's activity under Robolectric (the Android host), prints the app's
 * log, then reads the Unity host's and the player's lines from standard input (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Activities launched by settle(), oldest first; the last one is on top.
	 */
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * Outside screens that were started, keyed by request code, until a result command answers and
	 * removes one.
	 */
	private final Map<Integer, Intent> screens = new HashMap<>();
	/**
	 * Ids of active notifications in the order they first appeared, so tap sends the newest.
	 */
	private final List<Integer> notificationOrder = new ArrayList<>();
	private Application app;
	private ShadowApplication host;

	public static void main(String[] args) {
		// JUnitCore runs the class so that the Robolectric runner sets up the Android environment
		// before run().
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Robolectric's main thread outlives the run.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		app = RuntimeEnvironment.getApplication();
		host = shadowOf(app);
		// The device: an Android id, and the installed app's signature.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature(String.format("%016x", new Random().nextLong()))};
		app.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, UnityPlayerNativeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Each non-blank line is echoed after "> " and handled; an exception is printed instead of
		// ending the loop, and for a reflective call the called method's own exception is printed.
		// The end of input ends the run.
		for (String line; (line = in.readLine()) != null; ) {
			if (line.trim().isEmpty())
				continue;
			System.out.println("> " + line);
			try {
				handle(line.trim());
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace(System.out);
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
			settle();
		}
	}

	private void handle(String line) throws Exception {
		String[] words = line.split(" ", 2);
		// Splitting at the first space only, so the argument keeps any later spaces, and a bare
		// command gets an empty argument.
		String arg = words.length > 1 ? words[1] : "";
		switch (words[0]) {
			case "push":
				Bundle data = new Bundle();
				data.putString("msg", Base64.encodeToString(arg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
				PushService.send(app, data);
				break;
			case "background":
				top().pause().stop();
				break;
			case "foreground":
				top().restart().resume();
				break;
			case "tap":
				// Sends the PendingIntent of the newest active notification; with none active,
				// get(-1) throws.
				notification(notificationOrder.get(notificationOrder.size() - 1)).contentIntent.send();
				break;
			case "click":
				click(arg);
				break;
			case "account":
				// The first name is the account to pick and the rest are passed as the other
				// accounts; a single name gives an empty list.
				List<String> names = Arrays.asList(arg.split(" "));
				GoogleApiClient.pickAccount(names.get(0), names.subList(1, names.size()));
				break;
			case "result":
				// "result <requestCode> <resultCode>": the screen stored for that request code is
				// removed and its result delivered to the top activity.
				String[] codes = arg.split(" ");
				Intent screen = screens.remove(Integer.parseInt(codes[0]));
				shadowOf(top().get()).receiveResult(screen, Integer.parseInt(codes[1]), null);
				break;
			case "screen":
				screen();
				break;
			default:
				// Any other word must name a public static method of the activity taking one
				// String, called with the argument; an unknown name throws NoSuchMethodException.
				UnityPlayerNativeActivity.class.getMethod(words[0], String.class).invoke(null, arg);
		}
	}

	/** Runs what the app started until nothing is left to run. */
	private void settle() throws Exception {
		// Loops because each step can make more work: a service may post messages, a launched
		// activity may start another, and a closed one changes what is on top.
		for (boolean busy = true; busy; ) {
			shadowOf(getMainLooper()).idle();
			busy = false;
			for (Intent intent; (intent = host.getNextStartedService()) != null; busy = true)
				runService(intent);
			for (IntentForResult started; (started = host.getNextStartedActivityForResult()) != null; busy = true)
				started(started.intent, started.requestCode);
			host.clearNextStartedActivities();
			for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
				// Finished activities are closed and dropped, which can expose another activity,
				// so the loop runs again.
				if (controller.get().isFinishing()) {
					controller.close();
					activities.remove(controller);
					System.out.println("finished: " + controller.get().getClass().getSimpleName());
					busy = true;
				}
			}
		}
		// Keeps the ids still active in their old order, then appends newly posted ones; for
		// example, an order of [3, 5] with [5, 7] active becomes [5, 7].
		List<Integer> active = new ArrayList<>();
		for (StatusBarNotification posted : notifications().getActiveNotifications())
			active.add(posted.getId());
		notificationOrder.retainAll(active);
		active.removeAll(notificationOrder);
		notificationOrder.addAll(active);
	}

	private void runService(Intent intent) throws Exception {
		Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper != getMainLooper())
				shadowOf(looper).idle();
		// Destroyed after its threads are drained, so each start gets a new service instance.
		service.destroy();
	}

	private void started(Intent intent, int requestCode) throws Exception {
		// Only starts aimed at this app's own classes become activities; anything else is kept as
		// a screen waiting for a result.
		if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// SINGLE_TOP: an activity of that class on top is paused, gets the intent, and resumes.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !activities.isEmpty() && type.isInstance(top().get())) {
				top().pause().newIntent(intent).resume();
				System.out.println("new intent: " + type.getSimpleName());
				return;
			}
			activities.add(Robolectric.buildActivity(type, intent).setup());
			System.out.println("launched: " + type.getSimpleName());
		} else {
			screens.put(requestCode, intent);
			System.out.println("screen started for request " + requestCode + ": " + intent + " " + intent.getExtras());
		}
	}

	/**
	 * Throws when no activity is running.
	 */
	private ActivityController<? extends Activity> top() {
		return activities.get(activities.size() - 1);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification notification(int id) {
		return shadowOf(notifications()).getNotification(id);
	}

	private AlertDialog showingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when the latest dialog is not an AlertDialog or is no longer showing, and click
		// then throws NullPointerException.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private void click(String text) {
		// Tries positive, negative and then neutral, pressing the first button whose label equals
		// the text exactly.
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
			Button button = showingDialog().getButton(which);
			if (button != null && text.contentEquals(button.getText())) {
				button.performClick();
				return;
			}
		}
		throw new IllegalArgumentException("no button " + text);
	}

	private void screen() {
		if (!activities.isEmpty()) {
			Activity activity = top().get();
			System.out.println("activity: " + activity.getClass().getSimpleName());
			printViews((ViewGroup) activity.findViewById(android.R.id.content), "  ");
		}
		AlertDialog dialog = showingDialog();
		if (dialog != null) {
			ShadowAlertDialog shown = shadowOf(dialog);
			StringBuilder buttons = new StringBuilder();
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
				Button button = dialog.getButton(which);
				// Only visible buttons are listed, each in brackets after the message.
				if (button != null && button.getVisibility() == View.VISIBLE)
					buttons.append(" [").append(button.getText()).append("]");
			}
			System.out.println("dialog: " + shown.getTitle() + ": " + shown.getMessage() + buttons);
		}
		for (int id : notificationOrder) {
			Bundle extras = notification(id).extras;
			System.out.println("notification " + id + ": " + extras.getCharSequence(Notification.EXTRA_TITLE)
					+ ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}

	private void printViews(ViewGroup group, String indent) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
			if (view.getId() != View.NO_ID)
				line.append(" id=").append(view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : String.valueOf(view.getId()));
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			line.append(" at ").append(at[0]).append(",").append(at[1]).append(" size ").append(view.getWidth()).append("x").append(view.getHeight());
			if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
				// Printed only when the left or top margin is set; right and bottom margins are
				// never shown.
				if (margins.leftMargin != 0 || margins.topMargin != 0)
					line.append(" margins ").append(margins.leftMargin).append(",").append(margins.topMargin);
			}
			// Gravity is printed in hex only when it differs from START|TOP.
			if (view instanceof RelativeLayout && ((RelativeLayout) view).getGravity() != (Gravity.START | Gravity.TOP))
				line.append(String.format(" gravity=0x%x", ((RelativeLayout) view).getGravity()));
			if (view.getVisibility() != View.VISIBLE)
				line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
			if (view instanceof TextView)
				line.append(" text=\"").append(((TextView) view).getText()).append("\"");
			if (view instanceof WebView)
				line.append(" url=").append(shadowOf((WebView) view).getLastLoadedUrl());
			System.out.println(line);
			// Child groups are printed after their parent's line, indented two more spaces.
			if (view instanceof ViewGroup)
				printViews((ViewGroup) view, indent + "  ");
		}
	}
}
