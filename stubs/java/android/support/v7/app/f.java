package android.support.v7.app;

import android.support.v4.app.u;

/**
 * Replaces the short-named AppCompat activity base: the real AppCompatActivity, plus the short
 * name the app calls on it.
 */
public class f extends AppCompatActivity {

    /**
     * getSupportFragmentManager(), wrapped.
     */
    public u f() {
        return new u(getSupportFragmentManager());
    }
}
