package com.daldera.lifehacks.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ha;
import com.parse.sd;

/**
 * Finishes an offline-mode change: stores the flag locally, then restarts the app.
 */
class ProfileOfflineCallback extends sd {

	final ProfileOfflineClickListener listener;

	ProfileOfflineCallback(ProfileOfflineClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(ha e) {
		// Acts only when e is null.
		if (e == null) {
			SharedPreferences prefs = listener.adapter.context.getSharedPreferences("com.daldera.lifehacks.offline", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			// After clear(), offlineMode is the only key left in this file.
			editor.clear();

			if (((UserItem) listener.adapter.items.get(listener.position)).isSelected()) {
				AppUtils.showStringToast(R.string.offline_set,  listener.adapter.context);
				editor.putBoolean("offlineMode", true);
			} else {
				AppUtils.showStringToast(R.string.offline_canceled,  listener.adapter.context);
				editor.putBoolean("offlineMode", false);
			}
			editor.apply();

			AppUtils.dismissProgressDialog();
			// Progress is dismissed before restartApp finishes the activity.
			listener.adapter.restartApp();
		}
	}

}
