/*
 * Hosts the main screen: a sliding pane whose left menu switches between the library, imprint and
 * login fragments. As the pane slides, the submenu and the visible fragment move and a dimming
 * view fades. onCreate sizes the menu to 180 density-independent units and wires the menu, the
 * dimmer and the optional website and more links, then setupMenu selects the library. Each resume
 * refreshes the library through the application's sync listener and closes the pane, and leaving
 * by the back key needs two presses.
 */
package com.galtenia.substore;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nordetro.app.peg0.R;

/**
 * Registers itself with its own sliding pane, so each slide, open and close event comes back to
 * the methods below.
 */
public class ActivityMain extends BaseActivity implements SlidingPaneLayout.PanelSlideListener {
	
	SlidingPaneLayout slidingPane;
	
	/**
	 * Set by the first back press; while it is true, the next press goes to the default back
	 * handling.
	 */
	boolean backPressedOnce = false;
	
	/**
	 * Resets the menu to its start state: the library entry is highlighted and its fragment shown,
	 * the other two are cleared and hidden, and each entry's listener is also given the other two
	 * entries.
	 */
	private void setupMenu() {
		// Reports the library as the current screen, since that is the fragment made visible
		// below.
		EasyTracker tracker = EasyTracker.getInstance(getContext());
		tracker.set("&cd", "FragmentLibrary");
		tracker.send(MapBuilder.createAppView().build());
		
    	// Set menu listener
    	TextView menuLib = (TextView)findViewById(R.id.menu_lib);
    	TextView menuImprint = (TextView)findViewById(R.id.menu_imp);
    	TextView menuLogin = (TextView)findViewById(R.id.menu_login);
    	
    	menuImprint.setBackgroundColor(Color.TRANSPARENT);
    	menuLogin.setBackgroundColor(Color.TRANSPARENT);
    	menuLib.setBackgroundColor(this.getContext().getResources().getColor(R.color.menuSelected));
    	
    	findViewById(R.id.fragmentLib).setVisibility(View.VISIBLE);
    	findViewById(R.id.fragmentImprint).setVisibility(View.GONE);
    	findViewById(R.id.fragmentLogin).setVisibility(View.GONE);
    	
    	menuLib.setOnClickListener(new MenuLibClickListener(this, menuImprint, menuLogin, menuLib));
    	menuImprint.setOnClickListener(new MenuImprintClickListener(this, menuLib, menuLogin, menuImprint));
    	menuLogin.setOnClickListener(new MenuLoginClickListener(this, menuLib, menuImprint, menuLogin));
	}
	
	/**
	 * slideOffset runs from 0 when closed to 1 when open, and the submenu and the visible fragment
	 * both move as linear functions of it on every slide event.
	 */
	@Override
	public void onPanelSlide(View view, float slideOffset) {
		LinearLayout submenuLayout = (LinearLayout) findViewById(R.id.leftpaneSub);
	    RelativeLayout.LayoutParams submenuLayoutParams = (RelativeLayout.LayoutParams) submenuLayout.getLayoutParams();
	    
	    // Set margin
	    float submenuWidth = displayMetrics.density * 180.0F;
	    
	    // Shift the submenu along with the slide offset
	    submenuLayoutParams.leftMargin = (int) (submenuWidth * -1 * (1-slideOffset));
	    
	    // At density 2 the width is 360 px, so the left margin is -360 when closed, -180 half open
	    // and 0 fully open, sliding the submenu in from the left edge.
	    submenuLayout.setLayoutParams(submenuLayoutParams);
	    
	    // Only a visible fragment is moved, by up to half the submenu width: fully open at density
	    // 2 this gives left -180 and right +180, shifting it 180 px left while keeping its width.
	    Fragment fragmentFront = this.getSupportFragmentManager().findFragmentById(R.id.fragmentLib);
	    if (fragmentFront.isVisible()) {
	    	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)fragmentFront.getView().getLayoutParams();

	    	params.leftMargin = (int)((submenuWidth / -2F) * slideOffset);
	    	params.rightMargin = (int)((submenuWidth / 2F) * slideOffset);
	    	
	    	fragmentFront.getView().setLayoutParams(params);
	    }
	    
	    // The imprint and login fragments get the same margins, so whichever one is shown moves
	    // the same way.
	    Fragment fragmentImprint = this.getSupportFragmentManager().findFragmentById(R.id.fragmentImprint);
	    if (fragmentImprint.isVisible()) {
	    	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)fragmentImprint.getView().getLayoutParams();

