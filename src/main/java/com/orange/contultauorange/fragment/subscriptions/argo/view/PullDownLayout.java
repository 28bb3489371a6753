/*
 * Hosts one content child and a pull-down panel that holds a horizontal profile carousel and five
 * category filters. The panel is first laid out just above the top edge, at hiddenOffset. A
 * downward drag moves it down through moveSpinner and offsetPicker. That drag comes either from
 * raw touch events while the content cannot scroll up, or from nested scroll the content did not
 * use. On release, finishSpinner either animates the panel fully into view and marks the layout
 * refreshing, or slides it back and hides it. currentOffset tracks the panel's top across touch
 * handling, animations and layout, and the chosen profile index and filter go to the registered
 * listeners.
 */
package com.orange.contultauorange.fragment.subscriptions.argo.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.contultauorange.R;
import com.orange.contultauorange.fragment.subscriptions.argo.SubscriptionProfilesAdapter;
import com.orange.contultauorange.model.Profile;

import app.analytics.Analytics;

import java.util.List;

/**
 * Acts as nested scrolling parent of the content child and as nested scrolling child of its own
 * parent, so the drag that moves the panel is kept here and the rest is passed up.
 */
public class PullDownLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild
{
    /**
     * Touch drag is halved before it moves the panel: a finger movement of 260 px past the drag
     * start gives an overscroll of 130 px. The nested scroll path does not apply this rate.
     */
    private static final float DRAG_RATE = .5f;
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;

    /**
     * Full opacity for the panel background, restored each time the hide animation ends.
     */
    private static final int MAX_ALPHA = 255;


    private int touchSlop;
    /**
     * Set to maxOffset in the constructor. It is both the drag distance that maps to full panel
     * travel and the divisor of the position reported to PositionListener.
     */
    private float totalDragDistance = -1;

    private static final int INVALID_POINTER = -1;
    /**
     * Sizes in dp, multiplied by screen density in the constructor: at density 2 the panel is 260
     * px tall, travels at most 260 px and counts as shown once its top reaches -130 px.
     */
    private static final int CIRCLE_DIAMETER = 130;
    private static final int DEFAULT_CIRCLE_TARGET = 130;
    private static final int FIRST_VIEW_HEIGHT = 65;

    /**
     * Top of the panel when fully hidden, set once in onMeasure to minus the panel's measured
     * height, so the panel sits just above this layout.
     */
    protected int hiddenOffset;
    /**
     * Panel top when the running animation started; both animations interpolate from it.
     */
    protected int animationStartOffset;
    /**
     * Carousel index last selected, passed to RefreshListener.onRefresh.
     */
    protected int selectedPosition;
    int initialProfilePosition;
    /**
     * Index scrolled to and highlighted when the carousel is populated or restored.
     */
    int profilePosition;
    public  RecyclerView profileRecyclerView;

    private View pickerView;
    private boolean refreshing = false;
    private int activePointerId = INVALID_POINTER;
    private boolean beingDragged;
    private float initialMotionY;
    private float initialDownY;
    private boolean startFixed;
    private RefreshListener refreshListener;
    private PositionListener positionListener;
    private int pickerHeight;
    private float showThreshold;
    /**
     * Read when the show animation ends to decide whether RefreshListener gets a forced refresh.
     */
    private boolean notifyOnEnd;

    private View targetView;

    /**
     * Panel top in this layout's coordinates, re-read from getTop after each move. onLayout places
     * the panel here, so a relayout keeps it where the drag or animation left it.
     */
    private int currentOffset;
    /**
     * Index of the panel among the children, looked up in each onMeasure; -1 before the first
     * measure keeps the default drawing order.
     */
    private int pickerChildIndex = -1;
    ProfilePickedListener profilePickedListener;
    /**
     * Guards the one-time setup of hiddenOffset in onMeasure.
     */
    private boolean initialOffsetSet = false;
    /**
     * Farthest the panel may travel, in pixels, and the base of the shown position.
     */
    private float maxOffset;
    List<Profile> profiles;

