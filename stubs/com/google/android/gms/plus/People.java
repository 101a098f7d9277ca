/*
 * Stand-in for Google+ in Google Play services (not part of this project): a people query's result.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.PersonBuffer;

public final class People {
	public static class LoadPeopleResult {
		private final Status status;
		private final PersonBuffer personBuffer;

		LoadPeopleResult(Status status, PersonBuffer personBuffer) {
			this.status = status;
			this.personBuffer = personBuffer;
		}

		public Status getStatus() { return status; }

		public PersonBuffer getPersonBuffer() { return personBuffer; }
	}
}
