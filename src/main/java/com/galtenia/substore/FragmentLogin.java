/*
 * Shows either a registration form or the saved profile, depending on the LOGIN flag in the
 * default shared preferences. Submitting stores the email and names there and posts them with
 * AQuery to AppPaths.submitUserUrl, with an ApiResultListener for the result. It then opens the
 * main screen when the host is ActivityLogin, or switches this form to the profile.
 */
package com.galtenia.substore;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nordetro.app.peg0.R;

import java.util.HashMap;
import java.util.Map;

public class FragmentLogin extends Fragment {

	/**
	 * Created in onCreate, which runs before onCreateView, so it exists before any button listener
	 * can fire.
	 */
	private AQuery apiClient;
	
	/**
	 * Root of the inflated layout; both the form and the profile sections are looked up inside it.
	 */
	private View formView;

	/**
	 * Swaps the form for the profile and fills it from preferences; missing names default to
	 * empty, which shows a single space as the name.
	 */
	private void showProfile() {
		formView.findViewById(R.id.form_register).setVisibility(View.GONE);
		formView.findViewById(R.id.form_profil).setVisibility(View.VISIBLE);

		String email = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                .getString("LOGIN_EMAIL", "");
        String firstName = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                .getString("LOGIN_FIRST_NAME", "");
        String lastName = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                .getString("LOGIN_LAST_NAME", "");

        ((TextView)formView.findViewById(R.id.login_name)).setText(firstName + " " + lastName);
        ((TextView)formView.findViewById(R.id.login_email)).setText(email);
	}
	
	/**
	 * commit writes the preferences synchronously before the request goes out, so the profile
	 * shown afterwards reads the new values.
	 */
	final void saveLoginAndSubmit(String email, String firstName, String lastName) {
		PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit().putBoolean("LOGIN", true).putString("LOGIN_EMAIL", email).putString("LOGIN_FIRST_NAME", firstName).putString("LOGIN_LAST_NAME", lastName).commit();
		
    	Map<String, String> requestData = new HashMap<String, String>();
    	requestData.put("s_email", email);
    	requestData.put("s_first_name", firstName);
    	requestData.put("s_last_name", lastName);
    	
    	apiClient.ajax(AppPaths.submitUserUrl, 
    			requestData, 
    			String.class, 
    			new ApiResultListener(this));
       	
		// When the host is ActivityLogin, the main screen is started and the login activity
		// finished, which takes it off the back stack.
		if (getActivity() instanceof ActivityLogin) {
			startActivity(new Intent(getActivity(), ActivityMain.class));

			getActivity().finish();
		}
		else {
			// Switch to profile view
			showProfile();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);

	    apiClient = new AQuery(getActivity().getApplicationContext());
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	formView = inflater.inflate(R.layout.fragment_login, container, false);
    	
    	// formView is assigned above first because showProfile looks up its views there.
    	boolean loggedIn = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean("LOGIN", false);
    	if (loggedIn) {
    		showProfile();
    	}
    	else {
    		formView.findViewById(R.id.form_profil).setVisibility(View.GONE);
    		formView.findViewById(R.id.form_register).setVisibility(View.VISIBLE);
        	
        	EditText inputEmail = (EditText)formView.findViewById(R.id.input_email);
        	EditText inputFirstName = (EditText)formView.findViewById(R.id.input_first_name);
        	EditText inputLastName = (EditText)formView.findViewById(R.id.input_last_name);
        	Button inputSend = (Button)formView.findViewById(R.id.input_send);
        	Button inputFacebook = (Button)formView.findViewById(R.id.input_facebook);
	    	
        	inputSend.setOnClickListener(new SendClickListener(this, 
        			inputEmail, 
        			inputFirstName, 
        			inputLastName));
        	
        	inputFacebook.setOnClickListener(new FacebookClickListener(this));
    	}
    	
    	return formView;
	}
}
