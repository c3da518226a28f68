/*
 * Stand-in for Google Analytics v3's EasyTracker (not served by any registry). It sends nothing:
 * it keeps the fields set and records each hit, so a run can read which screens were tracked.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;

	private final Map<String, String> fields = new HashMap<String, String>();

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	/**
	 * Records the hit: the fields set so far, overridden by the hit's own parameters.
	 */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		hits.add(hit);
	}

	public void activityStop(Activity activity) {
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
