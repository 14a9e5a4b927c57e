/*
 * Settings list for the signed-in user. onCreate builds nine rows from user fields and two
 * preference files, and a SettingsItemClickListener gets taps with this activity. The methods here
 * open the password screen (request 1) or profile editor (request 2), link or unlink Facebook, and
 * query today's card. onActivityResult relabels the password row or records a profile change, and
 * saveResult returns profileInfoChanged as RESULT_OK on back or Up. Two progress dialogs exist:
 * this class's field and the static AppUtils one used by publishDailyCard.
 */
package com.daldera.lifehacks.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.ProfileAdapter;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseFacebookUtils;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {

  public static final String tag = SettingsActivity.class.getSimpleName();
  protected List items = new ArrayList();
  protected ArrayAdapter adapter;
  private ListView listView;
  private ProgressDialog progressDialog;
  protected ParseUser user;
  protected boolean profileInfoChanged = false;

  protected ParseRelation cardLikesRelation;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Every result is passed to ParseFacebookUtils.finishAuthentication first, including codes 1 and
    // 2, which are handled below.
    ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);

    // Request code 1 comes from openPasswordScreen; a true profileInfoChanged extra switches row
    // 2, the password row, to the change-password label, as after a first password is created.
    if (requestCode == 1 && resultCode == RESULT_OK) {

      boolean passwordInfoChanged = data.getBooleanExtra("profileInfoChanged", false);

      if (passwordInfoChanged) {
        ((UserItem) items.get(2)).setLabel(getString(R.string.password_change));
        adapter.notifyDataSetChanged();
      }

    } else if (requestCode == 2 && resultCode == RESULT_OK) {
      // Request code 2 comes from openProfileEditor; any OK result counts as a profile change
      // whatever the returned extra says, and the result is stored at once.
      profileInfoChanged = true;
      saveResult();
    }

  }

  @Override
  public void onBackPressed() {

    saveResult();
    finish();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    user = ParseUser.getCurrentUser();
    cardLikesRelation = user.getRelation("cardLikesRelation");

    // Get ListView object from xml
    listView = (ListView) findViewById(android.R.id.list);

    SharedPreferences codSharedPreferences = getSharedPreferences("com.daldera.lifehacks.cod", Context.MODE_PRIVATE);
    // This is the same preference file AppUtils.isOfflineMode reads.
    SharedPreferences offlineSharedPreferences = getSharedPreferences("com.daldera.lifehacks.offline", Context.MODE_PRIVATE);

    boolean facebookConnected = user.getBoolean("facebookConnected");
    boolean codNotification = codSharedPreferences.getBoolean("codNotification", false);
    boolean passwordSet = user.getBoolean("passwordSet");
    boolean offlineMode = offlineSharedPreferences.getBoolean("offlineMode", false);

    Calendar calendar = Calendar.getInstance();
    // Only minutes are zero-padded, so 9:05 reads "9:05" and 14:30 reads "14:30" after the
    // cod_name text.
    calendar.setTime(user.getDate("codAt"));
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    String timeString = (minute < 10) ? "0" + String.valueOf(minute) : String.valueOf(minute);
    String codName = getString(R.string.cod_name) + " " + hour + ":" + timeString;

    // Rows sit at fixed indexes: 0 profile, 1 edit profile, 2 password, 3 connected accounts, 4
    // Facebook, 5 notifications, 6 the codName row, 7 app, 8 offline mode. Rows built with the
    // ParseFile overload pass null as the image; the others take a drawable id or 0 and an on/off
    // status.
    items.add(createItem(getString(R.string.profile), null, 2));
    items.add(createItem(getString(R.string.profile_edit), null, 0));

    if (passwordSet) {
      items.add(createItem(getString(R.string.password_change), null, 0));
    } else {
      items.add(createItem(getString(R.string.password_create), null, 0));
    }

    items.add(createItem(getString(R.string.connected_accounts), null, 2));
    items.add(createItem(getString(R.string.facebook), R.drawable.ic_facebook, 3, facebookConnected));
    items.add(createItem(getString(R.string.notifications), null, 2));
    items.add(createItem(codName, 0, 4, codNotification));
    items.add(createItem(getString(R.string.app), null, 2));
    items.add(createItem(getString(R.string.offline_mode), 0, 5, offlineMode));

    if (listView.getAdapter() == null) {

      adapter = new ProfileAdapter(listView.getContext(), items);
      listView.setAdapter(adapter);

    } else {
      // If ListAdapter already exists, swap out old list items with new ones
      ((ProfileAdapter) adapter).setItems(items);
    }

    listView.setOnItemClickListener(new SettingsItemClickListener(this));

  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
    AppUtils.cancelToast();

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Respond to the action bar's Up/Home button
    if (item.getItemId() == android.R.id.home) {
      saveResult();
      finish();
    }

    return true;

  }

  private UserItem createItem(String label, int imgId, int type, boolean status) {

    return new UserItem(label, imgId, type, status);

  }

  private UserItem createItem(String label, ParseFile img, int type) {

    return new UserItem(label, img, type);

  }

  /**
   * Fetches the large Facebook profile picture for facebookId and wraps it as a JPEG ParseFile
   * named profilePicture.jpg; it returns null when the read fails or the stream does not decode to
   * a bitmap. The read blocks the calling thread.
   */
  final ParseFile downloadFacebookPicture(String facebookId) {

    URL imgUrl = null;
    URLConnection urlConnection;
    InputStream inputStream;
    Bitmap bitmap;
    ParseFile picture = null;

    try {
      imgUrl = new URL("https://graph.facebook.com/" + facebookId + "/picture?type=large");
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    try {

      // Permits all operations under this thread's StrictMode policy so the blocking network read
      // below is not flagged; the policy stays in place after the method returns.
      StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(tp);

      urlConnection = imgUrl.openConnection();
      inputStream = urlConnection.getInputStream();
      try {
        bitmap = BitmapFactory.decodeStream(inputStream);
      } finally {
        // Closing in finally releases the stream even when decoding throws.
        inputStream.close();
      }

      Log.i(tag, "image retrieved from facebook");

      if (bitmap != null) {
        picture = new ParseFile(
            "profilePicture.jpg",
            toJpegBytes(bitmap)
        );
      }

    } catch (IOException e) {
      e.printStackTrace();
    }

    return picture;

  }

  protected void showMessageRes(int message) {

    showMessage(this.getString(message));

  }

  protected void showMessage(CharSequence message) {

    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

  }

  /**
   * Compresses at quality 100, the highest JPEG setting, into a byte array held wholly in memory.
   */
  public byte[] toJpegBytes(Bitmap b) {

    byte[] result = null;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    result = stream.toByteArray();

    return result;

  }

  /**
   * Like AppUtils.showProgressDialog, but stored in this activity's own field, so only
   * dismissProgressDialog here closes it.
   */
  public void showProgressDialog(boolean show) {

    if (show) {
      progressDialog = ProgressDialog.show(this, null, getString(R.string.com_parse_ui_progress_dialog_text), true, false);
    }

  }

  public void dismissProgressDialog() {

    if (progressDialog != null) {
      progressDialog.dismiss();
    }

  }

  final void openPasswordScreen() {

    Intent intent = new Intent(this, PasswordActivity.class);
    startActivityForResult(intent, 1);

  }

  final void openProfileEditor() {

    Intent intent = new Intent(this, EditProfileActivity.class);
    startActivityForResult(intent, 2);

  }

  /**
   * The key is month-day without padding: March 7 gives "3-7". The query keeps the newest
   * published, undeleted Card with that codAt and passes it to CardDetailCallback with the empty
   * bundle and the intent for ViewSingleCardActivityBundle.
   */
  final void publishDailyCard() {

    AppUtils.showProgressDialog(true, this);

    Intent intent = new Intent(this, ViewSingleCardActivityBundle.class);
    Bundle bundle = new Bundle();

    Date dateNow = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(dateNow);
    int today = calendar.get(Calendar.MONTH) + 1;
    String codAt = today + "-" + calendar.get(Calendar.DAY_OF_MONTH);

    ParseQuery card = ParseQuery.getQuery("Card");
    card.whereEqualTo("codAt", codAt);
    card.whereEqualTo("deleted", false);
    card.whereEqualTo("published", true);
    card.orderByDescending("publishedAt");
    card.setLimit(1);

    card.getFirstInBackground(new CardDetailCallback(this, bundle, intent));

  }

  /**
   * Always reports RESULT_OK; the flag tells the caller whether a profile edit came back.
   */
  private void saveResult() {

    Intent data = new Intent();
    data.putExtra("profileInfoChanged", profileInfoChanged);
    setResult(Activity.RESULT_OK, data);

  }

  /**
   * When connected, the flag is cleared on the user and saved with FacebookDisconnectCallback;
   * otherwise linking starts through ParseFacebookUtils and completes through the
   * finishAuthentication call in onActivityResult. Both paths show this class's progress dialog
   * and pass the tapped row position on.
   */
  final void toggleFacebookLink(int position) {

    if (user.getBoolean("facebookConnected")) {

      showProgressDialog(true);

      user.put("facebookConnected", false);

      user.saveInBackground(new FacebookDisconnectCallback(this, position));

    } else {

      showProgressDialog(true);

      ParseFacebookUtils.link(user, ParseLoginConfig.getFacebookLoginPermissions(), this, new FacebookLinkCallback(this, position));

    }

  }

}
