package com.daldera.lifehacks.view;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callbacks for ViewCodActivity. Only onAdLoaded() adds behaviour; the other two overrides
 * just call super.
 */
class ViewCodAdListener extends AdListener {
	final ViewCodActivity activity;

	ViewCodAdListener(ViewCodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.interstitialAd.show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

}