	    	params.leftMargin = (int)((submenuWidth / -2F) * slideOffset);
	    	params.rightMargin = (int)((submenuWidth / 2F) * slideOffset);
	    	
	    	fragmentImprint.getView().setLayoutParams(params);
	    }
	    
	    Fragment fragmentLogin = this.getSupportFragmentManager().findFragmentById(R.id.fragmentLogin);
	    if (fragmentLogin.isVisible()) {
	    	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)fragmentLogin.getView().getLayoutParams();

	    	params.leftMargin = (int)((submenuWidth / -2F) * slideOffset);
	    	params.rightMargin = (int)((submenuWidth / 2F) * slideOffset);
	    	
	    	fragmentLogin.getView().setLayoutParams(params);
	    }
	    
	    // From API 11 the dimmer's alpha follows the offset; on older versions it is only made
	    // visible, without fading.
	    View darkner = this.findViewById(R.id.darkner);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	darkner.setAlpha(slideOffset);
	    }
	    
	    darkner.setVisibility(View.VISIBLE);
	    
	}
	
	@Override
	public void onPanelOpened(View view) {
	}
	
	/**
	 * The fade is set right after super.finish so that it replaces this activity's closing
	 * animation.
	 */
	@Override
	public void finish() {
		super.finish();
		
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	/**
	 * Setting the dimmer to GONE on close removes it from layout and touch until the next slide
	 * shows it again.
	 */
	@Override
	public void onPanelClosed(View view) {
		findViewById(R.id.darkner).setVisibility(View.GONE);
	}
	
	/**
	 * The first press only shows the close hint and sets backPressedOnce, then posts
	 * DelayedBackReset to run 2000 ms later on the thread handling the key.
	 */
	@Override
	public void onBackPressed() {
		if (backPressedOnce) {
			super.onBackPressed();
		}
		else {
			backPressedOnce = true;
			Toast.makeText(ActivityMain.this, R.string.close_text, Toast.LENGTH_SHORT).show();
			
			new Handler().postDelayed(new DelayedBackReset(this), 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		slidingPane = (SlidingPaneLayout)findViewById(R.id.sp);
        slidingPane.setPanelSlideListener(this);
        slidingPane.setSliderFadeColor(Color.TRANSPARENT);
        slidingPane.setCoveredFadeColor(Color.TRANSPARENT);
        
        ImageView menuButton = (ImageView)findViewById(R.id.menu_btn);
    	menuButton.setOnClickListener(new MenuButtonClickListener(this));
    	
    	// Setup submenu
        RelativeLayout segment = (RelativeLayout) findViewById(R.id.leftpane);
       	// The left pane gets the same 180-unit width that onPanelSlide uses to offset the submenu,
       	// so the two values must change together.
       	SlidingPaneLayout.LayoutParams params = (SlidingPaneLayout.LayoutParams) segment.getLayoutParams();
    	
       	params.width = (int)(displayMetrics.density*180.0F);
       	
	    findViewById(R.id.darkner).setOnClickListener(new DarknerClickListener(this));
	    
	    if (AppPaths.activationState != ActivationState.ACTIVE_FORCE) {
	    	if (AppPaths.activationState == ActivationState.ACTIVE) {
	    	}
	    }

        // The login entry is hidden here in every case, though setupMenu still attaches a listener
        // to it.
        findViewById(R.id.menu_login).setVisibility(View.GONE);
	    // The website and more entries appear only when their URL in AppPaths is non-empty, each
	    // with a listener given this activity.
	    if (!AppPaths.websiteUrl.equals("")) {
	    	findViewById(R.id.menu_website).setVisibility(View.VISIBLE);
	    	findViewById(R.id.menu_website).setOnClickListener(new WebsiteClickListener(this));
	    }
	    else {
	    	findViewById(R.id.menu_website).setVisibility(View.GONE);
	    }
	    
	    if (!AppPaths.moreUrl.equals("")) {
	    	findViewById(R.id.menu_more).setVisibility(View.VISIBLE);
	    	findViewById(R.id.menu_more).setOnClickListener(new MoreClickListener(this));
	    }
	    else {
	    	findViewById(R.id.menu_more).setVisibility(View.GONE);
	    }

	    setupMenu();
	}
	
	/**
	 * Each resume asks the registered sync listener to refresh the library and starts with the
	 * menu pane closed.
	 */
	@Override
	public void onResume() {
	   super.onResume();
		
	   MainApplication app = (MainApplication) getApplication();
	   app.getSyncListener().refreshLibrary();
	   
	   slidingPane.closePane();
	}
}
