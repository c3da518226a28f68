package com.galtenia.substore;

import android.content.Context;
import android.os.Bundle;

import com.google.b.a.a.au;
import com.google.b.a.a.p;
import com.nordetro.app.peg0.R;

/**
 * Shows the login layout. Each time the activity starts, the name "ActivityLogin" is passed under
 * the key "&cd".
 */
public class ActivityLogin extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    p tracker = p.a((Context) this);
	    tracker.a("&cd", "ActivityLogin");
	    tracker.a(au.b().a());
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    p.a((Context) this).a(this);
	}

}
