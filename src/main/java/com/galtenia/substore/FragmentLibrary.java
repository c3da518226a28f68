/*
 * Shows the guide library as a grid backed by a MenuAdapter. From creation until destruction the
 * fragment is registered with MainApplication as its sync listener, so loadApps and
 * ActivityMain.onResume can ask it to refresh.
 */
package com.galtenia.substore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galtenia.substore.ui.MenuAdapter;
import com.nordetro.app.peg0.R;

public class FragmentLibrary extends Fragment implements SyncListener {
	GridView gridView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.fragment_library, container, false);
    	
    	gridView = (GridView) rootView.findViewById(R.id.gridview);
    	
    	MenuAdapter gridAdapter = new MenuAdapter(getActivity());
		gridView.setAdapter(gridAdapter);

		// The click listener receives the same adapter instance that the grid displays.
		gridView.setOnItemClickListener(new GridItemClickListener(this, gridAdapter));
    	
    	return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	
		MainApplication app = (MainApplication) getActivity().getApplication();
		app.setSyncListener(this);
	}

	@Override
	public void refreshLibrary() {
		MenuAdapter adapter = (MenuAdapter)gridView.getAdapter();
		if (adapter == null) {
			adapter = new MenuAdapter(getActivity());
			gridView.setAdapter(adapter);
		}
		else {
			adapter.setNotifyOnChange(false);
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy(){
       // Clearing the listener on destroy stops the application from calling back into this
       // destroyed fragment.
       super.onDestroy();
       
       MainApplication app = (MainApplication) getActivity().getApplication();
       app.setSyncListener(null);
	}
}
