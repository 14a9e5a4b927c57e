package com.daldera.lifehacks.view;

/**
 * Ad callbacks for ViewCodActivity. Only a() adds behaviour; the other two overrides just call
 * super.
 */
class ViewCodAdListener extends com.google.android.gms.ads.a_2 {
	final ViewCodActivity activity;

	ViewCodAdListener(ViewCodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
		activity.interstitialAd.b();
	}

	@Override
	public void a(int errorCode) {
		super.a(errorCode);
	}

	@Override
	public void b() {
		super.b();
	}

}
