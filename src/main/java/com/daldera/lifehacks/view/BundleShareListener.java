package com.daldera.lifehacks.view;

import android.view.View;

/**
 * Shares using the title and friendly_link fields of intentExtras.
 */
class BundleShareListener implements View.OnClickListener {
	final ViewCodActivityBundle bundle;

	BundleShareListener(ViewCodActivityBundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		bundle.cardModel.shareCard(bundle.intentExtras.getString("title"),
				bundle.intentExtras.getString("friendly_link"));
	}
}
