package com.galtenia.substore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.a.a.a.a_2;
import com.nordetro.app.peg0.R;

/**
 * Base of every screen: keeps the display metrics, starts the store sync once the library is
 * loaded, and opens screens with the fade transition.
 */
public class BaseActivity extends FragmentActivity {

	public DisplayMetrics displayMetrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		displayMetrics = getResources().getDisplayMetrics();

		((MainApplication) getApplication()).startSync(getBillingService());
	}

	public Context getContext() {
		return this;
	}

	public void transitStart(Activity from, Class<?> target, int id) {
		Intent intent = new Intent(from, target);
		intent.putExtra("id", id);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * The store's billing service, made on first use and shared by every screen.
	 */
	public a_2 getBillingService() {
		if (AppPaths.mHelper == null) {
			AppPaths.mHelper = new a_2();
		}
		return AppPaths.mHelper;
	}

	/**
	 * Asks before buying: type 0 shows the product's store text and buys the product, type 1 the
	 * subscription's.
	 */
	public void showBuyDialog(final int id, final int type) {
		String text = (type == 0) ? AppPaths.mHelper.getPlayProductText(id) : AppPaths.mHelper.getPlaySubscriptionText();
		new AlertDialog.Builder(this)
				.setMessage(text)
				.setPositiveButton(R.string.app_buy, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (type == 0) {
							AppPaths.buy(id);
						}
						else {
							AppPaths.buy();
						}
					}
				})
				.show();
	}

	public void redrawGuide() {
		SyncListener listener = ((MainApplication) getApplication()).getSyncListener();
		if (listener != null) {
			listener.refreshLibrary();
		}
	}
}
