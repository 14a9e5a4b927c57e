/*
 * Form for sending a contact message: the subject may arrive prefilled through the intent, and the
 * send menu item checks the trimmed fields, then saves a "Contact" Parse object with the current
 * user, device name, OS version and source extra, handing the outcome to ContactCallback after
 * disabling itself.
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

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

public class ContactActivity extends AppCompatActivity {

  protected EditText subjectInput;
  protected EditText messageInput;
  protected MenuItem sendItem;
  protected ParseUser user;

  protected String subject;
  protected String source;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);

    user = ParseUser.getCurrentUser();

    subject = getIntent().getStringExtra("subject");
    source = getIntent().getStringExtra("source");

    subjectInput = (EditText) findViewById(R.id.subject);
    messageInput = (EditText) findViewById(R.id.message);

    // A non-empty subject extra stays in the now invisible subject field, so sendMessage still
    // reads it; INVISIBLE keeps the field's layout space.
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
    getMenuInflater().inflate(R.menu.menu_contact, menu);
    // The first item of menu_contact is taken as the send action; sendMessage retitles and
    // disables it through this reference.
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
    // Cancels the toast last shown through AppUtils, such as the empty-fields warning.
    AppUtils.cancelToast();

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;
      case R.id.send:
        sendMessage();
        break;

    }

    // Returns true for every item, handled or not.
    return true;

  }

  private void sendMessage() {

    String subject = subjectInput.getText().toString();
    String message = messageInput.getText().toString();

    subject = subject.trim();
    message = message.trim();

    // After the trim, whitespace-only input counts as empty.
    if (subject.isEmpty() || message.isEmpty()) {

      AppUtils.showStringToast(R.string.complete_fields, this);

    } else {

      // change send title
      sendItem.setTitle(getResources().getString(R.string.sending))
          .setEnabled(false);

      ParseObject contact = new ParseObject("Contact");
      // The user is stored both as an object pointer and as its objectId string.
      contact.put("user", user);
      contact.put("userId", user.getObjectId());
      contact.put("subject", subject);
      contact.put("message", message);
      contact.put("deviceName", AppUtils.getDeviceName());
      contact.put("deviceOs", AppUtils.getOsVersion());
      contact.put("source", source);
      contact.put("deleted", false);

      contact.saveInBackground(new ContactCallback(this));

    }

  }

}
