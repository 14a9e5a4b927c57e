/*
 * Lets the signed-in user create or change the password. savePassword checks the two trimmed
 * fields in a fixed order and shows a toast at the first failure; otherwise it sets the password,
 * marks passwordSet the first time, disables the save item and saves in the background with
 * PasswordCallback. returnResult hands the profileInfoChanged flag back to the caller.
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

public class PasswordActivity extends AppCompatActivity {

  public static final String tag = PasswordActivity.class.getSimpleName();
  protected boolean profileInfoChanged = false;

  protected MenuItem saveItem;

  private EditText passwordInput;
  private EditText confirmPasswordInput;
  private int minPasswordLength;

  boolean passwordSet;
  protected ParseUser user;

  @Override
  public void onBackPressed() {

    finish();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_password);
    user = ParseUser.getCurrentUser();
    // Read once here; savePassword writes passwordSet only when this was false.
    passwordSet = user.getBoolean("passwordSet");

    passwordInput = (EditText) findViewById(R.id.signup_password_input);
    confirmPasswordInput = (EditText) findViewById(R.id.signup_confirm_password_input);

    // minimum password character length is 6
    minPasswordLength = 6;

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_password, menu);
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
      case R.id.send:
        savePassword();
        break;

    }

    return true;

  }

  private void savePassword() {

    String password = passwordInput.getText().toString();
    String confirmPassword = confirmPasswordInput.getText().toString();

    password = password.trim();
    confirmPassword = confirmPassword.trim();

    // Checks run in order: empty password, empty confirmation, mismatch, then length. By the last
    // step the strings are equal, so the confirmPassword length stands for both: "abc12" typed
    // twice passes the first three and fails since 5 < 6.
    if (password.isEmpty() || password.length() == 0) {

      AppUtils.showStringToast(R.string.com_parse_ui_no_password_toast, this);

    } else if (confirmPassword.isEmpty() || confirmPassword.length() == 0) {

      AppUtils.showStringToast(R.string.com_parse_ui_reenter_password_toast, this);

    } else if (!password.equals(confirmPassword)) {

      AppUtils.showStringToast(R.string.com_parse_ui_mismatch_confirm_password_toast, this);
      // Selecting the confirmation text lets the user retype it at once.
      confirmPasswordInput.selectAll();
      confirmPasswordInput.requestFocus();

    } else if (confirmPassword.length() < minPasswordLength) {

      // minPasswordLength is passed both to pick the plural form and as the format argument, so
      // the message names the minimum of 6.
      AppUtils.showToast(
          getResources().getQuantityString(
              R.plurals.com_parse_ui_password_too_short_toast,
              minPasswordLength,
              minPasswordLength
          ), this);

    } else {

      // change save title
      saveItem.setTitle(getResources().getString(R.string.saving))
          .setEnabled(false);

      // The trimmed value is what gets stored: "  pass99  " is saved as "pass99".
      user.setPassword(password);
      if (!passwordSet) {
        user.put("passwordSet", true);
      }

      user.saveInBackground(new PasswordCallback(this));

    }

  }

  final void returnResult() {

    Intent data = new Intent();
    data.putExtra("profileInfoChanged", profileInfoChanged);
    setResult(Activity.RESULT_OK, data);

  }

}
