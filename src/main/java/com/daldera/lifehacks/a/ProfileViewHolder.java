package com.daldera.lifehacks.a;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one settings row; which fields are set depends on the row type.
 */
class ProfileViewHolder {
	TextView text;//main text
	TextView buttonText;//button text
	ImageView image;//profile picture or item icon
	CheckBox checkbox;//checkbox for time picker
	CheckBox offlineCheckbox;//checkbox for offline mode
}
