/*
 * Hosts one content child and a pull-down panel that slides in from above it when the user drags
 * downward while the content cannot scroll further up. The pull can come from direct touches or
 * from nested-scroll overscroll reported by the content. dragBy maps the pull length to a panel
 * top. On release, finishDrag either opens the panel with positionAnimation (through
 * setRefreshing(true)) or animates it back to closedOffset with closeAnimation, and
 * endAnimationListener settles state after both. The panel holds a horizontal profile list that
 * snaps to screen-third slots, plus five filter buttons whose enabled state follows
 * setActiveFilters. currentOffset mirrors the panel's top and is shared by layout, drag and
 * animation code.
 */
package com.orange.contultauorange.activity.argo.view;

import a.g.k.h;
import a.g.k.k;
import a.g.k.l;
import a.g.k.o;
import a.g.k.p;
import a.g.k.v;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.argo.FilterConstants;
import com.orange.contultauorange.activity.argo.ProfileAdapter;
import com.orange.contultauorange.j.AnalyticsTracker;
import com.orange.contultauorange.profiles.Profile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Works as a nested-scroll parent through the onStartNestedScroll family of overrides, and passes
 * scrolls on to its own parent through childHelper.
 */
public class PullDownLayout extends ViewGroup implements o, k {
    /**
     * Read in the constructor so the XML enabled attribute sets the initial enabled state,
     * defaulting to true.
     */
    private static final int[] ENABLED_ATTRS = new int[]{android.R.attr.enabled};
    public RecyclerView profileRecycler;
    ProfileAdapter profileAdapter;
    /**
     * Index of the last snapped profile, passed to OnRefreshListener; written by
     * setInitialProfilePosiotion and smoothSnapTo.
     */
    protected int currentPosition;
    /**
     * Panel top at the moment an animation starts; both animations interpolate from this value.
     */
    protected int startOffset;
    /**
     * Panel top when hidden. onMeasure sets it to minus the panel's measured height, so the panel
     * sits just above the visible area.
     */
    protected int closedOffset;
    List<Profile> profiles;
    OnProfilePickedListener profilePickedListener;
    public OnFilterSelectedListener filterListener;
    View centerElement;
    /**
     * Computed from screen width in refreshProfileList; on a 1080 px wide screen slotWidth,
     * itemWidth and centerPadding are all 360.
     */
    int slotWidth;
    int itemWidth;
    /**
     * Running sum of the profile list's horizontal scroll, reset to 0 in refreshProfileList and
     * grown in onScrolled; snapping math depends on it matching the real scroll.
     */
    int scrollOffset;
    int centerPadding;
    int profileIndex;
    int initialProfileIndex;
    private boolean isNestedScrolling;
    private boolean isBeingDragged;
    /**
     * Y at which the drag counts as started (down Y plus touchSlop), so the pull starts at zero
     * instead of jumping by the slop.
     */
    private float dragOrigin;
    private int touchSlop;
    /**
     * Pull length that maps to a fully open panel; the constructor sets it equal to maxOffset.
     */
    private float dragDistance = -1;
    /**
     * Scratch arrays reused across nested-scroll dispatches to avoid allocating on every scroll
     * step.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] nestedOffsets = new int[2];

    private View pickerView;

    private View contentView;

    private OnRefreshListener refreshListener;

    /**
     * Downward overscroll collected from the nested child: grows in onNestedScroll, is paid back
     * in onNestedPreScroll and is released as a drag end in onStopNestedScroll.
     */
    private float overscrollDistance;
    private OnPositionChangedListener posListener;
    /**
     * The panel top must be at or below minus this value (65dp) for a release to open the panel.
     */
    private float refreshTriggerOffset;
    private float maxOffset;
    /**
     * Last known panel top. onLayout places the panel here, so moves made with offsetTopAndBottom
     * survive a relayout.
     */
    private int currentOffset;
    private int pickerHeight;
    /**
     * Set on the first onMeasure so closedOffset and currentOffset are initialized only once and
     * later measures don't snap the panel back.
     */
    private boolean pendingRefresh = false;
    private int activePointerId = -1;
    /**
     * Position of the panel among the children, found in onMeasure, or -1 if absent;
     * getChildDrawingOrder uses it.
     */
    private int pickerChildIndex = -1;
    private boolean refreshing = false;
    /**
     * Sum of horizontal nested pre-scroll deltas, reset to 0 once it exceeds an eighth of the
     * panel width.
     */
    int nestedScrollAccum = 0;
    /**
     * Set by dragBy to whether the latest drag target reached the opening threshold.
     */
    boolean isBeyondThreshold = false;

