/*
 * Fills the imprint screen's three text views from string resources rendered as HTML, trimming
 * whitespace before rendering and trailing newlines after it.
 */
package com.galtenia.substore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetro.app.peg0.R;

public class FragmentImprint extends Fragment {

    /**
     * Removes one trailing newline per recursive call until the text is empty or ends in another
     * character, so text ending in two newlines takes two calls and other text comes back
     * unchanged.
     */
    private CharSequence trimTrailingNewlines(CharSequence charSequence){
    	if (charSequence.length() == 0 || '\n' != charSequence.charAt(charSequence.length()-1)) {
    		return charSequence;
    	}

    	return trimTrailingNewlines(charSequence.subSequence(0, charSequence.length()-1));
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.fragment_imprint, container, false);
    	
    	TextView imprintAddress = (TextView)rootView.findViewById(R.id.imprint_address);
    	TextView imprintContact = (TextView)rootView.findViewById(R.id.imprint_contact);
    	TextView imprintDisc = (TextView)rootView.findViewById(R.id.imprint_disc);
    	
    	// Html.fromHtml can add newlines after block elements, which is why the rendered result is
    	// trimmed again after the source string has been trimmed.
    	imprintAddress.setText(trimTrailingNewlines(Html.fromHtml(getString(R.string.imprint_address).trim())));
    	imprintContact.setText(trimTrailingNewlines(Html.fromHtml(getString(R.string.imprint_contact).trim())));
    	imprintDisc.setText(trimTrailingNewlines(Html.fromHtml(getString(R.string.imprint_disc).trim())));
    	
    	return rootView;
	}

}
