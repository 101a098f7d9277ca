/*
 * Replacement for the GCM client library's service (not served by a registry): a REGISTRATION
 * goes to onRegistered, onUnregistered or onError, a RECEIVE to onMessage.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (PushService.ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra("registration_id");
			if (regId != null) {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (intent.getStringExtra("unregistered") != null) {
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, intent.getStringExtra("unregistered"));
			} else {
				onError(context, intent.getStringExtra("error"));
			}
		} else if (PushService.ACTION_RECEIVE.equals(intent.getAction())) {
			// Every RECEIVE goes to onMessage here, while the real library routes deleted-messages
			// notices to onDeletedMessages.
			onMessage(context, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
