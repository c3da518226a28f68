/*
 * Passes the login form's fields to FragmentLogin.saveLoginAndSubmit in the same email, first
 * name, last name order that FacebookClickListener uses.
 */
package com.galtenia.substore;

import android.view.View;
import android.widget.EditText;

/**
 * Registers the user with the form's email, first and last name.
 */
public class SendClickListener implements View.OnClickListener {

	private final FragmentLogin fragment;
	private final EditText email;
	private final EditText firstName;
	private final EditText lastName;

	public SendClickListener(FragmentLogin fragment, EditText email, EditText firstName, EditText lastName) {
		this.fragment = fragment;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public void onClick(View v) {
		// Reads the fields at tap time, so later edits count; an empty field arrives as an empty
		// string, not null.
		fragment.saveLoginAndSubmit(email.getText().toString(), firstName.getText().toString(), lastName.getText().toString());
	}
}
