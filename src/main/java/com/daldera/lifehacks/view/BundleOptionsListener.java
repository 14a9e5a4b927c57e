/*
 * Builds and shows the bundle screen's options menu on each tap. Every tap makes a new dialog and
 * a new BundleOptionsItemListener.
 */
package com.daldera.lifehacks.view;

import android.app.AlertDialog;
import android.view.View;

import com.daldera.lifehacks.R;

class BundleOptionsListener implements View.OnClickListener {
	final ViewCodActivityBundle bundle;

	BundleOptionsListener(ViewCodActivityBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		// The order of these rows fixes the which index that BundleOptionsItemListener switches
		// on, so any reordering must be matched there.
		CharSequence[] items = { bundle.getString(R.string.open_app),
				bundle.getString(R.string.copy),
				bundle.getString(R.string.share),
				bundle.getString(R.string.source),
				bundle.getString(R.string.report) };
		AlertDialog.Builder menu = new AlertDialog.Builder(
				bundle);
		menu.setItems(items, new BundleOptionsItemListener(this));
		AlertDialog alert = menu.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
}
