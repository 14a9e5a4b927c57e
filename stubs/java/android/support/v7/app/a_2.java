package android.support.v7.app;

/**
 * Replaces the short-named support ActionBar: each member hands on to the real ActionBar.
 */
public class a_2 {

    final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // setNavigationMode
    public void e(int mode) {
        actionBar.setNavigationMode(mode);
    }

    // setIcon
    public void b(int resId) {
        actionBar.setIcon(resId);
    }

    // setLogo
    public void a(int resId) {
        actionBar.setLogo(resId);
    }

    // setHomeButtonEnabled
    public void a(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    // setDisplayShowHomeEnabled
    public void b(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    // setDisplayHomeAsUpEnabled
    public void c(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    // newTab; the wrapper is kept as the tab's tag, so listeners get the same d back
    public d b() {
        ActionBar.Tab tab = actionBar.newTab();
        d wrapper = new d(tab);
        tab.setTag(wrapper);
        return wrapper;
    }

    // addTab
    public void a(d tab) {
        actionBar.addTab(tab.tab);
    }

    // setTitle
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    // setSelectedNavigationItem
    public void c(int position) {
        actionBar.setSelectedNavigationItem(position);
    }

    // hide
    public void c() {
        actionBar.hide();
    }

    // setTitle
    public void d(int resId) {
        actionBar.setTitle(resId);
    }
}
