package android.support.v7.app;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ah;

/**
 * Replaces the short-named ActionBar.Tab: each member hands on to the real tab.
 */
public class d {

    final ActionBar.Tab tab;

    d(ActionBar.Tab tab) {
        this.tab = tab;
    }

    // getPosition
    public int a() {
        return tab.getPosition();
    }

    // setIcon
    public d a(int resId) {
        tab.setIcon(resId);
        return this;
    }

    // setTabListener: the real callbacks reach the short-named listener with the wrappers
    public d a(final e listener) {
        tab.setTabListener(new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab realTab, FragmentTransaction ft) {
                listener.a((d) realTab.getTag(), wrap(ft));
            }

            @Override
            public void onTabUnselected(ActionBar.Tab realTab, FragmentTransaction ft) {
                listener.b((d) realTab.getTag(), wrap(ft));
            }

            @Override
            public void onTabReselected(ActionBar.Tab realTab, FragmentTransaction ft) {
                listener.c((d) realTab.getTag(), wrap(ft));
            }
        });
        return this;
    }

    private static ah wrap(FragmentTransaction ft) {
        return ft != null ? new ah(ft) : null;
    }
}
