package android.support.v4.app;

/**
 * Replaces the short-named support FragmentTransaction: each member hands on to the real one.
 */
public class ah {

    final FragmentTransaction transaction;

    public ah(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // replace
    public ah a(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    // replace with a tag
    public ah b(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    // commit
    public int b() {
        return transaction.commit();
    }
}
