// Stand-in for SmartRefreshLayout 1.x (not served by any registry here): a FrameLayout around one
// scrolling child that turns pulls past its ends into refresh and load-more calls, without headers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Holds one scrolling child (its first child). A drag of more than {@link #PULL_DP} dp down while
 * the child cannot scroll up calls onRefresh when the finger lifts, and the layout stays refreshing
 * until finishRefresh(). A drag of the same length up while the child cannot scroll down calls
 * onLoadMore, unless finishLoadMoreWithNoMoreData() was called since the last finishRefresh(), and
 * the layout stays loading until finishLoadMore(). No pull starts while refreshing or loading.
 * During a drag the child follows the finger at half the distance.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    static final int PULL_DP = 60;

    private final int touchSlop;
    private final float pullDistance;

    private OnMultiPurposeListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private float anchorY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                anchorY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                track(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                track(ev.getY());
                boolean pulled = dragging;
                if (pulled) {
                    release(ev.getY() - anchorY);
                }
                endDrag();
                return pulled;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                anchorY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                track(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
                track(ev.getY());
                if (dragging) {
                    release(ev.getY() - anchorY);
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the anchor along while the child can still scroll that way, and starts a drag once the
     * finger has gone past the touch slop beyond the point where the child could not scroll further.
     */
    private void track(float y) {
        float dy = y - anchorY;
        if (!dragging) {
            if (refreshing || loading) {
                return;
            }
            if (dy > 0 && canChildScroll(-1) || dy < 0 && canChildScroll(1)) {
                anchorY = y;
                return;
            }
            if (Math.abs(dy) > touchSlop) {
                dragging = true;
            }
        }
        View child = getContent();
        if (dragging && child != null) {
            child.setTranslationY(dy / 2);
        }
    }

    private void release(float dy) {
        if (refreshing || loading || listener == null) {
            return;
        }
        if (dy > pullDistance && !canChildScroll(-1)) {
            refreshing = true;
            listener.onRefresh(this);
        } else if (dy < -pullDistance && !canChildScroll(1) && !noMoreData) {
            loading = true;
            listener.onLoadMore(this);
        }
    }

    private void endDrag() {
        dragging = false;
        View child = getContent();
        if (child != null) {
            child.setTranslationY(0);
        }
    }

    private boolean canChildScroll(int direction) {
        View child = getContent();
        return child != null && child.getVisibility() == VISIBLE && child.canScrollVertically(direction);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
