/*
 * Handles a click on the offline checkbox by saving the new offlineMode on the Parse user in the
 * background, and ProfileOfflineCallback then completes or undoes the change.
 */
package com.daldera.lifehacks.a;

import android.view.View;
import android.widget.CheckBox;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;

class ProfileOfflineClickListener implements View.OnClickListener {

	final ProfileAdapter adapter;
	final ProfileViewHolder holder;
	final int position;

	ProfileOfflineClickListener(ProfileAdapter adapter, ProfileViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Without a network the save is not tried, and the box is set back to the item's stored
		// state.
		if (!AppUtils.isNetworkConnected(this.adapter.context)) {
			this.holder.offlineCheckbox.setChecked(((UserItem) this.adapter.items.get(this.position)).isSelected());
			AppUtils.showStringToast(R.string.no_internet, this.adapter.context);
		} else {
			((UserItem) this.adapter.items.get(this.position)).setSelected(((CheckBox) v).isChecked());
			// The item already holds the new state before the save, so the callback can read it,
			// or flip it back if the save fails.
			AppUtils.showProgressDialog(true,  this.adapter.context);
			if (((CheckBox) v).isChecked()) {
				this.adapter.currentUser.put("offlineMode", true);
			} else {
				this.adapter.currentUser.put("offlineMode", false);
			}
			this.adapter.currentUser.saveInBackground(new ProfileOfflineCallback(this));
		}

	}
}