    int centerOffset;
    int sidePadding;
    /**
     * Horizontal scroll of the carousel in pixels, summed from onScrolled deltas after being reset
     * in populateProfiles or set in restoreProfilePosition. The snapping math reads this value
     * instead of asking the RecyclerView.
     */
    int scrollOffset;
    /**
     * Width of one carousel item, a third of the screen width.
     */
    int centerWidth;
    View centerElement;
    int totalScrollY = 0;
    /**
     * Set by moveSpinner when the panel's target top has reached -showThreshold.
     */
    boolean nearTop = false;

    private final DecelerateInterpolator decelerateInterpolator;
    private final NestedScrollingParentHelper parentHelper;
    private final NestedScrollingChildHelper childHelper;
    /**
     * Scratch arrays reused across nested scroll calls to receive the parent's consumption and
     * window offset.
     */
    private final int[] consumed = new int[2];
    private final int[] offsetInWindow = new int[2];
    SubscriptionProfilesAdapter profileAdapter;
    /**
     * Filter buttons: indices 0 to 3 are single categories and index 4 is the all filter, which is
     * the default and the value a deselect returns to.
     */
    View[] filterViews = new View[5];
    int selectedFilter = 0;
    public interface RefreshListener
    {
        void onRefresh(boolean forced, int pos);
    }

    public interface PositionListener
    {
        void onPositionChanged(float pos);
    }

    public interface FilterSelectedListener
    {
        void onFilterSelected(int pos);
    }

    public FilterSelectedListener filterListener;

    public void setOnRefreshListener(RefreshListener listener)
    {
        this.refreshListener = listener;
    }

    public void setPosListener(PositionListener listener)
    {
        this.positionListener = listener;
    }

    private boolean touchDisallowed;

    /**
     * Reads the enabled attribute, converts the dp sizes to pixels and builds the panel before
     * nested scrolling is enabled. initViews casts the context to Activity to get a layout
     * inflater, so the view must be created with an Activity context.
     */
    public PullDownLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Lets this ViewGroup run its own draw pass instead of being skipped as a pure container.
        setWillNotDraw(false);

        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

        final TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        pickerHeight = (int) (CIRCLE_DIAMETER * metrics.density);

        initViews();

