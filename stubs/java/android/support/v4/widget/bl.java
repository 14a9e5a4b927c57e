package android.support.v4.widget;

/**
 * Replaces the short-named SwipeRefreshLayout.OnRefreshListener.
 */
public interface bl {

    // onRefresh
    void a();
}
