/*
 * Static helpers shared by the activities: screen size lookup, a tracked toast and progress
 * dialog, network and offline-mode checks, device and OS strings for submitted messages, and ad
 * requests carrying the signed-in user's gender and birthday. The toast and dialog live in static
 * fields, so each new one replaces the last and cancelToast or dismissProgressDialog act only on
 * the latest. The class extends AppCompatActivity so its onDestroy can cancel that toast; every
 * other member is static and takes a Context when it needs one.
 */
package com.daldera.lifehacks.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.daldera.lifehacks.R;
import com.parse.ParseUser;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppUtils extends AppCompatActivity {

  private static ProgressDialog progressDialog;
  protected static Toast toast;

  /**
   * Returns the width when dimension is 1 and the height for any other value, so 0 and 2 both give
   * the height, in pixels of the default display.
   */
  public static int getScreenDimension(int dimension, Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int screenWidth;
    int screenHeight;

    // check API version
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      // on Android 3.2+, Android provides an API to get the screen size.
      // so checking if running Android 3.2+ to execute this code
      Point size = new Point();
      wm.getDefaultDisplay().getSize(size);
      screenWidth = size.x;
      screenHeight = size.y;
    } else {
      // checks screen dimension on older Android versions
      Display d = wm.getDefaultDisplay();
      screenWidth = d.getWidth(); //getWidth is deprecated in API level 13
      screenHeight = d.getHeight(); //getHeight is deprecated in API level 13
    }

    return (dimension == 1) ? screenWidth : screenHeight;
  }

  public static void showToast(CharSequence message, Context context) {
    // LENGTH_SHORT is a static constant, so reading it through the toast field works even on the
    // first call, while toast is still null.
    toast = Toast.makeText(context, message, toast.LENGTH_SHORT);
    toast.show();
  }

  /**
   * Passing false does nothing and does not hide an open dialog; the dialog is indeterminate and
   * not cancelable, so it stays up until dismissProgressDialog is called.
   */
  public static void showProgressDialog(boolean show, Context context) {
    if (show) {
      progressDialog = ProgressDialog.show(context, null, context.getString(R.string.com_parse_ui_progress_dialog_text), true, false);
    }
  }

  /**
   * True only when the stored offlineMode preference is on and no network is connected; a null
   * context, the preference off, or any connected network gives false.
   */
  public static boolean isOfflineMode(Context context) {

    boolean isOfflineMode = false;

    if (context != null) {

      SharedPreferences sharedPreferences = context.getSharedPreferences("com.daldera.lifehacks.offline", Context.MODE_PRIVATE);
      boolean offline = sharedPreferences.getBoolean("offlineMode", false);
      boolean isNetworkConnected = isNetworkConnected(context);

      if (offline && !isNetworkConnected) {
        isOfflineMode = true;
      }

    }

    return isOfflineMode;

  }

  /**
   * Upper-cases only the first character and keeps the rest, so "maker" becomes "Maker"; null or
   * empty input gives an empty string.
   */
  private static String capitalize(String s) {
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
      return s;
    } else {
      return Character.toUpperCase(first) + s.substring(1);
    }
  }

  public static void showStringToast(int id, Context context) {
    showToast(context.getString(id), context);
  }

  /**
   * Walks every network the ConnectivityManager reports and stops at the first in the CONNECTED
   * state; a missing manager or network list gives false.
   */
  public static boolean isNetworkConnected(Context context) {
    boolean isConnected = false;
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null
        && connectivityManager.getAllNetworkInfo() != null) {
      NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
      if (netInfo != null) {
        for (int i = 0; i < netInfo.length; i++) {
          if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
            break;
          }
        }
      }
    }
    return isConnected;
  }

  /**
   * The case-sensitive startsWith check stops the maker from appearing twice: manufacturer "maker"
   * with model "maker Z1" gives "Maker Z1", and with model "Z1" also gives "Maker Z1".
   */
  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.startsWith(manufacturer)) {
      return capitalize(model);
    } else {
      return capitalize(manufacturer) + " " + model;
    }
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    cancelToast();
  }

  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
    }
  }

  public static void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  public static Date getCurrentDate() {
    Date date = new Date();
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    return calendar.getTime();
  }

  /**
   * With no signed-in user the request carries only the test devices.
   */
  public static AdRequest buildAdRequest() {

    ParseUser user = ParseUser.getCurrentUser();

    AdRequest adRequest;

    AdRequest.Builder builder = new AdRequest.Builder();

    if (user != null) {

      // "male" and "female" map to their AdRequest constants, any other string to unknown, and a
      // missing value leaves gender unset.
      if (user.getString("gender") != null) {
        switch (user.getString("gender")) {
          case "male":
            builder.setGender(AdRequest.GENDER_MALE);
            break;
          case "female":
            builder.setGender(AdRequest.GENDER_FEMALE);
            break;
          default:
            builder.setGender(AdRequest.GENDER_UNKNOWN);
        }
      }

      if (user.getString("birthday") != null) {

        // Expects MM/dd/yyyy: "07/04/1990" gives year 1990, month 7, day 4. A birthday without
        // all three parts, such as "07/04", is not passed; non-numeric parts throw here.
        String birthdayString = user.getString("birthday");
        String[] birthdayParts = birthdayString.split("/");
        //birthday format MM/dd/yyyy
        if (birthdayParts.length == 3) {
          int birthdayYear = Integer.parseInt(birthdayParts[2]);
          int birthdayMonth = Integer.parseInt(birthdayParts[0]);
          int birthdayDay = Integer.parseInt(birthdayParts[1]);
          // calendar months are zero-based
          Date birthday = new GregorianCalendar(birthdayYear, birthdayMonth - 1, birthdayDay).getTime();

          builder.setBirthday(birthday);
        }

      }

    }

    // Requests from the emulator and from the one listed device ID are marked as test requests.
    adRequest = builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("CF99F7609154C599E4340FDFDBC623A4")
        .build();

    return adRequest;

  }

}
