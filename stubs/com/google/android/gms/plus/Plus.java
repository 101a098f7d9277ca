/*
 * Stand-in for Google+ in Google Play services (not part of this project). People are made from
 * the connected account and the people in its circles (see GoogleApiClient).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();

	public static final class AccountApi {
		/** Forgets the account picked on the sign-in screen; the client must be connected. */
		public static void clearDefaultAccount(GoogleApiClient client) {
			if (!client.isConnected())
				throw new IllegalStateException("GoogleApiClient must be connected.");
			GoogleApiClient.pickAccount(null, Collections.<String>emptyList());
		}
	}

	public static final class PeopleApi {
		public static Person getCurrentPerson(GoogleApiClient client) {
			return client.isConnected() ? new Person(client.getAccountName()) : null;
		}

		public static PendingResult<People.LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
			List<Person> people = new ArrayList<Person>();
			for (String name : client.getCircles())
				people.add(new Person(name));
			Status status = new Status(client.isConnected() ? 0 : ConnectionResult.SIGN_IN_REQUIRED);
			return new PendingResult<People.LoadPeopleResult>(new People.LoadPeopleResult(status, new PersonBuffer(people)));
		}
	}
}
