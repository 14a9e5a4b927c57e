package android.support.v7.app;

import android.support.v4.app.u;

/**
 * Replaces the short-named AppCompat activity base: the real AppCompatActivity, plus the two short
 * names the app calls on it.
 */
public class f extends AppCompatActivity {

    /**
     * getSupportActionBar(), wrapped; null when the activity has no action bar.
     */
    public a_2 g() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar != null ? new a_2(actionBar) : null;
    }

    /**
     * getSupportFragmentManager(), wrapped.
     */
    public u f() {
        return new u(getSupportFragmentManager());
    }
}
