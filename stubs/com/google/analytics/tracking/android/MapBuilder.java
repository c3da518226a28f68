/*
 * Stand-in for Google Analytics v3's MapBuilder (not served by any registry): builds the
 * parameters of an app view hit for EasyTracker.send.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> params = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		MapBuilder builder = new MapBuilder();
		builder.params.put("&t", "appview");
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(params);
	}
}
