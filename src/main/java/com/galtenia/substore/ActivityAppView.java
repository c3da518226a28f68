package com.galtenia.substore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtenia.substore.model.Session;
import com.galtenia.substore.model.TextContent;
import com.galtenia.substore.ui.SubItemClickListener;
import com.galtenia.substore.util.ContentBuilder;
import com.nordetro.app.peg0.R;

/**
 * Shows one study: its title, the list of its child studies, and, for text content, the rendered
 * text.
 */
public class ActivityAppView extends BaseActivity {
    private MainApplication app;
    Session study;
    int pendingId;
    int selectedId = -1;

    boolean firstLaunch = true;

    @Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_app_view);
		
		app = (MainApplication) getApplication();
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		int id = getIntent().getIntExtra("id", 0);
		int studyId = getIntent().getIntExtra("guideId", 0);

		// 0 is the default when the "id" extra is missing, so there is no guide to load.
		if (id == 0) {
			finish();
		}
		else {
			// The tree is loaded from disk when no session is requested (studyId 0) or nothing is
			// loaded yet; otherwise the tree already in the application is reused.
			if ((studyId == 0) 
					|| (app.getCurrentStudy() == null)) {
				app.loadStudy(id);
			}
			
			study = app.getCurrentStudy();
			// A guide whose tree fails to parse has no study to show.
			if (study == null) {
				finish();
				return;
			}
			
			// studyId names a session inside the loaded tree. If selectStudy cannot find it, the
			// activity closes instead of showing a different study.
			if ((study.getId() != studyId) 
					&& (studyId != 0)) {
				// Situation: We change the study and want to jump into a sub-study
				if (app.selectStudy(studyId)) {
					study = app.getCurrentStudy();
				}
				else {
					finish();
					return;
				}
			}
			
			((TextView)findViewById(R.id.app_study_title)).setText(study.getTitle());
			
			View backButton = findViewById(R.id.button_back);
			backButton.setOnClickListener(new BackClickListener(this));
			
			LinearLayout subList = (LinearLayout)findViewById(R.id.app_study_sublist);
			
			if (study.getChildren().size() > 0) {
				subList.setVisibility(View.VISIBLE);
				
				LinearLayout innerList = (LinearLayout)subList.getChildAt(0);
				// Drops any rows the inflated layout already holds, so the list contains exactly
				// one row per child.
				innerList.removeAllViews();
				
				for (Session subSession : study.getChildren()) {
					View view = inflater.inflate(R.layout.app_menu_item, innerList, false);
					((TextView)view.findViewById(R.id.app_study_sublist_text)).setText(subSession.getTitle());
					
					// Icon depends on the content type of the sub-study
					ImageView buttonNext = (ImageView)view.findViewById(R.id.button_next);
					// Content types 2, 3 and 4 each get their own icon. Any other value, including
					// 1, uses the generic next icon.
					if (subSession.getContentType() == 2) {
						buttonNext.setBackgroundResource(R.drawable.icon_test);
					}
					else if (subSession.getContentType() == 3) {
						buttonNext.setBackgroundResource(R.drawable.icon_card);
					}
					else if (subSession.getContentType() == 4) {
						buttonNext.setBackgroundResource(R.drawable.icon_game);
					}
					else {
						buttonNext.setBackgroundResource(R.drawable.icon_next);
					}
					
					view.setOnClickListener(new SubItemClickListener(this, subSession, app));
					
					innerList.addView(view);
				}
			}
			else {
				subList.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		RelativeLayout studyContent = (RelativeLayout)this.findViewById(R.id.app_study_content);
		// Only content type 1 is cast to TextContent. This runs on every resume, so the text
		// container is replaced rather than stacked.
		if (study.getContentType() == 1) {
			TextContent textContent = (TextContent)study.getContent();
    		if (!textContent.getText().equals("")) {
				studyContent.setVisibility(View.VISIBLE);
				
				final ScrollView scrollBig = (ScrollView)this.findViewById(R.id.scroll_big);
    			
    			final RelativeLayout scroller = (RelativeLayout)findViewById(R.id.app_study_content_text);
    			
    			LinearLayout textContainer = ContentBuilder.build(this, textContent.getText());

    			scroller.removeAllViews();
				
				scroller.addView(textContainer);

				
				ViewTreeObserver vto = scroller.getViewTreeObserver();
				
				final LinearLayout subList = (LinearLayout)this.findViewById(R.id.app_study_sublist);
				// Global layout callbacks fire after measurement, so the listener sees real sizes
				// for the scroller, the outer scroll view and the sub-list.
				vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this, scroller, scrollBig, subList));
			}
		}
	}

}
