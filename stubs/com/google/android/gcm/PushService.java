/*
 * Stand-in for the device's push service and the push server (not part of this project).
 * It issues registration ids, made from the sender id and a random part, and delivers them and
 * the server's messages to the app as the push service's broadcasts.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public final class PushService {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private PushService() {
	}

	static void register(Context context, String senderId) {
		String regId = senderId + ":" + UUID.randomUUID().toString().replace("-", "");
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra("registration_id", regId));
	}

	/** The push server sends a message with this data to the app. */
	public static void send(Context context, Bundle data) {
		deliver(context, new Intent(ACTION_RECEIVE).putExtras(data));
	}

	private static void deliver(Context context, Intent intent) {
		String packageName = context.getPackageName();
		context.sendBroadcast(intent.addCategory(packageName).setPackage(packageName));
	}
}
