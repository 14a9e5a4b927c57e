/*
 * Handles clicks on the time checkbox: a tick opens the time picker and an untick cancels the
 * notification.
 */
package com.daldera.lifehacks.a;

import android.view.View;
import android.widget.CheckBox;

class ProfileCodClickListener implements View.OnClickListener {

    final ProfileAdapter adapter;

    ProfileCodClickListener(ProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // After either action the box is unchecked; it shows ticked again only when setCodTime
        // redraws the list.
        if (((CheckBox) v).isChecked()) {
            adapter.openTimePicker();
        } else {
            adapter.cancelNotification();
        }
        ((CheckBox) v).setChecked(false);
    }
}
