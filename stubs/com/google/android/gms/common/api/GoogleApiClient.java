/*
 * Stand-in for Google Play services' client and the device's Google account (not part of this
 * project). There is no account at first: connect() then fails with SIGN_IN_REQUIRED and the
 * sign-in screen as its resolution. The player picking an account on that screen is the host's
 * part (pickAccount); with an account, connect() succeeds. Results come on the main looper.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleApiClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private static String account = null;
	private static List<String> circles = Collections.emptyList();

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String connectedAccount = null;
	private boolean connecting = false;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	/** The player picks an account on the sign-in screen; null forgets it. */
	public static synchronized void pickAccount(String name, List<String> people) {
		account = name;
		circles = new ArrayList<String>(people);
	}

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListener = builder.failedListener;
	}

	public void connect() {
		if (connecting || connectedAccount != null)
			return;
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				synchronized (GoogleApiClient.class) {
					connectedAccount = account;
				}
				if (connectedAccount != null) {
					callbacks.onConnected(null);
				} else {
					Intent signIn = new Intent(ACTION_SIGN_IN);
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
							PendingIntent.getActivity(context, 0, signIn, 0)));
				}
			}
		});
	}

	public void disconnect() {
		handler.removeCallbacksAndMessages(null);
		connecting = false;
		connectedAccount = null;
	}

	public boolean isConnected() { return connectedAccount != null; }

	public boolean isConnecting() { return connecting; }

	/** The account this client is connected with, or null. */
	public String getAccountName() { return connectedAccount; }

	/** The people in the connected account's circles. */
	public List<String> getCircles() {
		synchronized (GoogleApiClient.class) {
			return isConnected() ? new ArrayList<String>(circles) : new ArrayList<String>();
		}
	}

	public static class Builder {
		private final Context context;
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks = listener;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListener = listener;
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addApi(Api api, Object options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
