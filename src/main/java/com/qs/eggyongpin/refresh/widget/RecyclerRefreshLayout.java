/*
 * Wraps the first RecyclerView found among its descendants. The swipe gesture becomes
 * onRefreshing, and a downward scroll that reaches the end becomes onLoadMore. isLoadingMore and
 * the inherited refreshing flag keep a load-more from starting while a refresh or another
 * load-more runs. onComplete clears both. Events that come before a listener is set are ignored.
 */
package com.qs.eggyongpin.refresh.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swipe-to-refresh layout around a RecyclerView: a pull from the top calls onRefreshing, a scroll
 * to the bottom of the RecyclerView calls onLoadMore. The owner calls onComplete when the data has
 * come.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private SuperRefreshLayoutListener listener;
    /**
     * True from a load-more trigger until onComplete. It stops each further scroll event at the
     * bottom from triggering again.
     */
    private boolean isLoadingMore;

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the layout itself, so the swipe gesture comes back to onRefresh below.
        setOnRefreshListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, when the XML children exist. A RecyclerView added later by code is
        // not found and gets no load-more listener.
        RecyclerView recyclerView = findRecyclerView(this);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // dy > 0 means a downward scroll, and canScrollVertically(1) false means the
                    // end is reached. For example, a list shorter than the screen cannot scroll,
                    // so dy stays 0 and load-more never fires.
                    if (dy > 0 && !view.canScrollVertically(1) && !isLoadingMore && !isRefreshing()
                            && listener != null) {
                        isLoadingMore = true;
                        listener.onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView it meets. It does not
     * look inside a RecyclerView's own children.
     */
    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefreshing();
        }
    }

    /**
     * Ends the refresh or the load-more that is running.
     */
    public void onComplete() {
        // Both flags are cleared whichever action was running, so this one method ends a refresh
        // and a load-more alike.
        isLoadingMore = false;
        setRefreshing(false);
    }
}
