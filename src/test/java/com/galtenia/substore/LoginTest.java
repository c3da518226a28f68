/*
 * Tests user registration against a local submit-user server. The server is started before each
 * test and stopped after it, and its address goes into AppPaths.submitUserUrl. Each registration
 * path is checked the same way: first the saved login preferences and the screen finishing into
 * the main screen, then, once the upload's result is logged, the single user the server received.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.c.a.a.e;
import com.nordetro.app.peg0.R;

import example.ssl.tax.SubmitUserServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends AppTest {

	final SubmitUserServer server = new SubmitUserServer();

	@Before
	public void startServer() throws Exception {
		// start(0) returns the server's address, which the app then posts the user to.
		AppPaths.submitUserUrl = server.start(0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for the server to get the user and ApiResultListener to log its answer. */
	void assertRegistered(Activity login, String email, String firstName, String lastName) throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// These hold as soon as the click returns; only the upload is awaited further down.
		assertTrue(prefs.getBoolean("LOGIN", false));
		assertEquals(email, prefs.getString("LOGIN_EMAIL", null));
		assertEquals(firstName, prefs.getString("LOGIN_FIRST_NAME", null));
		assertEquals(lastName, prefs.getString("LOGIN_LAST_NAME", null));
		assertTrue(login.isFinishing());
		assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The upload finishes later, and the ApiResultListener log entry marks its end, so the
		// server's user list is read only after that entry appears.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowLog.getLogsForTag("ApiResultListener").isEmpty();
			}
		});
		// Exactly one user, so one send must post exactly once.
		assertEquals(1, server.getUsers().size());
		assertEquals(email, server.getUsers().get(0).get("s_email"));
		assertEquals(firstName, server.getUsers().get(0).get("s_first_name"));
		assertEquals(lastName, server.getUsers().get(0).get("s_last_name"));
		// The logged answer ends with ": OK" when the server took the user.
		assertTrue(ShadowLog.getLogsForTag("ApiResultListener").get(0).msg.endsWith(": OK"));
	}

	@Test
	public void sendRegistersTheUserAndTheNextStartSkipsTheLogin() throws Exception {
		ActivityLogin login = start(ActivityLogin.class, new Intent());
		((EditText) login.findViewById(R.id.input_email)).setText("ann@example.com");
		((EditText) login.findViewById(R.id.input_first_name)).setText("Ann");
		((EditText) login.findViewById(R.id.input_last_name)).setText("Lee");
		login.findViewById(R.id.input_send).performClick();

		assertRegistered(login, "ann@example.com", "Ann", "Lee");
		// With LOGIN now saved, the splash goes straight to the main screen.
		assertEquals(ActivityMain.class.getName(), runSplash().getComponent().getClassName());
	}

	@Test
	public void facebookRegistersOnlyWithAProfile() throws Exception {
		ActivityLogin login = start(ActivityLogin.class, new Intent());
		// Without a profile, this button saves nothing, keeps the screen open and leaves the form
		// visible.
		login.findViewById(R.id.input_facebook).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("LOGIN"));
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.form_register).getVisibility());

		e.setProfile("bo@example.com", "Bo", "Berg");
		login.findViewById(R.id.input_facebook).performClick();
		// After e.setProfile, the same button registers with the profile's three values.
		assertRegistered(login, "bo@example.com", "Bo", "Berg");
	}

	@Test
	public void loggedInShowsTheProfileInsteadOfTheForm() {
		// With all four login preferences set in advance, the screen hides the form and shows the
		// first and last names joined by a space, and the email.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LOGIN", true)
				.putString("LOGIN_EMAIL", "cy@example.com").putString("LOGIN_FIRST_NAME", "Cy").putString("LOGIN_LAST_NAME", "Dee").commit();
		ActivityLogin login = start(ActivityLogin.class, new Intent());
		assertEquals(View.GONE, login.findViewById(R.id.form_register).getVisibility());
		assertEquals("Cy Dee", ((TextView) login.findViewById(R.id.login_name)).getText().toString());
		assertEquals("cy@example.com", ((TextView) login.findViewById(R.id.login_email)).getText().toString());
	}
}
