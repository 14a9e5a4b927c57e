package android.support.v4.view;

/**
 * Replaces the short-named ViewPager.SimpleOnPageChangeListener: page selection reaches a(int).
 */
public class co extends ViewPager.SimpleOnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
        a(position);
    }

    // onPageSelected
    public void a(int position) {
    }
}
