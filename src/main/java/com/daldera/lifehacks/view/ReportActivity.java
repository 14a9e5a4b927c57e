/*
 * Form for sending a report: like the contact form, but it saves a "ContactReport" Parse object
 * with the current user, the trimmed subject and message, device name, OS version and source
 * extra, and hands the outcome to ReportCallback. Its validation toast comes from its own
 * showMessage, not from AppUtils.
 */
package com.daldera.lifehacks.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

public class ReportActivity extends AppCompatActivity {

  protected EditText subjectInput;
  protected EditText messageInput;
  protected MenuItem sendItem;
  protected ParseUser user;

  protected String subject;
  protected String source;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_report);

    user = ParseUser.getCurrentUser();

    subject = getIntent().getStringExtra("subject");
    source = getIntent().getStringExtra("source");

    subjectInput = (EditText) findViewById(R.id.subject);
    messageInput = (EditText) findViewById(R.id.message);

    // A non-empty subject extra fills and hides the subject field, which still holds the text for
    // sendReport; INVISIBLE keeps its layout space.
    if (!subject.isEmpty()) {
      // hide subject
      subjectInput.setText(subject);
      subjectInput.setVisibility(View.INVISIBLE);
      // focus on message
      messageInput.requestFocus();
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_report, menu);
    // The first item of menu_report is treated as the send action.
    sendItem = menu.getItem(0);

    return true;

  }

  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

    return super.onCreateView(parent, name, context, attrs);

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
        sendReport();
        break;

    }

    // Returns true for every item, handled or not.
    return true;

  }

  private void sendReport() {

    String subject = subjectInput.getText().toString();
    String message = messageInput.getText().toString();

    subject = subject.trim();
    message = message.trim();

    // After trimming, whitespace-only fields count as empty.
    if (subject.isEmpty() || message.isEmpty()) {

      showMessage("All fields must be completed!");

    } else {

      // change send title
      sendItem.setTitle(getResources().getString(R.string.sending))
          .setEnabled(false);

      ParseObject report = new ParseObject("ContactReport");
      // The user is stored both as an object pointer and as its objectId string.
      report.put("user", user);
      report.put("userId", user.getObjectId());
      report.put("subject", subject);
      report.put("message", message);
      report.put("deviceName", AppUtils.getDeviceName());
      report.put("deviceOs", AppUtils.getOsVersion());
      report.put("source", source);
      report.put("deleted", false);

      report.saveInBackground(new ReportCallback(this));

    }

  }

  /**
   * Toasts made here are not stored in AppUtils, so the AppUtils.cancelToast call in onDestroy
   * does not cancel them.
   */
  public void showMessage(CharSequence message) {

    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

  }

}
