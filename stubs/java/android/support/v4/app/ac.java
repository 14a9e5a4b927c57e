package android.support.v4.app;

/**
 * Replaces the short-named FragmentPagerAdapter: the real adapter, asking the short-named methods
 * for its items, count and titles.
 */
public abstract class ac extends FragmentPagerAdapter {

    public ac(u fm) {
        super(fm.manager);
    }

    // the fragment for a page
    public abstract Fragment a(int position);

    // the number of pages
    public abstract int b();

    // the title of a page
    public CharSequence c(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }
}
