/*
 * Stand-in for the Facebook sign-in library (names as the app calls them). There is no Facebook
 * here: login answers no profile, unless a test's own call gave one with setProfile.
 */
package com.c.a.a;

public class e {

	private static g config;

	private static String[] profile;

	public static void a(g configuration) {
		config = configuration;
	}

	/**
	 * Returns the signed-in user's email, first and last name, or null when nobody signs in.
	 */
	public static String[] login() {
		return (config == null) ? null : profile;
	}

	public static void setProfile(String email, String firstName, String lastName) {
		profile = (email == null) ? null : new String[] { email, firstName, lastName };
	}
}
