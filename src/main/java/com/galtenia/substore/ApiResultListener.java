/*
 * An AQuery callback that the library calls once a request ends, with the URL, the body as a
 * String and the status.
 */
package com.galtenia.substore;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Logs the registration server's answer, or the status of a failed request.
 */
public class ApiResultListener extends AjaxCallback<String> {

	private final FragmentLogin fragment;

	public ApiResultListener(FragmentLogin fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(String url, String result, AjaxStatus status) {
		// A null result means the request failed, so the log drops to warn level and the status
		// code and message take the place of the body.
		if (result != null) {
			Log.i("ApiResultListener", url + ": " + result);
		}
		else {
			Log.w("ApiResultListener", url + " failed: " + status.getCode() + " " + status.getMessage());
		}
	}
}
