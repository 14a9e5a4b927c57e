/*
 * Dialog fragment that opens a TimePickerDialog at the hour and minute from its arguments, in
 * 24-hour form when the device uses it, and reports the chosen time to the listener given through
 * setOnTimeSetListener rather than to its own empty onTimeSet.
 */
package com.daldera.lifehacks.util;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

  private int hour;
  private int minute;
  TimePickerDialog.OnTimeSetListener listener;

  public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
    this.listener = listener;
  }

  @Override
  public void onTimeSet(TimePicker view, int hour, int minute) {
  }

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
    // Missing keys read as 0.
    hour = args.getInt("hour");
    minute = args.getInt("minute");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), listener, hour, minute,
        DateFormat.is24HourFormat(getActivity()));
    return timePickerDialog;
  }

}