        // Makes the framework call getChildDrawingOrder, which draws the panel above the content.
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);


        maxOffset = DEFAULT_CIRCLE_TARGET * metrics.density;
        showThreshold = FIRST_VIEW_HEIGHT * metrics.density;


        totalDragDistance = maxOffset;

        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    /**
     * Inflates the panel without attaching it and then adds it as a child, so ensureTarget has to
     * skip it to find the content. The filters start dimmed and disabled until setActiveFilters
     * turns them on.
     */
    private void initViews()
    {
        pickerView = new View(getContext());
        LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();

        pickerView = inflater.inflate(R.layout.subscriptions_categ_picker,this,false);
        pickerView.setBackgroundColor(0xFF000000);
        pickerView.setVisibility(GONE);

        profileRecyclerView = pickerView.findViewById(R.id.profile_recycler_view);
        filterViews[0] = pickerView.findViewById(R.id.subsc_filter_cate_mobile);
        filterViews[1] = pickerView.findViewById(R.id.subsc_filter_cate_phone);
        filterViews[2] = pickerView.findViewById(R.id.subsc_filter_cate_inet);
        filterViews[3] = pickerView.findViewById(R.id.subsc_filter_cate_tv);
        filterViews[4] = pickerView.findViewById(R.id.subsc_filter_cate_all);

        // index 4 is the "all" filter
        selectedFilter = 4;

        for (int i = 0; i < filterViews.length; i++) {
            final int fi = i;

            filterViews[i].setAlpha((float) 0.3);
            filterViews[i].setEnabled(false);
            filterViews[i].setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping a new filter clears the old highlight, unless the old one was the
                    // all filter at index 4, and highlights the new one unless it is index 4.
                    // Tapping the selected filter again clears it and falls back to 4. For
                    // example, with 1 selected, tapping 2 moves the highlight to 2, while tapping
                    // 1 again leaves nothing highlighted and selects 4.
                    if (selectedFilter != fi) {
                        if (selectedFilter < filterViews.length - 1) {
                            filterViews[selectedFilter].setBackgroundColor(0);
                        }
                        selectedFilter = fi;
                        if (selectedFilter != 4) {
                            filterViews[fi].setBackgroundResource(R.drawable.oval_orange);
                        }
                    }
                    else
                    {
                        filterViews[selectedFilter].setBackgroundColor(0);
                        selectedFilter = 4;
                    }
                    // Any filter tap closes the panel. The filter listener hears the new index,
                    // and the analytics event is sent only when a listener is set.
                    PullDownLayout.this.setRefreshing(false);
                    if (filterListener != null) {
                        filterListener.onFilterSelected(selectedFilter);
                        Analytics.INSTANCE.trackNamedEvent("Subs_FilterMenu_DidSelectFilterItem");
                    }
                }
            });
        }

        centerElement = pickerView.findViewById(R.id.centerelement);

        pickerView.findViewById(R.id.categoryfilter);

        addView(pickerView);
    }

    public boolean isRefreshing()
    {
        return refreshing;
    }

    /**
     * Caches the first child that is not the panel as the content view. It stays null until such a
     * child exists and is not searched again once found.
     */
    private void ensureTarget()
    {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(pickerView)) {
                    targetView = child;
                    break;
                }
            }
        }
    }

    /**
     * Jumps the carousel to the index without animation and records a swipe analytics event.
     */
    public void scrollToProfile(int position)
    {
        profileRecyclerView.scrollToPosition(position);
        Analytics.INSTANCE.trackNamedEvent("Subs_FilterMenu_DidSwipe");
    }

    /**
     * Sizes the carousel from the display width: on a 1080 px screen, centerWidth and centerOffset
     * are 360 and sidePadding, the space on each side of the centred item, is 360. The layout
     * manager is set even when profiles is null, in which case no adapter is created and the
     * method returns early.
     */
    public void populateProfiles()
    {
        Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        centerWidth = centerOffset = size.x / 3;

        sidePadding = (size.x - centerWidth) / 2;
        scrollOffset = 0;

        ViewGroup.LayoutParams params = centerElement.getLayoutParams();
        params.width = centerWidth;
        centerElement.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        profileRecyclerView.setLayoutManager(layoutManager);
        profileRecyclerView.setHasFixedSize(true);
        if (profiles == null) {
            return;
        }
        int size2 = profiles.size();
        String[] profileNames = new String[size2];
        for (int i = 0; i < size2; i++) {

            profileNames[i] = profiles.get(i).getName();
        }

        profileAdapter = new SubscriptionProfilesAdapter(profileNames);

        profileRecyclerView.setAdapter(profileAdapter);
        profileRecyclerView.scrollToPosition(profilePosition);
        profileAdapter.setSelectedPosition(profilePosition);
        // The index handed to ProfilePickedListener is the adapter position minus one, and the tap
        // also closes the panel.
        profileAdapter.itemClickListener = new SubscriptionProfilesAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                PullDownLayout.this.setRefreshing(false);
                position-=1;
                if (profilePickedListener!=null)
                    profilePickedListener.onProfilePicked(position);

            }
        };

        // When a scroll comes to rest, the carousel snaps so that one item is centred. Every
        // scroll delta is added to scrollOffset, which the snap uses.
        profileRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (this) {

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        snapToNearestItem(recyclerView);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dx;
            }
        });
    }

    /**
     * Draws the panel last and shifts the children after it down by one. With three children and
     * the panel at index 0, the order is 1, 2, 0; with the panel at index 1, it is 0, 2, 1.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i)
    {
        if (pickerChildIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            return pickerChildIndex;
        } else if (i >= pickerChildIndex) {
            return i + 1;
        } else {
            return i;
        }
    }

    public int getInitalProfilePosition()
    {
        return initialProfilePosition;
    }
    public int getProfilePosition()
    {
        return profilePosition;
    }
    /**
     * Also becomes the selected index reported to RefreshListener until the carousel selects
     * another.
     */
    public void setInitialProfilePosiotion(int initialPosition)
    {
        this.initialProfilePosition = initialPosition;
        this.selectedPosition = initialPosition;
    }

    public void setProfilePosition(int position)
    {
        this.profilePosition = position;
    }



    /**
     * Does nothing when the state already matches. Otherwise, showing animates the panel from its
     * current top to the shown position, and hiding animates it back to hiddenOffset.
     */
    private void updateRefreshing(final boolean refresh, boolean notify)
    {
        if (refreshing != refresh) {
            notifyOnEnd = notify;
            ensureTarget();
            refreshing = refresh;
            if (refreshing) {
                animateToRefreshPosition(currentOffset, animationEndListener);

            } else {
                animateToStartPosition(currentOffset);

            }
        }
    }

    /**
     * The background is the solid colour set in initViews; only its alpha changes here.
     */
    private void setColorViewAlpha(int a)
    {
        pickerView.getBackground().setAlpha(a);
    }

    /**
     * Shared by both animations. After the show animation it may report a forced refresh. After
     * the hide animation it hides the panel, restores full background alpha and snaps the panel to
     * hiddenOffset in case the interpolated steps stopped short. In both cases currentOffset is
     * then re-read from the panel top.
     */
    private Animation.AnimationListener animationEndListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (refreshing) {

                if (notifyOnEnd && refreshListener != null) {
                    refreshListener.onRefresh(true, selectedPosition);
                }
            } else {
                pickerView.setVisibility(View.GONE);
                setColorViewAlpha(MAX_ALPHA);

                offsetPicker(hiddenOffset - currentOffset, true);
            }
            currentOffset = pickerView.getTop();
        }
    };

    /**
     * Moves the panel by a relative number of pixels, because offsetTopAndBottom adds to the
     * current position, and raises it over the content. The reported position is the top divided
     * by totalDragDistance: a top of -130 with a distance of 260 reports -0.5, and a fully shown
     * panel at top 0 reports 0.
     */
    private void offsetPicker(int offset, boolean pixels)
    {

        pickerView.bringToFront();
        pickerView.offsetTopAndBottom(offset);

        currentOffset = pickerView.getTop();

        if (positionListener != null) {
            positionListener.onPositionChanged((float) currentOffset / totalDragDistance);
        }
    }

    /**
     * Restarts the shared show animation from the given top, replacing any animation already
     * running on the panel.
     */
    private void animateToRefreshPosition(int from, Animation.AnimationListener listener)
    {
        animationStartOffset = from;
        moveToTargetAnimation.reset();
        moveToTargetAnimation.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        moveToTargetAnimation.setInterpolator(decelerateInterpolator);
        moveToTargetAnimation.setAnimationListener(listener);


        pickerView.clearAnimation();
        pickerView.startAnimation(moveToTargetAnimation);
    }

    /**
     * Unless startFixed is set, the target top is maxOffset minus the panel height: with both at
     * 260 px, the panel ends at top 0, fully visible. Each frame computes the absolute top it
     * wants and moves by the difference from the current top, because offsetPicker takes a
     * relative amount.
     */
    private final Animation moveToTargetAnimation = new Animation()
    {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t)
        {
            int targetOffset = (int) (!startFixed ? maxOffset - Math.abs(hiddenOffset) : maxOffset);
            int offset = animationStartOffset + (int) ((targetOffset - animationStartOffset) * interpolatedTime);
            int offsetToUse = offset - pickerView.getTop();

            offsetPicker(offsetToUse, false);
        }
    };

    /**
     * Restarts the hide animation from the given top; animationEndListener finishes the hide when
     * it ends.
     */
    private void animateToStartPosition(int from)
    {
        animationStartOffset = from;
        returnToStartAnimation.reset();
        returnToStartAnimation.setDuration(ANIMATE_TO_START_DURATION);
        returnToStartAnimation.setInterpolator(decelerateInterpolator);
        returnToStartAnimation.setAnimationListener(animationEndListener);
        pickerView.clearAnimation();
        pickerView.startAnimation(returnToStartAnimation);
    }

    private final Animation returnToStartAnimation = new Animation()
    {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t)
        {
            moveToTarget(interpolatedTime);
        }
    };

    /**
     * Maps a drag to an absolute panel top, capped at full travel. At density 2, an overscroll of
     * 130 gives a drag percent of 0.5 and a target of -260 + 260 × 0.5 = -130. An overscroll of
     * 400 is capped at 1 and gives 0. A negative overscroll counts by its absolute value.
     */
    private void moveSpinner(float overscrollTop)
    {
        float originalDragPercent = overscrollTop / totalDragDistance;
        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));

        int targetY = hiddenOffset + (int) ((startFixed ? maxOffset - hiddenOffset : maxOffset) * dragPercent);


        if (targetY >= -showThreshold) {
            nearTop = true;
        } else {
            nearTop = false;
        }
        int offset = targetY - currentOffset;
        // The panel can be GONE after a hide animation, so it is made visible before moving.
        if (pickerView.getVisibility() != VISIBLE) {
            pickerView.setVisibility(View.VISIBLE);
        }
        offsetPicker(offset, true);
    }


    /**
     * Interpolates from animationStartOffset toward hiddenOffset. Starting at -50 with a hidden
     * top of -260, halfway through the interpolated time the wanted top is -50 + (-210 × 0.5) =
     * -155.
     */
    private void moveToTarget(float interpolatedTime)
    {
        int targetOffset = (hiddenOffset);
        int offset = animationStartOffset + (int) ((targetOffset - animationStartOffset) * interpolatedTime);
        int offsetToUse = offset - pickerView.getTop();

        offsetPicker(offsetToUse, false);
    }

    /**
     * Returns the y of the tracked pointer, or -1 when that pointer is not in the event; callers
     * treat -1 as failure.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId)
    {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    /**
     * Decides by the panel's current top, not by the argument. At density 2, a top of -100 reaches
     * the -130 line and starts refreshing, while a top of -200 slides back. The hide path sets
     * refreshing directly, without calling RefreshListener.
     */
    private void finishSpinner(float overscrollTop)
    {
        if (pickerView.getTop() >= -showThreshold) {
            setRefreshing(true);
        } else {
            refreshing = false;
            animateToStartPosition(currentOffset);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The content is measured to fill the padded area exactly, and the panel is measured to
        // exactly pickerHeight tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (targetView == null) {
            return;
        }
        targetView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

        pickerView.measure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pickerHeight, MeasureSpec.EXACTLY));

        // hiddenOffset comes from the first measure only, and the panel's resting top starts
        // there.
        if (!startFixed && !initialOffsetSet) {
            initialOffsetSet = true;
            hiddenOffset = -pickerView.getMeasuredHeight();
            currentOffset = hiddenOffset;
        }
        // offsetPicker calls bringToFront, which moves the panel to the end of the child list, so
        // its index is looked up again on every measure.
        pickerChildIndex = -1;

        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == pickerView) {
                pickerChildIndex = index;
                break;
            }
        }
    }

    /**
     * Lays the content over the padded area and the panel, centred horizontally, at currentOffset,
     * so a relayout does not undo the drag or animation offset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            ensureTarget();
        }
        if (targetView == null) {
            return;
        }
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        targetView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

        int circleWidth = pickerView.getMeasuredWidth();
        int circleHeight = pickerView.getMeasuredHeight();
        pickerView.layout((width / 2 - circleWidth / 2), currentOffset,
                (width / 2 + circleWidth / 2), currentOffset + circleHeight);
    }

    /**
     * True while the content can still scroll toward its top. The touch handlers then leave the
     * gesture to the content, so the panel pulls only from the top of the list. targetView must
     * already be set.
     */
    public boolean canChildScrollUp()
    {
        return ViewCompat.canScrollVertically(targetView, -1);
    }

    /**
     * Takes over the gesture only once a downward movement passes the touch slop while the content
     * is at its top and no refresh or nested scroll is running.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        ensureTarget();

        final int action = MotionEventCompat.getActionMasked(ev);

        if (touchDisallowed && action == MotionEvent.ACTION_DOWN) {
            touchDisallowed = false;
        }

        if (!isEnabled() || touchDisallowed || canChildScrollUp()
                || refreshing || nestedScrollInProgress) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // On each down, the panel snaps to one of two resting tops: -showThreshold when
                // its top is at least that value, otherwise hiddenOffset. At density 2, a top of
                // -100 snaps to -130 and a top of -200 snaps to -260.
                int offset = hiddenOffset;
                if (pickerView.getTop() >= -showThreshold) {
                    offset = (int) -showThreshold;
                }

                offsetPicker(offset - pickerView.getTop(), true);

                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                beingDragged = false;
                final float initialDownY = getMotionEventY(ev, activePointerId);
                if (initialDownY == -1) {
                    return false;
                }
                this.initialDownY = initialDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    return false;
                }

                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - this.initialDownY;
                // Only downward movement starts a drag. initialMotionY is moved past the slop so
                // the overscroll starts at zero: with a slop of 16 and a down at 400, it becomes
                // 416, and a move to 676 later gives (676 − 416) × 0.5 = 130.
                if (yDiff > touchSlop && !beingDragged) {
                    initialMotionY = this.initialDownY + touchSlop;
                    beingDragged = true;
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                activePointerId = INVALID_POINTER;
                break;
        }
        return beingDragged;
    }

    /**
     * When the lifted finger was the tracked one, tracking moves to the other of the first two
     * pointers, index 1 if index 0 lifted and index 0 otherwise.
     */
    private void onSecondaryPointerUp(MotionEvent ev)
    {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * Moves the panel while a drag that onInterceptTouchEvent started is in progress and settles
     * it on ACTION_UP. It relies on initialMotionY set there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        final int action = MotionEventCompat.getActionMasked(ev);
        int pointerIndex;

        if (touchDisallowed && action == MotionEvent.ACTION_DOWN) {
            touchDisallowed = false;
        }

        if (!isEnabled() || touchDisallowed || canChildScrollUp()
                || nestedScrollInProgress) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                beingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float overscrollTop = (y - initialMotionY) * DRAG_RATE;
                // Movement above the drag start returns false without moving the panel.
                if (beingDragged) {
                    if (overscrollTop > 0) {
                        moveSpinner(overscrollTop);
                    } else {
                        return false;
                    }
                }
                break;
            }
            // The newest finger takes over tracking.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                pointerIndex = MotionEventCompat.getActionIndex(ev);
                if (pointerIndex < 0) {
                    return false;
                }
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            // Settles the panel with finishSpinner and clears the pointer. Returning false here
            // ends the gesture for this view.
            case MotionEvent.ACTION_UP: {
                pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float overscrollTop = (y - initialMotionY) * DRAG_RATE;
                beingDragged = false;
                finishSpinner(overscrollTop);
                activePointerId = INVALID_POINTER;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                return false;
        }

        return true;
    }

    /**
     * Ignores the request when the content is a pre-Lollipop AbsListView or has nested scrolling
     * disabled, so this layout can still intercept a pull from such content; otherwise it passes
     * the request up.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b)
    {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && targetView instanceof AbsListView)
                || (targetView != null && !ViewCompat.isNestedScrollingEnabled(targetView))) {
        } else {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    private static final int ANIMATE_TO_TRIGGER_DURATION = 200;

    private static final int ANIMATE_TO_START_DURATION = 200;

    private static final int[] ENABLED_ATTRS = new int[]{android.R.attr.enabled};

    /**
     * Joins only vertical nested scrolls, and only while enabled and not refreshing.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes)
    {
        return isEnabled() && !touchDisallowed && !refreshing
                && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Starts this view's own nested scroll toward its parent and clears the drag left over from a
     * previous scroll. The nestedScrollInProgress flag makes both touch handlers step aside.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes)
    {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        accumulatedDrag = 0;
        nestedScrollInProgress = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed)
    {
        // totalScrollY sums horizontal deltas and goes back to 0 once its size passes an eighth of
        // the panel width.
        totalScrollY += dx;
        int width = pickerView.getMeasuredWidth() / 8;
        if (Math.abs(totalScrollY) > width) {
            if (nearTop) {
                totalScrollY = 0;
            } else {
                totalScrollY = 0;
            }
        }
        // An upward scroll first spends the pulled-down distance to retract the panel. With 50 px
        // accumulated, a dy of 80 consumes 50 and leaves 30; a dy of 20 consumes 20 and leaves 30
        // accumulated. moveSpinner then places the panel for what remains, which is hiddenOffset
        // at 0.
        if (dy > 0 && accumulatedDrag > 0) {

            if (dy > accumulatedDrag) {

                int diff = (int) accumulatedDrag;
                accumulatedDrag = 0;
                consumed[1] = diff;
            } else {
                accumulatedDrag -= dy;
                consumed[1] = dy;
            }
            moveSpinner(accumulatedDrag);
        }

        if (startFixed && dy > 0 && accumulatedDrag == 0 && Math.abs(dy - consumed[1]) > 0) {
            pickerView.setVisibility(GONE);
        }


        // Whatever this view did not consume is offered to its own parent, and the parent's share
        // is added to the result.
        final int[] parentConsumed = this.consumed;
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public int getNestedScrollAxes()
    {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * Settles the panel as a released touch drag would, but only if the scroll had pulled it down.
     * It then ends this view's nested scroll toward its own parent.
     */
    @Override
    public void onStopNestedScroll(View target)
    {
        parentHelper.onStopNestedScroll(target);
        nestedScrollInProgress = false;
        if (accumulatedDrag > 0) {
            finishSpinner(accumulatedDrag);

            accumulatedDrag = 0;
        }

        stopNestedScroll();
    }

    /**
     * The parent is offered the scroll first, and offsetInWindow corrects dy for any movement of
     * this view. A negative dy is a downward pull the content could not use; it is added to
     * accumulatedDrag at full rate, without DRAG_RATE.
     */
    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, final int dyUnconsumed)
    {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        final int dy = dyUnconsumed + offsetInWindow[1];
        if (dy < 0) {
            accumulatedDrag += (float) Math.abs(dy);

            moveSpinner(accumulatedDrag);
        }
    }

    /**
     * Pixels of unused downward nested scroll now shown as panel travel; upward pre-scroll spends
     * it before the content scrolls.
     */
    private float accumulatedDrag;

    /**
     * Flings are passed to the parent unchanged; the panel does not react to them.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY)
    {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed)
    {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * The nested scrolling child methods below delegate to childHelper, which tracks the parent
     * that accepted this view's nested scroll.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled)
    {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled()
    {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes)
    {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll()
    {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent()
    {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow)
    {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
    {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
    {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY)
    {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * True between onNestedScrollAccepted and onStopNestedScroll.
     */
    private boolean nestedScrollInProgress;


    public interface ProfilePickedListener
    {
        void onProfilePicked(int pos);
    }

    public void setOnProfilePickedListener(ProfilePickedListener listener)
    {
        this.profilePickedListener = listener;
    }


    public void setCurrentProfilePosition(int index) {
    }
    /**
     * Recomputes scrollOffset for the stored index before jumping there: on a 1080 px screen,
     * index 3 gives 360 × 3 + 360 − 360 = 1080. It does nothing until populateProfiles has created
     * an adapter.
     */
    public void restoreProfilePosition()
    {
        if (profileAdapter != null) {
            scrollOffset = (centerWidth * profilePosition) + (centerOffset) - sidePadding;
            profileRecyclerView.scrollToPosition(profilePosition);
            scrollToProfile(profilePosition);
            profileAdapter.setSelectedPosition(profilePosition);
            profileAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Highlights the index and smooth-scrolls it to the centre, if the adapter exists.
     */
    public void selectProfile(int index)
    {
        if (profileAdapter != null) {
            profileAdapter.setSelectedPosition(index);
            profileAdapter.notifyDataSetChanged();

            selectPosition(profileRecyclerView, index);
        }
    }

    /**
     * Scrolls by the difference between the item's centred offset and the tracked scrollOffset: on
     * a 1080 px screen, position 2 wants 720, so from 500 it scrolls 220. The new selection
     * becomes the index reported with refreshes.
     */
    private void selectPosition(RecyclerView recyclerView, int pos)
    {
        int yOffset = centerOffset;
        float dist = (centerWidth * pos + yOffset - sidePadding) - scrollOffset;

        if (dist != 0) {
            recyclerView.smoothScrollBy((int) dist, 0);
        }


        SubscriptionProfilesAdapter adapter = (SubscriptionProfilesAdapter) recyclerView.getAdapter();
        adapter.setSelectedPosition(pos);
        recyclerView.getAdapter().notifyDataSetChanged();

        selectedPosition = pos;
    }

    /**
     * The division is integer, so the quotient is truncated before Math.round sees it. With
     * scrollOffset 500, sidePadding 360 and centerWidth 360, (500 + 360 − 180) / 360 gives 1. A
     * result of -1 becomes 0, and a result at or past the item count minus 2 is lowered by one:
     * with 6 items, 4 becomes 3.
     */
    private void snapToNearestItem(RecyclerView recyclerView)
    {
        int pos = Math.round((scrollOffset + sidePadding - centerWidth / 2) / centerWidth);

        if (pos == -1) {
            pos = 0;
        } else if (pos >= recyclerView.getAdapter().getItemCount() - 2) {
            pos--;
        }

        selectPosition(recyclerView, pos);

    }

    /**
     * Stores the list and rebuilds the carousel from it.
     */
    public void setProfilesData(List<Profile> profiles)
    {
        this.profiles = profiles;
        populateProfiles();
    }

    /**
     * Showing sets the flag, makes the panel visible and animates it into place without a forced
     * refresh; any other call goes through updateRefreshing.
     */
    public void setRefreshing(boolean refreshing)
    {
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            notifyOnEnd = false;
            if (pickerView.getVisibility() != VISIBLE) {
                pickerView.setVisibility(View.VISIBLE);
            }
            animateToRefreshPosition(currentOffset, animationEndListener);
        } else {
            updateRefreshing(refreshing, false /* notify */);
        }
        // The listener is called whenever one is set, even when the state did not change.
        if (refreshListener != null) {
            refreshListener.onRefresh(refreshing, selectedPosition);
        }
    }

    /**
     * A value of 1 enables a filter at full opacity; any other value dims and disables it. The
     * array must not be longer than the five filters, and its entries must not be null because
     * they are unboxed.
     */
    public void setActiveFilters(Integer[] filters)
    {
        for (int i = 0; i < filters.length; i++) {
            filterViews[i].setAlpha(filters[i] == 1 ? 1 : (float) 0.33);
            filterViews[i].setEnabled(filters[i] == 1 ? true : false);
        }
    }
}
