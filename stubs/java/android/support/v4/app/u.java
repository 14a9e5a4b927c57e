package android.support.v4.app;

/**
 * Replaces the short-named support FragmentManager: each member hands on to the real one.
 */
public class u {

    final FragmentManager manager;

    public u(FragmentManager manager) {
        this.manager = manager;
    }

    // beginTransaction
    public ah a() {
        return new ah(manager.beginTransaction());
    }

    // findFragmentByTag
    public Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
