package com.daldera.lifehacks.view;

import android.view.View;

class BundleCloseListener implements View.OnClickListener {
	final ViewCodActivityBundle bundle;

	BundleCloseListener(ViewCodActivityBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onClick(View view) {
		// Order matters: returnResult runs while the activity is still open, then finish closes
		// it.
		bundle.returnResult();
		bundle.finish();
	}
}
