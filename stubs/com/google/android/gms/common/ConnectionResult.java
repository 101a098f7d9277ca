/*
 * Stand-in for Google Play services (not part of this project): why a connection failed, with
 * the screen that resolves it.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final PendingIntent resolution;

	public ConnectionResult(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public int getErrorCode() { return errorCode; }

	public PendingIntent getResolution() { return resolution; }
}
