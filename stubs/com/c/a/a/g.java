/*
 * Stand-in for the Facebook sign-in library's configuration builder (names as the app calls
 * them): a(appId) and a(permissions) set the configuration, a() builds it.
 */
package com.c.a.a;

public class g {

	String appId;

	String[] permissions;

	public g a(String appId) {
		this.appId = appId;
		return this;
	}

	public g a(String[] permissions) {
		this.permissions = permissions;
		return this;
	}

	public g a() {
		g config = new g();
		config.appId = appId;
		config.permissions = permissions;
		return config;
	}
}
