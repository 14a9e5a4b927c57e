package com.daldera.lifehacks.view;

import android.view.View;

/**
 * Download button handler for the bundle screen; passes to cardModel.downloadCardImage().
 */
class BundleRefreshListener implements View.OnClickListener {
	final ViewCodActivityBundle bundle;

	BundleRefreshListener(ViewCodActivityBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		bundle.cardModel.downloadCardImage();
	}
}
