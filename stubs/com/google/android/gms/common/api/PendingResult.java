/*
 * Stand-in for Google Play services (not part of this project): a call's result, handed to the
 * callback when it is set.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		callback.onResult(result);
	}
}
