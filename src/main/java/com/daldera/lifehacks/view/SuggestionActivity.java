/*
 * Collects a subject and a message from the signed-in user and saves them as a ContactSuggestion
 * Parse object, together with the user, device name, OS version and the caller's source extra. The
 * intent's subject extra can prefill and hide the subject field. The send menu item, captured in
 * onCreateOptionsMenu, calls sendSuggestion, which disables that item while SuggestionSendCallback
 * handles the save result.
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

public class SuggestionActivity extends AppCompatActivity
{
    protected ParseUser currentUser;
    protected EditText subjectField;
    protected EditText messageField;
    protected MenuItem sendMenuItem;
    protected String subject;
    protected String source;

    /**
     * Values are trimmed before checking, so whitespace-only input counts as empty; in that case
     * only a toast is shown and nothing is saved.
     */
    private void sendSuggestion()
    {
        String subject = subjectField.getText().toString();
        String message = messageField.getText().toString();
        subject = subject.trim();
        message = message.trim();
        if(subject.isEmpty() || message.isEmpty())
        {
            showToast("All fields must be completed!");
        }
        else
        {
            // Disabling the item stops a second tap from queuing another save while this one is
            // pending.
            sendMenuItem.setTitle(getResources().getString(R.string.sending))
                    .setEnabled(false);
            ParseObject suggestion = new ParseObject("ContactSuggestion");
            // Stores both the user pointer and its plain object id.
            suggestion.put("user", currentUser);
            suggestion.put("userId", currentUser.getObjectId());
            suggestion.put("subject", subject);
            suggestion.put("message", message);
            suggestion.put("deviceName", AppUtils.getDeviceName());
            suggestion.put("deviceOs", AppUtils.getOsVersion());
            suggestion.put("source", source);
            suggestion.put("deleted", false);
            suggestion.saveInBackground(new SuggestionSendCallback(this));
        }
    }

    public void showToast(CharSequence text)
    {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        currentUser = ParseUser.getCurrentUser();
        subject = getIntent().getStringExtra("subject");
        source = getIntent().getStringExtra("source");
        subjectField = (EditText) findViewById(R.id.subject);
        messageField = (EditText) findViewById(R.id.message);
        // When a subject is passed in, the field keeps that text, so sendSuggestion's empty check
        // passes. INVISIBLE hides the field but keeps its space in the layout.
        if(!subject.isEmpty())
        {
            subjectField.setText(subject);
            subjectField.setVisibility(View.INVISIBLE);
            messageField.requestFocus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_suggestion, menu);
        // Assumes send is the first item in menu_suggestion; sendMenuItem stays null until the
        // menu has been created.
        sendMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(parent, name, context, attrs);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels any toast still showing once the screen is gone.
        AppUtils.cancelToast();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            default:
                break;

            case android.R.id.home:
                finish();
                break;

            case R.id.send :
                sendSuggestion();
                break;
        }
        // Every item, including unmatched ids, is reported as handled.
        return true;
    }
}
