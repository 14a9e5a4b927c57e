package android.support.v4.widget;

/**
 * Replaces the short-named SwipeRefreshLayout.OnRefreshListener.
 */
public interface bl extends SwipeRefreshLayout.OnRefreshListener {

    // onRefresh
    void a();

    @Override
    default void onRefresh() {
        a();
    }
}
