/*
 * Stand-in for Google+ in Google Play services (not part of this project): a person made from an
 * account name.
 */
package com.google.android.gms.plus.model.people;

public class Person {
	private final String id;

	public Person(String accountName) {
		id = accountName;
	}

	public String getId() { return id; }

	public String getDisplayName() { return id.split("@")[0]; }

	public String getUrl() { return "https://plus.google.com/" + id; }

	public Image getImage() { return new Image(getUrl() + "/photo.jpg"); }

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() { return url; }
	}
}
