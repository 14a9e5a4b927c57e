// Stand-in for ParseUI's login screen: user name and password, log in or sign up against the in-process backend.
package com.parse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseUser;

public class ParseLoginActivity extends Activity implements View.OnClickListener {
    EditText usernameInput;
    EditText passwordInput;
    Button loginButton;
    Button signupButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        usernameInput = new EditText(this);
        usernameInput.setHint("User name");
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        passwordInput = new EditText(this);
        passwordInput.setHint("Password");
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(this);
        loginButton.setText("Log in");
        loginButton.setOnClickListener(this);
        signupButton = new Button(this);
        signupButton.setText("Sign up");
        signupButton.setOnClickListener(this);
        layout.addView(usernameInput);
        layout.addView(passwordInput);
        layout.addView(loginButton);
        layout.addView(signupButton);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Enter a user name and a password", Toast.LENGTH_SHORT).show();
            return;
        }
        // Logs in on the main thread, where ParseUI uses the background calls.
        try {
            if (view == loginButton) {
                ParseUser.logIn(username, password);
            } else {
                ParseUser user = new ParseUser();
                user.setUsername(username);
                user.setPassword(password);
                user.put("name", username);
                user.signUp();
            }
        } catch (ParseException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Signed in: start the app again from its launcher.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Clearing the task restarts the app, where ParseUI's login screen sets RESULT_OK and
        // finishes back to its caller.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launch);
        finish();
    }
}