    /**
     * When true, dragBy and positionAnimation measure travel differently and onMeasure leaves
     * closedOffset unset.
     */
    private boolean expandFromTop;

    /**
     * Whether endAnimationListener calls onRefresh(true, ...) after an open animation;
     * setRefreshing clears it because it notifies the listener itself.
     */
    private boolean notifyOnEnd;

    /**
     * While set, touches and nested scrolls are refused; the next ACTION_DOWN clears it, so a
     * block lasts only until a new gesture begins.
     */
    private boolean touchBlocked;

    /**
     * Index 4 is the catch-all button; selectedFilter 4 means no specific filter is chosen.
     */
    View[] filterButtons = new View[5];
    int selectedFilter = 0;

    /**
     * Shared by both animations; the refreshing flag at animation end tells whether an open or a
     * close just finished.
     */
    private Animation.AnimationListener endAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After an open, the listener is called only when setRefreshingState asked for it.
            if (refreshing) {
                if (notifyOnEnd) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh(true, currentPosition);
                    }
                }
            } else {
                // After a close, hide the panel, restore a fully opaque background (255) and move
                // exactly to closedOffset in case integer rounding during the animation stopped it
                // short.
                pickerView.setVisibility(View.GONE);
                setColorViewAlpha(255);
                int targetTop = closedOffset;
                setTargetOffset(targetTop - currentOffset, true);
            }
            // Resync with the panel's real top so the next drag or layout starts from where the
            // animation left it.
            currentOffset = pickerView.getTop();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private final Animation positionAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Open target is maxOffset minus |closedOffset|. At density 2 with a 130dp panel: 260
            // - 260 = 0, so the panel's top reaches the container's top.
            final int targetTop = (int) (expandFromTop ? (maxOffset) : (maxOffset - Math.abs(closedOffset)));
            // setTargetOffset moves relative to the current top, so the desired top is converted
            // to a delta. Example: startOffset -100, target 0, time 0.5 gives a desired top of
            // -50; if the top is -80 the move is +30.
            int offset = startOffset + (int) ((targetTop - startOffset) * interpolatedTime) - pickerView.getTop();
            setTargetOffset(offset, false);
        }
    };


    /**
     * Moves the panel from startOffset back to closedOffset through applyCloseAnimation.
     */
    private final Animation closeAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            applyCloseAnimation(interpolatedTime);
        }
    };

    private final DecelerateInterpolator decelerateInterpolator;
    private final l childHelper;
    private final p parentHelper;

    public PullDownLayout(Context context) {
        this(context, null);
    }

    /**
     * Alpha runs 0 to 255 on the panel's background drawable; initViews gives the panel a
     * background color, so the drawable is present.
     */
    private void setColorViewAlpha(int targetAlpha) {
        pickerView.getBackground().setAlpha(targetAlpha);
    }

    /**
     * The dispatch methods forward to childHelper, so the layout can pass nested scroll and fling
     * events on to its own parent.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.a(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.a(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.a(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.a(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Draws the panel last so it stays on top of the content. Example with 3 children and the
     * panel at index 0: i=0 draws 1, i=1 draws 2, i=2 draws 0.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (pickerChildIndex < 0) {
            return i;
        }

        if (i == childCount - 1) {
            // Draw the selected child last
            return pickerChildIndex;
        } else if (i >= pickerChildIndex) {
            // Move the children after the selected child earlier one
            return i + 1;
        } else {
            // Keep the children before the selected child the same
            return i;
        }
    }

    public int getInitalProfilePosition() {
        return initialProfileIndex;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.a();
    }

    public int getProfilePosition() {
        return profileIndex;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.a();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.b();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // canChildScrollUp reads contentView, so it must be resolved before the checks below.
        findContentView();

        final int action = h.b(ev);

        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }

        // Leaves the gesture to the content while it can still scroll up, while the panel is open,
        // or while a nested scroll drives the panel.
        if (!isEnabled() || touchBlocked || canChildScrollUp()
                || refreshing || isNestedScrolling) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int closedOffsetTrigger;
                // On down, the panel jumps: if its top is above minus the trigger it goes to
                // closedOffset, otherwise to the trigger line. With a trigger of 130 px, top -200
                // goes to closedOffset and top -50 goes to -130.
                if (pickerView.getTop() < -refreshTriggerOffset) {
                    closedOffsetTrigger = closedOffset;
                } else {
                    closedOffsetTrigger = -(int) refreshTriggerOffset;
                }

                // setTargetOffset takes a delta, so the current top is subtracted from the wanted
                // top.
                setTargetOffset(closedOffsetTrigger - pickerView.getTop(), true);

                activePointerId = h.b(ev, 0);
                isBeingDragged = false;
                final float initialDownY = getPointerY(ev, activePointerId);
                // -1 is getPointerY's marker for a pointer id not found in the event.
                if (initialDownY == -1) {
                    return false;
                }
                this.initialDownY = initialDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }

                final float y = getPointerY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - this.initialDownY;
                // Only downward travel past the touch slop starts a drag; upward moves never
                // intercept.
                if (yDiff > touchSlop && !isBeingDragged) {
                    dragOrigin = this.initialDownY + touchSlop;
                    isBeingDragged = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // Returning true takes the gesture from the content, so later events go to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content fills the padded area. The panel is centered horizontally with its top at
        // currentOffset rather than at a fixed position.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) {
            return;
        }
        final View child = contentView;
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

        final int pickerWidth = pickerView.getMeasuredWidth();
        final int pickerHeight = pickerView.getMeasuredHeight();
        pickerView.layout((width / 2) - (pickerWidth / 2), currentOffset, (width / 2)
                + (pickerWidth / 2), currentOffset + pickerHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            findContentView();
        }
        if (contentView == null) {
            return;
        }

        // The content is measured to exactly the padded size, matching how onLayout places it.
        contentView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY));

        // The panel height is fixed at pickerHeight (130dp) whatever the content needs.
        pickerView.measure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pickerHeight, MeasureSpec.EXACTLY));

        if (!expandFromTop && !pendingRefresh) {
            pendingRefresh = true;
            currentOffset = closedOffset = -pickerView.getMeasuredHeight();
        }
        // Recomputed on each measure, since children may have been added or removed since the last
        // pass.
        pickerChildIndex = -1;
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == pickerView) {
                pickerChildIndex = index;
                break;
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        // Horizontal deltas are summed and reset once they pass an eighth of the panel width; in
        // both branches the sum returns to 0.
        nestedScrollAccum += dx;
        if (Math.abs(nestedScrollAccum) > (pickerView.getMeasuredWidth() / 8)) {
            if (isBeyondThreshold) {
                nestedScrollAccum = 0;
            } else {
                nestedScrollAccum = 0;
            }
        }

        // Upward scrolling first pays back any pull. With overscroll 40 and dy 25 it consumes 25
        // and leaves 15; with dy 60 it consumes 40 and leaves 0. The panel is then redrawn at the
        // smaller pull.
        if (dy > 0 && overscrollDistance > 0) {
            if (dy > overscrollDistance) {
                consumed[1] = (int) overscrollDistance;
                overscrollDistance = 0;
            } else {
                overscrollDistance -= dy;
                consumed[1] = dy;
            }
            dragBy(overscrollDistance);
        }
        // In expandFromTop mode the panel is hidden once the pull is used up and some upward
        // scroll is still left.
        if(expandFromTop && dy > 0 && overscrollDistance == 0 && (Math.abs(dy - consumed[1] )> 0))
            pickerView.setVisibility(GONE);


        // Whatever is left is offered to this layout's parent, and its share is added to what this
        // layout consumed.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], scrollConsumed, null)) {
            consumed[0] += scrollConsumed[0];
            consumed[1] += scrollConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The parent gets the leftover first. nestedOffsets[1] then adjusts dy for any movement of
        // this view in the window before the leftover becomes pull.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, nestedOffsets);
        final int dy = dyUnconsumed + nestedOffsets[1];
        // A negative leftover means the content could not scroll further toward its top, so that
        // amount adds to the downward pull.
        if (dy < 0) {
            overscrollDistance += Math.abs(dy);
            dragBy(overscrollDistance);
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.a(child, target, axes);
        // 2 is View.SCROLL_AXIS_VERTICAL; only the vertical axis is passed on to the parent.
        startNestedScroll(axes & 2);
        overscrollDistance = 0;
        isNestedScrolling = true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and none while blocked, disabled or open.
        return isEnabled() && !touchBlocked && !refreshing && (nestedScrollAxes & 2) != 0;
    }

    @Override
    public void onStopNestedScroll(View child) {
        parentHelper.a(child);
        isNestedScrolling = false;
        // A nested scroll that ended with a pull left is decided like a touch release.
        if (overscrollDistance > 0) {
            finishDrag(overscrollDistance);
            overscrollDistance = 0;
        }
        stopNestedScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = h.b(event);
        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }
        // Same guard as onInterceptTouchEvent but without the open-state check, so touches
        // reaching here still count while the panel is open.
        if (!isEnabled() || touchBlocked ||
                canChildScrollUp() || isNestedScrolling) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = h.b(event, 0);
                isBeingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                int index = h.a(event, activePointerId);
                if (index < 0) {
                    return false;
                }
                final float y = h.d(event, index);
                // The pull is half the finger travel past dragOrigin; a finger 200 px below the
                // origin gives a pull of 100 px.
                final float overScrollTop = (y - dragOrigin) * 0.5f;
                if (isBeingDragged) {
                    if (overScrollTop > 0) {
                        dragBy(overScrollTop);
                    } else {
                        // Moving back above the origin ends the pull and leaves the panel where
                        // the last drag step put it.
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                int index = h.a(event, activePointerId);
                if (index < 0) {
                    return false;
                }
                final float y = h.d(event, index);
                final float overScrollTop = (y - dragOrigin) * 0.5f;
                isBeingDragged = false;
                // On release the panel's position decides whether it opens or closes; the active
                // pointer is then cleared.
                finishDrag(overScrollTop);
                activePointerId = -1;
                return false;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = h.a(event);
                if (index < 0) {
                    return false;
                }
                // A newly added finger becomes the one the drag follows.
                activePointerId = h.b(event, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                return false;
        }

        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // When the request is dropped, this layout keeps the right to intercept, so it can still
        // start a pull on such content.
        if ((android.os.Build.VERSION.SDK_INT < 21 && contentView instanceof AbsListView)
                || (contentView != null && !v.C(contentView))) {
            // Ignore the request for content that doesn't support nested scrolling
        } else {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }


    /**
     * Dims and disables every button first, then re-enables one button per filter name. Names not
     * listed map to button 4, and a name seen twice just enables the same button again. Each index
     * must be valid for FILTER_NAMES.
     */
    public void setActiveFilters(ArrayList<Integer> filters) {
        for (View v : filterButtons) {
            v.setAlpha(0.3f);
            v.setEnabled(false);
        }
        String filterTicker;
        for (int i = 0; i < filters.size(); i++) {
            int filterIndex = filters.get(i);
            // Defaults to the catch-all button when no name below matches.
            int button = 4;
            filterTicker = FilterConstants.FILTER_NAMES[filterIndex];
            if (filterTicker.equalsIgnoreCase("Mobile")) {
                button = 0;
            } else if (filterTicker.equalsIgnoreCase("Fixed_VoIP")) {
                button = 1;
            } else if (filterTicker.equalsIgnoreCase("ORO_Broadband")) {
                button = 2;
            } else if (filterTicker.equalsIgnoreCase("Broadband")) {
                button = 2;
            } else if (filterTicker.equalsIgnoreCase("ORO_Fixed_VoIP")) {
                button = 1;
            } else if (filterTicker.equalsIgnoreCase("ORO_Fixed_TV_STB")) {
                button = 0;
            } else if (filterTicker.equalsIgnoreCase("ORO_Fixed_TV_Line")) {
                button = 3;
            } else if (filterTicker.equalsIgnoreCase("ORO_Fixed_Line")) {
                button = 1;
            }
            filterButtons[button].setAlpha(1);
            filterButtons[button].setEnabled(true);

        }


    }

    /**
     * Sets both fields, so a refresh reported before any snap carries the initial profile.
     */
    public void setInitialProfilePosiotion(int position) {
        initialProfileIndex = position;
        currentPosition = position;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.a(enabled);
    }

    public void setOnProfilePickedListener(OnProfilePickedListener listener) {
        profilePickedListener = listener;
    }


    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }


    public void setPosListener(OnPositionChangedListener listener) {
        posListener = listener;
    }

    public void setProfilePosition(int position) {
        profileIndex = position;
    }

    /**
     * Replaces the list and rebuilds the adapter and scroll handling from it.
     */
    public void setProfilesData(List<Profile> profiles) {
        this.profiles = profiles;
        refreshProfileList();

    }

    public void setRefreshing(boolean refreshing) {
        // Opens only when not already open: the panel is shown and animated from its current top
        // to the open position. notifyOnEnd is cleared because the listener is called below.
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            notifyOnEnd = false;
            if (pickerView.getVisibility() != VISIBLE) {
                pickerView.setVisibility(VISIBLE);
            }
            int endTarget = currentOffset;

            animateToRefreshOffset(endTarget, endAnimationListener);
        } else {
            // Every other case goes here: closing animates back, and a repeated call changes
            // nothing.
            setRefreshingState(refreshing, false);
        }
        // The listener is called on every call, even when nothing changed, for example
        // setRefreshing(false) while already closed.
        if (refreshListener != null) {
            refreshListener.onRefresh(refreshing, currentPosition);
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.b(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.c();
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(float position);
    }

    public PullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // touchSlop is the platform's scaled distance a finger must move before
        // onInterceptTouchEvent starts a drag.
        touchSlop = configuration.getScaledTouchSlop();
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(2f);

        final TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        float scale = metrics.density;
        // At density 2 the panel is 260 px tall, maxOffset is 260 and refreshTriggerOffset is 130.
        pickerHeight = (int) (130 * scale);

        initViews();
        v.a(this, true);


        maxOffset = 130 * metrics.density;
        refreshTriggerOffset = 65 * metrics.density;
        dragDistance = maxOffset;
        // The helpers are created before setNestedScrollingEnabled, which uses childHelper.
        parentHelper = new p(this);
        childHelper = new l(this);
        setNestedScrollingEnabled(true);
    }


    /**
     * Y of the initial down, kept for the slop check on later move events.
     */
    private float initialDownY;

    /**
     * Casts the context to Activity to inflate the panel, so the layout must be created with an
     * Activity context. The panel starts hidden on black, and every filter button starts dimmed
     * and disabled until setActiveFilters.
     */
    private void initViews() {
        pickerView = new View(getContext());
        pickerView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.subscriptions_categ_picker, this, false);
        pickerView.setBackgroundColor(Color.BLACK);
        pickerView.setVisibility(GONE);
        profileRecycler = (RecyclerView) pickerView.findViewById(R.id.profile_recycler_view);
        // Filter buttons: mobile, phone, internet, TV, all
        filterButtons[0] = pickerView.findViewById(R.id.subsc_filter_cate_mobile);
        filterButtons[1] = pickerView.findViewById(R.id.subsc_filter_cate_phone);
        filterButtons[2] = pickerView.findViewById(R.id.subsc_filter_cate_inet);
        filterButtons[3] = pickerView.findViewById(R.id.subsc_filter_cate_tv);
        filterButtons[4] = pickerView.findViewById(R.id.subsc_filter_cate_all);

        // Starts with the catch-all selection.
        selectedFilter = 4;
        for (int i = 0; i < filterButtons.length; i++) {
            View _b = filterButtons[i];
            _b.setAlpha(0.3f);
            _b.setEnabled(false);
            final int index = i;
            _b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a new button moves the orange highlight to it; tapping the selected
                    // one clears the highlight and returns to 4. Either way the panel closes.
                    if (selectedFilter != index) {
                        if (selectedFilter < filterButtons.length) {
                            filterButtons[selectedFilter].setBackgroundColor(Color.TRANSPARENT);
                        }
                        selectedFilter = index;
                        filterButtons[selectedFilter].setBackgroundResource(R.drawable.oval_orange);
                        setRefreshing(false);

                    } else {
                        filterButtons[selectedFilter].setBackgroundColor(Color.TRANSPARENT);
                        selectedFilter = 4;
                        setRefreshing(false);
                    }

                    // The analytics event is sent only when a filter listener is set.
                    if (filterListener != null) {
                        filterListener.onFilterSelected(selectedFilter);
                        AnalyticsTracker.getInstance().trackEvent(getContext(), "Subs_FilterMenu_DidSelectFilterItem",
                                new NameValuePair[0]);
                    }
                }
            });
        }
        centerElement = pickerView.findViewById(R.id.centerelement);
        pickerView.findViewById(R.id.categoryfilter);
        // The panel becomes a child of this layout; the content is whichever other child
        // findContentView finds first.
        addView(pickerView);
    }

    /**
     * Caches the first child that is not the panel. The result is kept, so a content child swapped
     * later is not picked up.
     */
    private void findContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(pickerView)) {
                    contentView = child;
                    break;
                }
            }
        }
    }

    public void refreshProfileList() {
        // Screen width is split into thirds: on a 1080 px screen, items are 360 wide and
        // centerPadding (1080-360)/2 = 360 centers one item. centerElement is sized to one item to
        // mark the middle slot.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        //accomodate for screen width proportions
        slotWidth = width / 3;
        itemWidth = width / 3;
        centerPadding = (width - itemWidth) / 2;
        scrollOffset = 0;
        ViewGroup.LayoutParams lp = centerElement.getLayoutParams();
        lp.width = itemWidth;
        centerElement.setLayoutParams(lp);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        profileRecycler.setLayoutManager(llm);
        profileRecycler.setHasFixedSize(true);
        // Without profiles only the layout manager is set; no adapter or listeners are attached.
        if (profiles == null) return;
        String[] userItems = new String[profiles.size()];
        for (int j = 0; j < userItems.length; j++) {
            userItems[j] = profiles.get(j).getName();
        }
        profileAdapter = new ProfileAdapter(userItems);
        profileRecycler.setAdapter(profileAdapter);
        profileRecycler.scrollToPosition(profileIndex);
        profileAdapter.selectPosition(profileIndex);
        profileAdapter.onItemClickListener = new ProfileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setRefreshing(false);
                if (profilePickedListener != null) {
                    // The listener receives the clicked position minus one.
                    profilePickedListener.onProfilePicked(position - 1);
                }
            }
        };
        profileRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (this) {
                    // Snapping runs only when scrolling stops, so a fling ends aligned to a slot.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        snapToNearest(recyclerView);
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates horizontal deltas; scrollOffset stays correct only if every scroll
                // passes through this callback.
                scrollOffset += dx;
            }

        });

    }


    public void updateProfileSelection() {
        if (profileAdapter != null) {
            // Sets scrollOffset to the value smoothSnapTo aims for: index * itemWidth + slotWidth
            // - centerPadding. On 1080 px, index 2 gives 720 + 360 - 360 = 720.
            scrollOffset = profileIndex * itemWidth + slotWidth - centerPadding;
            profileRecycler.scrollToPosition(profileIndex);
            scrollToProfile(profileIndex);
            profileAdapter.selectPosition(profileIndex);
            profileAdapter.notifyDataSetChanged();
        }
    }


    public boolean isRefreshing() {
        return refreshing;
    }

    public void setCurrentProfilePosition(int i) {
    }

    private void dragBy(float overScrollTop) {

        // The pull fraction is capped at 1 and the panel top is closedOffset plus maxOffset times
        // that fraction. At density 2 a pull of 130 gives 0.5, so the top is -260 + 130 = -130,
        // which is exactly the trigger line.
        float dragPercent = Math.min(1f, Math.abs(overScrollTop / dragDistance));
        float extraOS = expandFromTop ? (maxOffset - closedOffset) : maxOffset;

        int targetY = closedOffset + (int) (extraOS * dragPercent);

        if (targetY >= -refreshTriggerOffset) {
            isBeyondThreshold = true;
        } else {
            isBeyondThreshold = false;
        }

        int offset = targetY - currentOffset;
        // A drag always shows the panel, even if a close animation had hidden it.
        if (pickerView.getVisibility() != VISIBLE) {
            pickerView.setVisibility(VISIBLE);
        }
        setTargetOffset(offset, true);
    }

    public void scrollToProfile(int profileIndex) {
        profileRecycler.scrollToPosition(profileIndex);
        // The analytics event is sent on every call, including from updateProfileSelection.
        AnalyticsTracker.getInstance().trackEvent(getContext(), "Subs_FilterMenu_DidSwipe", new NameValuePair[0]);
    }

    private void snapToNearest(RecyclerView recyclerView) {
        int offsetPx = slotWidth;
        // Finds the slot under the center. On 1080 px with scrollOffset 500: (500 + 360 - 180) /
        // 360 = 680 / 360 = 1 in integer division.
        int nearest = Math.round(((scrollOffset + centerPadding - offsetPx / 2) / itemWidth));
        // -1 is clamped to 0, and indexes from itemCount-2 upward move back one: with 5 items, 3
        // becomes 2.
        if (nearest == -1) {
            nearest = 0;
        } else if (nearest >= recyclerView.getAdapter().getItemCount() - 2) {
            nearest = nearest - 1;
        }
        smoothSnapTo(recyclerView, nearest);
    }

    private void smoothSnapTo(RecyclerView recyclerView, int position) {
        // Scroll needed to reach the slot's offset. With position 1 on 1080 px the target is 360;
        // from scrollOffset 500 that is -140, a scroll left by 140 px.
        float dx = position * itemWidth + slotWidth - centerPadding;
        dx = (dx - scrollOffset);
        if (dx != 0) recyclerView.smoothScrollBy((int) dx, 0);
        ((ProfileAdapter) recyclerView.getAdapter()).selectPosition(position);
        recyclerView.getAdapter().notifyDataSetChanged();
        currentPosition = position;
    }

    /**
     * Marks the profile and scrolls it to the center slot; does nothing before an adapter exists.
     */
    public void selectProfile(final int index) {
        if (profileAdapter != null) {
            profileAdapter.selectPosition(index);
            profileAdapter.notifyDataSetChanged();
            smoothSnapTo(profileRecycler, index);
        }
    }


    /**
     * Changes nothing if the state is already the same. Opening animates to the open position;
     * closing animates to closedOffset. notify is kept for endAnimationListener.
     */
    private void setRefreshingState(boolean refreshing, boolean notify) {

        if (this.refreshing != refreshing) {
            notifyOnEnd = notify;
            findContentView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                int endTarget = currentOffset;
                animateToRefreshOffset(endTarget, endAnimationListener);
            } else {
                animateToOffset(currentOffset);
            }
        }
    }


    public boolean canChildScrollUp() {
        // Below API 14, an AbsListView is scrollable up when its first visible item is past 0 or
        // the first child's top is above the padding.
        if (Build.VERSION.SDK_INT < 14) {
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return v.a(contentView, -1)
                        || contentView.getScrollY() > 0;
            }
        } else {
            return v.a(contentView, -1);
        }
    }


    /**
     * The argument is the starting top; closeAnimation always ends at closedOffset over 200 ms
     * with deceleration.
     */
    private void animateToOffset(int endTarget) {
        startOffset = endTarget;

        closeAnimation.reset();
        closeAnimation.setDuration(200);
        closeAnimation.setInterpolator(decelerateInterpolator);
        closeAnimation.setAnimationListener(endAnimationListener);
        // Cancels any running animation, so only one animation moves the panel at a time.
        pickerView.clearAnimation();
        pickerView.startAnimation(closeAnimation);
    }

    /**
     * Returns -1 when the event does not contain the pointer id.
     */
    private float getPointerY(MotionEvent event, int pointerId) {
        final int index = h.a(event, pointerId);
        if (index < 0) {
            return -1;
        }
        return h.d(event, index);
    }


    private void applyCloseAnimation(float interpolatedTime) {

        // Same interpolation as positionAnimation, but toward closedOffset.
        int targetTop = closedOffset;

        int offset = startOffset + (int) ((targetTop - startOffset) * interpolatedTime) - pickerView.getTop();
        setTargetOffset(offset, false);
    }


    private void finishDrag(float overscrollTop) {
        // Decides from the panel's real top. With a trigger of 130, top -100 opens and top -200
        // closes.
        if (pickerView.getTop() >= -refreshTriggerOffset) {
            setRefreshing(true);
        } else {
            // Closing here sets the flag directly, so no onRefresh is sent for a pull that fell
            // short.
            refreshing = false;
            animateToOffset(currentOffset);
        }
    }


    /**
     * Starts the 200 ms decelerating move from endTarget to the open position and attaches the
     * given listener for its end.
     */
    private void animateToRefreshOffset(int endTarget, Animation.AnimationListener listener) {
        startOffset = endTarget;
        positionAnimation.reset();
        positionAnimation.setDuration(200);
        positionAnimation.setInterpolator(decelerateInterpolator);
        positionAnimation.setAnimationListener(listener);
        pickerView.clearAnimation();
        pickerView.startAnimation(positionAnimation);
    }


    private void setTargetOffset(int endTarget, boolean inPercent) {
        // Moves the panel by a delta and raises it above the content, then reports the top over
        // dragDistance: at density 2, -260 gives -1 (closed) and 0 gives 0 (fully open).
        pickerView.bringToFront();
        pickerView.offsetTopAndBottom(endTarget);
        currentOffset = pickerView.getTop();
        if (posListener != null) {
            posListener.onPositionChanged(currentOffset / dragDistance);
        }
    }

    private void onSecondaryPointerUp(MotionEvent event) {
        final int pointerIndex = h.a(event);
        final int pointerId = h.b(event, pointerIndex);

        if (pointerId == activePointerId) {
            // If the lifted finger was the active one, the drag switches to index 1 if it was at
            // 0, otherwise to index 0.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = h.b(event, newPointerIndex);
        }
    }

    public interface OnRefreshListener {
        /**
         * open tells whether the panel opened or closed; which is currentPosition at that moment.
         */
        void onRefresh(boolean open, int which);
    }

    public interface OnProfilePickedListener {
        void onProfilePicked(int position);
    }

    public interface OnFilterSelectedListener {
        /**
         * pos is the filter button index from 0 to 4, where 4 means all.
         */
        void onFilterSelected(int pos);
    }
}
