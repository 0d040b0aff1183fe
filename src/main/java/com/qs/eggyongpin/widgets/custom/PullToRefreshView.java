/*
 * Wraps the layout's first child between a header and a footer TextView, both starting at zero
 * height. onInterceptTouchEvent records the down position and takes over the gesture once
 * startPull finds a pull toward an edge the content cannot scroll past. onTouchEvent then grows
 * that edge by half the finger's travel. On release, it either holds the edge at mRefreshHeight
 * and calls the listener, or collapses both edges. mRefreshing stays set until the owner calls the
 * matching complete method, and no new pull starts in the meantime.
 */
package com.qs.eggyongpin.widgets.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling view. Pulled down while that view is at its top, a header
 * shows; let go far enough, it calls the OnHeaderRefreshListener. Pulled up at the bottom, a footer
 * does the same for the OnFooterRefreshListener. The owner ends either with
 * onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * mPullState takes one of these values. Only startPull sets it, and it is cleared when the
     * finger lifts or the gesture is cancelled.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;

    /**
     * 60dp in pixels, the edge height needed to trigger a refresh; at density 3.0 it is 180 px.
     */
    private final int mRefreshHeight;
    /**
     * The minimum finger travel before a move counts as a pull, so the small jitter of a tap does
     * not start one.
     */
    private final int mTouchSlop;
    private View mContent;
    private TextView mHeaderView;
    private TextView mFooterView;
    /**
     * Raw screen Y of the last ACTION_DOWN, the origin for every pull distance.
     */
    private int mDownY;
    private int mPullState = PULL_NONE;
    /**
     * True from a triggering release until onHeaderRefreshComplete or onFooterRefreshComplete is
     * called. While it is true, startPull refuses, so the content keeps its touches.
     */
    private boolean mRefreshing;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The wrapped view takes the height the header and footer leave.
        mContent = getChildAt(0);
        LayoutParams params = (LayoutParams) mContent.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        mContent.setLayoutParams(params);
        // The header goes before the content; the footer is then added at the current child count,
        // which places it after everything else.
        mHeaderView = addEdge(0);
        mFooterView = addEdge(getChildCount());
    }

    private TextView addEdge(int index) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = y;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
            // content.
            return startPull(y - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Half the finger travel: a 240 px drag gives a 120 px edge, which at density 2.0 equals
        // mRefreshHeight and so shows 松开刷新.
        int distance = ((int) e.getRawY() - mDownY) / 2;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event. Returning true keeps the following
                // events of the gesture coming here.
                mDownY = (int) e.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // distance * 2 restores the full travel for the slop check, though an odd pixel
                // may be lost in the halving. If no pull starts, the move is consumed and nothing
                // is shown.
                if (mPullState == PULL_NONE && !startPull(distance * 2)) {
                    return true;
                }
                if (mPullState == PULL_HEADER) {
                    showEdge(mHeaderView, distance, distance >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                } else {
                    // Upward travel is negative, so the footer height is -distance; e.g. a 300 px
                    // drag up gives 150 px.
                    showEdge(mFooterView, -distance, -distance >= mRefreshHeight ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is called without a null check because startPull only picks a state
                // whose listener is set.
                if (mPullState == PULL_HEADER && distance >= mRefreshHeight) {
                    mRefreshing = true;
                    showEdge(mHeaderView, mRefreshHeight, "正在刷新...");
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                } else if (mPullState == PULL_FOOTER && -distance >= mRefreshHeight) {
                    mRefreshing = true;
                    showEdge(mFooterView, mRefreshHeight, "正在加载...");
                    mOnFooterRefreshListener.onFooterRefresh(this);
                } else {
                    // Short pulls, and releases with no pull at all, collapse both edges.
                    showEdge(mHeaderView, 0, "");
                    showEdge(mFooterView, 0, "");
                }
                // mRefreshing is left as it is, so a refresh in progress survives this reset.
                mPullState = PULL_NONE;
                return true;
        }
        // Other actions fall through to the LinearLayout default.
        return super.onTouchEvent(e);
    }

    /**
     * Starts a pull when the finger has moved past the touch slop towards an edge the wrapped view
     * cannot scroll beyond and that edge has a listener.
     */
    private boolean startPull(int dy) {
        if (mRefreshing) {
            return false;
        }
        // canScrollVertically(-1) false means the content is at its top; e.g. with a 24 px slop
        // and the content at its top, a 30 px drag down gives PULL_HEADER. Neither branch clears a
        // state that was already chosen.
        if (dy > mTouchSlop && mOnHeaderRefreshListener != null && !mContent.canScrollVertically(-1)) {
            mPullState = PULL_HEADER;
        } else if (dy < -mTouchSlop && mOnFooterRefreshListener != null && !mContent.canScrollVertically(1)) {
            mPullState = PULL_FOOTER;
        }
        return mPullState != PULL_NONE;
    }

    private void showEdge(TextView edge, int height, String text) {
        edge.setText(text);
        LayoutParams params = (LayoutParams) edge.getLayoutParams();
        // Negative heights, from dragging back past the start point, clamp to 0.
        params.height = Math.max(height, 0);
        edge.setLayoutParams(params);
    }

    /**
     * The owner must call this when its refresh ends, or no new pull can start; it also collapses
     * the header.
     */
    public void onHeaderRefreshComplete() {
        mRefreshing = false;
        showEdge(mHeaderView, 0, "");
    }

    public void onFooterRefreshComplete() {
        mRefreshing = false;
        showEdge(mFooterView, 0, "");
    }
}
