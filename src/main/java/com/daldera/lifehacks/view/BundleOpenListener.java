package com.daldera.lifehacks.view;

import android.view.View;

/**
 * Opens intentExtras, the card this screen was given.
 */
class BundleOpenListener implements View.OnClickListener {
	final ViewCodActivityBundle bundle;

	BundleOpenListener(ViewCodActivityBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		bundle.openSingleCard(bundle.intentExtras);
	}
}
