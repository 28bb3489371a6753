/*
 * Wraps a CustomerInfoView in a RelativeLayout and lets the user drag it vertically by a 72dp
 * strip laid over its lower edge. Touches reach a ViewDragHelper only when no loading view is
 * shown, dragging is enabled and the touch falls on the strip, or a drag is already under way. The
 * DragCallback clamps the strip between bounds read back from customerInfoView and pushes drag
 * distance and percent into it. On release it settles to one end, and computeScroll drives that
 * animation. Sizes found in onSizeChanged are handed to the child later, and the data setters
 * recompute dragEnabled from canDrag.
 */
package com.orange.contultauorange.view.home;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orange.contultauorange.model.CronosItemModel;
import com.orange.contultauorange.model.CustomerInfoModel;
import com.orange.contultauorange.model.SubscriberModel;
import com.orange.contultauorange.util.AnimationHelper;
import com.orange.contultauorange.util.Logger;
import com.orange.contultauorange.util.ViewIdUtil;
import com.orange.orangerequests.oauth.requests.phones.SubscriberPpyInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class CustomerInfoDraggableView extends RelativeLayout implements CustomerInfoPanel {

    private CustomerInfoView customerInfoView;
    private ViewDragHelper dragHelper;
    /**
     * Last state passed to onViewDragStateChanged; isDragging reads it so a drag that leaves the
     * strip keeps getting touch events.
     */
    private int dragState = ViewDragHelper.STATE_IDLE;

    private View dragHandle;

    /**
     * Layout height minus child height minus the 72dp strip, set in onSizeChanged only on first
     * sizing or while still zero.
     */
    private int verticalRange;
    /**
     * Offset of the strip's top from the draggable top bound, updated on every position change; 0
     * means collapsed.
     */
    private int topDragDistance;
    private boolean expanded;
    private int draggableTopBound = 0;

    /**
     * Gate read by both touch handlers; cleared by setCollapsedScale and reset from canDrag
     * whenever data is bound.
     */
    private AtomicBoolean dragEnabled = new AtomicBoolean(true);

    public CustomerInfoDraggableView(Context context) {
        this(context, null);
    }

    public CustomerInfoDraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        customerInfoView = new CustomerInfoView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            customerInfoView.setElevation(4.1f);
        } else {
            ViewCompat.setElevation(customerInfoView, 4.1f);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // The id is required because the strip's ALIGN_BOTTOM rule refers to it;
        // View.generateViewId exists only from API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            customerInfoView.setId(ViewIdUtil.Generator.generateId());
        } else {
            customerInfoView.setId(View.generateViewId());
        }

        addView(customerInfoView, params);

        dragHandle = new View(context);

        // This 72dp height must match the 72dp subtracted in onSizeChanged, or the bounds and the
        // strip disagree.
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) AnimationHelper.Helper.dpToPx(72, context)
        );
        params.addRule(ALIGN_BOTTOM, customerInfoView.getId());
        addView(dragHandle, params);

        // Sensitivity 1.0f keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    public void computeScroll() {
        // Advances one frame of the settle begun in onViewReleased; posting another invalidate
        // keeps computeScroll running until it returns false.
        if (dragHelper.continueSettling(true)) {
            Logger.log(CustomerInfoDraggableView.class.getSimpleName(), "computeScroll continueSettling");
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            Logger.log(CustomerInfoDraggableView.class.getSimpleName(), "computeScroll NOT continueSettling");
        }
    }

    public void resetView() {
        customerInfoView.toggle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit order means shouldInterceptTouchEvent only sees events that pass the
        // cheaper gates; returning true sends later events to onTouchEvent.
        if (!customerInfoView.isLoadingVisible() &&
                dragEnabled.get() &&
                isTouchOnHandle(event) &&
                dragHelper.shouldInterceptTouchEvent(event)) {
            Logger.log(CustomerInfoDraggableView.class.getSimpleName(), "onInterceptTouchEvent PROCESS");
            return true;
        }
        Logger.log(CustomerInfoDraggableView.class.getSimpleName(), "onInterceptTouchEvent IGNORE");
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: h=1200, child 400px, 72dp=216px at density 3 gives verticalRange 584; later
        // resizes keep that value.
        if ((oldh == 0 && oldw == 0) || (verticalRange == 0)) {
            verticalRange = h - customerInfoView.getHeight() - (int) AnimationHelper.Helper.dpToPx(72, getContext());
            // Deferred with post so the child's height is read on a later loop pass;
            // draggableTopBound becomes 400-216=184 with zero padding, the strip's collapsed top.
            customerInfoView.post(() -> {
                draggableTopBound = getPaddingTop() + customerInfoView.getHeight() - (int) AnimationHelper.Helper.dpToPx(72, getContext());
                customerInfoView.setVerticalRange(verticalRange);
                customerInfoView.setExpandingRange(h - customerInfoView.getHeight());
                customerInfoView.setDraggableComponentTopBound(draggableTopBound);
            });
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isDragging lets a drag or settle keep consuming events after the finger leaves the
        // strip; otherwise the event goes to RelativeLayout.
        if (!customerInfoView.isLoadingVisible() && dragEnabled.get() && (isTouchOnHandle(event) || isDragging())) {
            dragHelper.processTouchEvent(event);
            Logger.log(CustomerInfoDraggableView.class.getSimpleName(), "onTouchEvent PROCESS");
            return true;
        }
        Logger.log(CustomerInfoDraggableView.class.getSimpleName(), "onTouchEvent IGNORE");
        boolean result = super.onTouchEvent(event);
        Logger.log(CustomerInfoDraggableView.class.getSimpleName(), "onTouchEvent IGNORE / result is " + result);
        return result;
    }

    public void setCollapsedScale(float collapsedScale) {
        // Stretches the shrink by 2.2: input 0.9 gives 0.78, input 0.5 gives -0.1 and is clamped
        // to 0. Drag is disabled once the result drops below 0.5, i.e. inputs below about 0.773.
        collapsedScale = 1f - ((1f - collapsedScale) * 2.2f);

        if (collapsedScale < 0f) {
            collapsedScale = 0f;
        }
        customerInfoView.setCollapsedScale(collapsedScale);

        if (collapsedScale < 0.5f) {
            dragEnabled.set(false);
        } else {
            dragEnabled.set(canDrag());
        }
    }

    public void setCronosItemModel(CronosItemModel itemModel) {
        customerInfoView.setCronosItemModel(itemModel);
    }

    public void setOnExpandingViewListener(ExpandingListener listener) {
        customerInfoView.setOnExpandingViewListener(listener);
    }

    public void setOnToggleViewListener(ToggleListener listener) {
        customerInfoView.setOnToggleViewListener(listener);
    }

    public void setPpyInfo(SubscriberPpyInfo ppyDTO) {
        customerInfoView.setPpyInfo(ppyDTO);
    }

    public void setPpyRegistFlag(boolean isPpyRegist) {
        customerInfoView.setPpyRegistFlag(isPpyRegist);
    }

    public void setProfileId(String profileId) {
        customerInfoView.setProfileId(profileId);
    }

    public void setUserImage(Uri userImageUri) {
        customerInfoView.setUserImage(userImageUri);
    }

    public boolean canDrag() {
        return customerInfoView.canShowBottomBar();
    }

    /**
     * Reports the child's expanded state, not the expanded field of this class.
     */
    public boolean isBusy() {
        return customerInfoView.isExpanded();
    }

    /**
     * True both while a finger drags and while the helper animates a settle.
     */
    public boolean isDragging() {
        return dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING;
    }

    public void expandView() {
        customerInfoView.showLoadingSkeleton();
    }

    public void collapseView() {
        customerInfoView.hideLoadingSkeleton();
    }

    /**
     * Compares the raw screen Y with the strip's on-screen span, so the parent's own offset does
     * not matter. Example: strip at screen y 900 with height 216 accepts 901 to 1115, both ends
     * excluded.
     */
    private boolean isTouchOnHandle(MotionEvent event) {
        int[] viewLocation = new int[2];
        dragHandle.getLocationOnScreen(viewLocation);

        int viewTopBound = viewLocation[1] + dragHandle.getMeasuredHeight();
        int viewBottomBound = viewLocation[1];

        int eventY = (int) event.getRawY();

        return eventY > viewBottomBound && eventY < viewTopBound;
    }

    public void updateCustomerInfo(CustomerInfoModel customerInfoModel, SubscriberModel subscriberModel) {
        customerInfoView.bindModelAndRefresh(customerInfoModel, subscriberModel);
        // Recomputed after each bind because canDrag reads the child's state after new data
        // arrives.
        dragEnabled.set(canDrag());
    }

    public void hideInfo() {
        customerInfoView.runPendingExpand();
    }

    public void setCustomerInfo(CustomerInfoModel customerInfoModel, SubscriberModel subscriberModel) {
        customerInfoView.bindModel(customerInfoModel, subscriberModel);
        dragEnabled.set(canDrag());
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public void onViewPositionChanged(View changedView,
                                          int left, int top, int dx, int dy) {
            // Example: bound 184, vertical range 584, top 384 gives distance 200 and percent
            // 200/400 = 0.5.
            topDragDistance = top - (int) customerInfoView.getDraggableComponentTopBound();
            customerInfoView.setTopDragDistance(top - (int) customerInfoView.getDraggableComponentTopBound());
            customerInfoView.setTopDragPercent((top - ((int) customerInfoView.getDraggableComponentTopBound() * 1.f)) /
                    (((int) customerInfoView.getVerticalRange() - (int) customerInfoView.getDraggableComponentTopBound()) * 1.f));
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the strip can be captured; the info view itself is never moved by the helper.
            return child == dragHandle;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Repeated states are ignored so each transition is handled once.
            if (state == dragState) { return; }

            // When a drag or settle ends at idle, distance 0 calls onFullyCollapsed and distance
            // equal to verticalRange marks expanded.
            if ((dragState == ViewDragHelper.STATE_DRAGGING ||
                    dragState == ViewDragHelper.STATE_SETTLING) && state == ViewDragHelper.STATE_IDLE) {
                if (topDragDistance == 0) {
                    onFullyCollapsed();
                } else if (topDragDistance == verticalRange) {
                    expanded = true;
                }
            }

            if (state == ViewDragHelper.STATE_DRAGGING) {
                onDragStarted();
            }

            // Stored last so the checks above compare against the previous state.
            dragState = state;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper treat vertical motion as a drag and size the settle
            // duration.
            return (int) customerInfoView.getVerticalRange();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Example with bound 184 and range 584: top 100 clamps to 184, top 700 clamps to 584.
            final int bottomBound = (int) customerInfoView.getDraggableComponentTopBound();
            final int topBound = (int) customerInfoView.getVerticalRange();
            return Math.min(Math.max(top, bottomBound), topBound);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            final float range = customerInfoView.getVerticalRange() - customerInfoView.getDraggableComponentTopBound();
            // Already at an end, so there is nothing to settle; only expanded is updated.
            if (topDragDistance == 0) {
                //collapsed view, nothing to do
                expanded = false;
                return;
            } else if (topDragDistance == range) {
                expanded = true;
                //maximized view, nothing to do
                return;
            }

            int top;
            int direction;

            // a fast fling decides the direction, otherwise the view snaps to the nearer half
            if (yvel > 800) {
                direction = 1;
            } else if (yvel < -800) {
                direction = -1;
            } else {
                direction = topDragDistance > (range / 2.f) ? 1 : -1;
            }

            // Downward settles at verticalRange, upward at top 0.
            if (direction > 0) {
                top = (int) customerInfoView.getVerticalRange();
            } else {
                top = 0;
            }

            // settleCapturedViewAt returns true when an animation starts; the invalidate starts
            // the computeScroll loop.
            if (dragHelper.settleCapturedViewAt(0, top)) {
                ViewCompat.postInvalidateOnAnimation(CustomerInfoDraggableView.this);
            }
        }

        private void onDragStarted() {

        }

        private void onFullyCollapsed() {

        }
    }
}
