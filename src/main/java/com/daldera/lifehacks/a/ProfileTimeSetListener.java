/*
 * Passes a time picked in the picker dialog to ProfileAdapter.setCodTime.
 */
package com.daldera.lifehacks.a;

import android.app.TimePickerDialog;
import android.os.Build;
import android.widget.TimePicker;

class ProfileTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final ProfileAdapter adapter;

	ProfileTimeSetListener(ProfileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int min) {
		if (Build.VERSION.SDK_INT < 16) {
			this.adapter.setCodTime(hour, min);
		} else {
			// On API 16 and later the time is applied only while the picker view is still shown,
			// so a call made after the dialog has gone is ignored.
			if (view.isShown()) {
				this.adapter.setCodTime(hour, min);
			}
		}
	}
}
