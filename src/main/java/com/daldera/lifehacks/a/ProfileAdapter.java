/*
 * Builds the settings list for the current Parse user from UserItem rows of six kinds, each kind
 * chosen by the item's getPosition value, and handles two of them. The time checkbox opens a time
 * picker; the chosen time is saved on the user, written to shared preferences and scheduled with
 * SampleAlarmReceiver, and then the row at index 6 is relabelled. The offline checkbox goes
 * through ProfileOfflineClickListener and its save callback, which end in restartApp. The listener
 * classes reach into this adapter's fields and package-private methods.
 */
package com.daldera.lifehacks.a;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.alarmManager.SampleAlarmReceiver;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.daldera.lifehacks.util.RoundedCornersTransformation;
import com.daldera.lifehacks.util.TimePickerFragment;
import com.daldera.lifehacks.view.SettingsActivity;
import com.daldera.lifehacks.view.SplashActivity;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ProfileAdapter extends ArrayAdapter {

    public static final String TAG = ProfileAdapter.class.getSimpleName();

    protected Context context;
    /**
     * The user is read once, when the adapter is created. setCodTime, cancelNotification,
     * openTimePicker and the offline listener all use this object, so they need a logged-in user.
     */
    protected final ParseUser currentUser = ParseUser.getCurrentUser();
    final List items;
    /**
     * These are view type ids. A UserItem's getPosition must return one of the values 0 to 5, and
     * viewTypeCount must stay one more than the largest, since ListView requires view types below
     * getViewTypeCount.
     */
    static int viewTypeCount = 6;
    static int typeItem = 0;
    static int typeImage = 1;
    static int typeSeparator = 2;
    static int typeImageButton = 3;
    static int typeCheckbox = 4;
    static int typeOfflineCheckbox = 5;
    protected SampleAlarmReceiver alarmReceiver;


    /**
     * One listener instance serves every picker that openTimePicker opens, and it passes the
     * picked hour and minute back to setCodTime.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new ProfileTimeSetListener(this);

    public ProfileAdapter(Context context, List items) {
        super(context, R.layout.profile_item, items);
        this.context = context;
        this.items = items;
        this.alarmReceiver = new SampleAlarmReceiver();
    }

    /**
     * Requires an Activity context: the current activity finishes and SplashActivity starts.
     * ProfileOfflineCallback calls this after the offline flag is stored.
     */
    final void restartApp() {
        Intent i = new Intent(context, SplashActivity.class);
        ((Activity) context).finish();
        context.startActivity(i);
    }

    /**
     * Stores the time on the user as codAt, which is today's date at the chosen hour and minute,
     * and schedules the alarm. It then shows the time in the row at index 6, which must be the
     * time checkbox row.
     */
    final void setCodTime(int hour, int min) {

        Calendar codCal = Calendar.getInstance();
        codCal.set(Calendar.HOUR_OF_DAY, hour);
        codCal.set(Calendar.MINUTE, min);
        currentUser.put("codNotification", true);
        currentUser.put("codAt", codCal.getTime());
        currentUser.saveEventually();

        scheduleNotification(hour, min);

        String time, minStr, itemLabel;

        // Only the minutes are zero-padded: hour 9 and min 5 give 9:05, and hour 14 and min 30
        // give 14:30.
        if (min < 10) {
            minStr = "0" + String.valueOf(min);
        } else {
            minStr = String.valueOf(min);
        }

        time = hour + ":" + minStr;

        itemLabel = context.getString(R.string.cod_name)
                + " "
                + time;

        ((UserItem) this.items.get(6)).setSelected(true);
        ((UserItem) this.items.get(6)).setLabel(itemLabel);
        // Redrawing makes getView tick the time checkbox again, since ProfileCodClickListener
        // unchecks it after every click.
        notifyDataSetChanged();

        Log.d(TAG, "hour: "
                + hour
                + "min: "
                + min);
    }

    /**
     * Requires the context to be a SettingsActivity, whose fragment manager shows the picker. The
     * picker starts at the stored codAt time, or else at the hour and minute the user account was
     * created.
     */
    final void openTimePicker() {

        TimePickerFragment timePicker = new TimePickerFragment();
        Calendar c = GregorianCalendar.getInstance();
        int hour, min;

        // A stored codAt takes precedence; without it the picker starts from currentUser.getCreatedAt().
        Date codTime = currentUser.getDate("codAt");

        if (codTime != null) {
            c.setTime(codTime);
        } else {
            c.setTime(currentUser.getCreatedAt());
        }

        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        Bundle args = new Bundle();

        args.putInt("hour", hour);
        args.putInt("minute", min);
        timePicker.setArguments(args);
        timePicker.setOnTimeSetListener(timeSetListener);
        timePicker.show(((SettingsActivity) context).getSupportFragmentManager(), "timePicker");
    }

    /**
     * Uses two preference files. The cod file holds only the on flag. The codShown file is cleared
     * and refilled with the hour, the minute and notificationShown. The alarm is set for the next
     * occurrence of hour:min, with the second set to 1.
     */
    private void scheduleNotification(int hour, int min) {
        SharedPreferences new_prefs = context.getSharedPreferences("com.daldera.lifehacks.codShown", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = new_prefs.edit();
        editor.clear();
        editor.putBoolean("notificationShown", false);

        SharedPreferences prefs = context.getSharedPreferences("com.daldera.lifehacks.cod", Context.MODE_PRIVATE);

        SharedPreferences.Editor codEditor = prefs.edit();
        codEditor.clear();
        codEditor.putBoolean("codNotification", true);
        codEditor.apply();
        Date currDate = new Date();
        Calendar notificationCal = Calendar.getInstance();
        Calendar currCal = Calendar.getInstance();
        currCal.setTime(currDate);

        notificationCal.setTime(currDate);
        notificationCal.set(Calendar.HOUR_OF_DAY, hour);
        notificationCal.set(Calendar.MINUTE, min);
        notificationCal.set(Calendar.SECOND, 1);

        //in case of time already passed, add 1 day to set for next day
        if (notificationCal.before(currCal)) {
            // Example: at 14:00, picking 09:30 gives today at 09:30:01, which is earlier, so the
            // alarm moves to tomorrow at 09:30:01 and notificationShown is written as true.
            // Picking 18:05 stays today and keeps it false.
            notificationCal.add(Calendar.DATE, 1);
            editor.putBoolean("notificationShown", true);
        }

        long notificationTime = notificationCal.getTimeInMillis();

        editor.putInt("notificationHour", hour);
        editor.putInt("notificationMin", min);
        alarmReceiver.scheduleAlarm(context, notificationTime);

        editor.apply();

        AppUtils.showStringToast(R.string.cod_set, context);
    }

    /**
     * Turns the notification off on the user, in the cod preferences and in the alarm, and the row
     * at index 6 is then marked unselected.
     */
    final void cancelNotification() {

        currentUser.put("codNotification", false);
        currentUser.saveEventually();

        SharedPreferences prefs = context.getSharedPreferences("com.daldera.lifehacks.cod", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putBoolean("codNotification", false);
        editor.apply();

        alarmReceiver.cancelAlarm(context);

        ((UserItem) this.items.get(6)).setSelected(false);
        AppUtils.showStringToast(R.string.cod_canceled, context);
    }

    /**
     * Replaces the contents of the list shared with ArrayAdapter in place, so positions, including
     * index 6, then refer to the new items.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A row's view type is read from the item itself, not from its index.
        return ((UserItem) (this.items.get(position))).getPosition();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public boolean isEnabled(int position) {
        // Separators are the only rows that cannot be clicked.
        return getItemViewType(position) != typeSeparator;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled convertView comes from an earlier row of the same view type, so the holder it
        // carries already has the fields that type needs. Only new rows pick a layout and look up
        // their views.
        if (convertView == null) {

            ProfileViewHolder holder = new ProfileViewHolder();
            int type = getItemViewType(position);
            if (type == typeItem) {
                convertView = LayoutInflater.from(context).inflate(R.layout.profile_item, null);
            } else if (type == typeSeparator) {
                convertView = LayoutInflater.from(context).inflate(R.layout.profile_separator, null);
            } else if (type == typeImage) {
                convertView = LayoutInflater.from(context).inflate(R.layout.profile_item_image, null);
                holder.image = (ImageView) convertView.findViewById(R.id.profileImage);
            } else if (type == typeImageButton) {
                convertView = LayoutInflater.from(context).inflate(R.layout.profile_item_image_button, null);
                holder.image = (ImageView) convertView.findViewById(R.id.profileImage);
                holder.buttonText = (TextView) convertView.findViewById(R.id.profileButton);
            } else if (type == typeCheckbox) {
                convertView = LayoutInflater.from(context).inflate(R.layout.profile_item_checkbox, null);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.profileCheckbox);
                holder.checkbox.setOnClickListener(new ProfileCodClickListener(this));

            } else if (type == typeOfflineCheckbox) {
                convertView = LayoutInflater.from(context).inflate(R.layout.profile_item_checkbox_2, null);
                holder.offlineCheckbox = (CheckBox) convertView.findViewById(R.id.profileCheckbox);
                holder.offlineCheckbox.setOnClickListener(new ProfileOfflineClickListener(this, holder, position));
            }

            // Each of the six layouts must contain a profileText view, since it is read for every
            // type.
            holder.text = (TextView) convertView.findViewById(R.id.profileText);
            convertView.setTag(holder);

            holder.text.setTag(this.items.get(position));
        } else {
            final ProfileViewHolder holder = (ProfileViewHolder) convertView.getTag();
            holder.text.setTag(this.items.get(position));
        }

        final ProfileViewHolder holder = (ProfileViewHolder) convertView.getTag();
        holder.text.setText(((UserItem) (this.items.get(position))).getLabel());

        if (getItemViewType(position) == typeImage) {
            final ParseFile picture = ((UserItem) (this.items.get(position))).getPicture();

            if (picture == null) {
                Picasso.with(context).load(R.drawable.avatar_empty)
                        .resize(40, 40)
                        .transform(new RoundedCornersTransformation(5, 0))
                        .into(holder.image);
            } else {
                Picasso.with(context).load(picture.getUrl())
                        .placeholder(R.drawable.avatar_empty)
                        .resize(40, 40)
                        .transform(new RoundedCornersTransformation(5, 0))
                        .into(holder.image);
            }
        } else if (getItemViewType(position) == typeImageButton) {
            // For image button rows, the item's count holds a drawable resource id, and a selected
            // item makes the button offer disconnect.
            holder.image.setImageResource(((UserItem) (this.items.get(position))).getCount());
            if (((UserItem) (this.items.get(position))).isSelected()) {
                holder.buttonText.setText(R.string.disconnect);
            } else {
                holder.buttonText.setText(R.string.connect);
            }
        } else if (getItemViewType(position) == typeCheckbox) {
            holder.checkbox.setChecked(((UserItem) (this.items.get(position))).isSelected());
        } else if (getItemViewType(position) == typeOfflineCheckbox) {
            holder.offlineCheckbox.setChecked(((UserItem) (this.items.get(position))).isSelected());
        }

        return convertView;
    }

}
