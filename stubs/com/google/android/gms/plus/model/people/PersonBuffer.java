/*
 * Stand-in for Google+ in Google Play services (not part of this project): the people a query found.
 */
package com.google.android.gms.plus.model.people;

import java.util.List;

public class PersonBuffer {
	private final List<Person> people;

	public PersonBuffer(List<Person> people) {
		this.people = people;
	}

	public int getCount() { return people.size(); }

	public Person get(int position) { return people.get(position); }

	/** Releases the people; the buffer is empty afterwards. */
	public void close() { people.clear(); }
}
