package android.support.v7.app;

/**
 * Replaces the short-named AppCompat activity base: the real AppCompatActivity.
 */
public class f extends AppCompatActivity {
}
