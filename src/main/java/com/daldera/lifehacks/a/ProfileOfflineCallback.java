package com.daldera.lifehacks.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Finishes an offline-mode change: stores the flag locally, then restarts the app. If the user
 * was not saved, the row goes back and the error is shown.
 */
class ProfileOfflineCallback extends SaveCallback {

	final ProfileOfflineClickListener listener;

	ProfileOfflineCallback(ProfileOfflineClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void done(ParseException e) {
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
		} else {
			// Not saved: the row goes back to its stored state.
			UserItem item = (UserItem) listener.adapter.items.get(listener.position);
			item.setSelected(!item.isSelected());
			listener.holder.offlineCheckbox.setChecked(item.isSelected());
			AppUtils.dismissProgressDialog();
			AppUtils.showToast(e.getMessage(), listener.adapter.context);
		}
	}

}
