package android.support.v7.app;

import android.support.v4.app.ah;

/**
 * Replaces the short-named ActionBar.TabListener (the d tab wrapper bridges the real one to it).
 */
public interface e {

    // onTabSelected
    void a(d tab, ah ft);

    // onTabUnselected
    void b(d tab, ah ft);

    // onTabReselected
    void c(d tab, ah ft);
}
