// Stand-in for android.support.v4.widget.SwipeRefreshLayout (Android support library; support-v4 r7
// has no such class and no registry here serves it). It is a stand-in, not the library: a small
// working layout that holds one child at full size, calls its OnRefreshListener when the user drags
// down from the top while the child cannot scroll up, and keeps the refreshing flag. It draws no
// progress indicator; the colour scheme is only stored.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    // Distance of a downward drag that starts a refresh (the support library's default is 64dp).
    private static final float TRIGGER_DISTANCE_DP = 64;

    private OnRefreshListener listener;
    private boolean refreshing;
    private int[] colorScheme;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean beingDragged;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Like the library, setting the flag does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setColorSchemeColors(int... colors) {
        this.colorScheme = colors;
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), (r - l) - getPaddingRight(), (b - t) - getPaddingBottom());
        }
    }

    /**
     * Like the library, a child without nested scrolling (a ListView, or a horizontal scroller in
     * it) cannot stop this layout from taking a pull; callers turn it off with setEnabled(false).
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        View target = getTarget();
        if (target != null && !target.isNestedScrollingEnabled()) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Follows a drag: false (and no drag) while disabled, refreshing or while the child can scroll
     * up; otherwise a down marks the start and a move down past the touch slop starts the drag.
     */
    private boolean followDrag(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            beingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && ev.getY() - downY > touchSlop) {
                    beingDragged = true;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!followDrag(ev)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!followDrag(ev)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // The refresh starts once the finger is 64dp below where it went down. The library
                // instead halves the drag distance and measures from the point where the drag
                // passed the touch slop, so a refresh there needs about 128dp of pull beyond the
                // slop.
                if (beingDragged && ev.getY() - downY > triggerDistance) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                return false;
        }
        return true;
    }
}
