// Stand-in for AndBase's com.ab.view.pullview.AbPullToRefreshView (not on Maven Central).
// Written from the app's calls only: the two listener setters, onHeaderRefreshFinish(),
// onFooterLoadFinish() and the two listener interfaces, plus the constructors that layouts need.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout around one scrolling child (a list). Dragging down while the child
 * is at its top calls the header listener; dragging up while it is at its end calls the footer
 * listener. Neither is called again until the app reports the matching finish.
 */
public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private boolean headerRefreshing;
    private boolean footerLoading;
    private float downY;
    private final int touchSlop;

    /**
     * This stub adds no header or footer view and moves nothing while dragging; AndBase's view
     * shows both and pulls them into sight.
     */
    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshFinish() {
        headerRefreshing = false;
    }

    public void onFooterLoadFinish() {
        footerLoading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !canChildScroll(-1)) {
                    return true;
                }
                if (dy < -touchSlop && !canChildScroll(1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !canChildScroll(-1)) {
                    headerRefresh();
                } else if (dy < -touchSlop && !canChildScroll(1)) {
                    footerLoad();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canChildScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void headerRefresh() {
        if (headerListener != null && !headerRefreshing) {
            headerRefreshing = true;
            headerListener.onHeaderRefresh(this);
        }
    }

    private void footerLoad() {
        if (footerListener != null && !footerLoading) {
            footerLoading = true;
            footerListener.onFooterLoad(this);
        }
    }
}
