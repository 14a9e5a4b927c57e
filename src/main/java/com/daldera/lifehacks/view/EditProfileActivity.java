/*
 * Lets the signed-in user change the "name" field: the email is shown but disabled, and the save
 * menu item trims the name, rejects an empty one with a toast, and otherwise stores it on the
 * ParseUser and saves in the background with EditProfileCallback. returnResult sends the
 * profileInfoChanged flag back to the caller as RESULT_OK.
 */
package com.daldera.lifehacks.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseUser;

public class EditProfileActivity extends AppCompatActivity {

  public static final String tag = EditProfileActivity.class.getSimpleName();
  protected boolean profileInfoChanged = false;

  protected MenuItem saveItem;

  private EditText emailInput;
  private EditText nameInput;

  protected ParseUser user;

  @Override
  public void onBackPressed() {

    finish();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_profile);
    user = ParseUser.getCurrentUser();

    emailInput = (EditText) findViewById(R.id.profile_email_input);
    nameInput = (EditText) findViewById(R.id.profile_name_input);

    emailInput.setText(user.getEmail());
    // A null name leaves the field empty.
    nameInput.setText(user.getString("name"));
    // disable email
    emailInput.setEnabled(false);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
    // The first menu item is the save action; saveName retitles and disables it while the save
    // runs.
    saveItem = menu.getItem(0);

    return true;

  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
    AppUtils.cancelToast();

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;
      // The save item uses the id send.
      case R.id.send:
        saveName();
        break;

    }

    return true;

  }

  private void saveName() {

    String name = nameInput.getText().toString();
    name = name.trim();

    if (name.isEmpty() || name.length() == 0) {

      AppUtils.showStringToast(R.string.com_parse_ui_no_name_toast, this);

    } else {

      // change save title
      saveItem.setTitle(getResources().getString(R.string.saving))
          .setEnabled(false);

      // set name
      user.put("name", name);

      user.saveInBackground(new EditProfileCallback(this));

    }

  }

  /**
   * Package-private and final, so other classes in this package can report the result; it only
   * sets the result and does not finish the activity.
   */
  final void returnResult() {

    Intent data = new Intent();
    data.putExtra("profileInfoChanged", profileInfoChanged);
    setResult(Activity.RESULT_OK, data);

  }

}
