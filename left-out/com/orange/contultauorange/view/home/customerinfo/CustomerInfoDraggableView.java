/*
 * Hosts a CustomerInfoView with a 72 dp strip (dragHandle) laid over its bottom edge, and lets the
 * user drag that strip up and down. Touches reach dragHelper only when they land on the strip (or
 * a drag is already under way), touch is enabled and the info view is not busy. DragCallback keeps
 * the strip between a top bound and a vertical range, and reports the distance and fraction to
 * infoView. On release it picks an end by speed or by the halfway point. The ranges are set once,
 * on the first size change. touchEnabled is refreshed after each bind, update or scale change.
 */
package com.orange.contultauorange.view.home.customerinfo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.x;

import c.h.b.c_2;

import com.orange.contultauorange.model.CronosItemModel;
import com.orange.contultauorange.model.CustomerInfoModel;
import com.orange.contultauorange.model.SubscriberModel;
import com.orange.contultauorange.util.DimensionUtil;
import com.orange.contultauorange.util.DebugLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class CustomerInfoDraggableView extends RelativeLayout {
	private CustomerInfoView infoView;
	private View dragHandle;
	private c_2 dragHelper;
	/**
	 * Pixels between the handle's current top and the top bound, written in DragCallback.k and
	 * read by j and l; 0 means the handle rests at the top bound.
	 */
	private int dragDistance;
	/**
	 * Release speed, in the units of yvel, past which the fling direction alone picks the settle
	 * end.
	 */
	private final double minFlingVelocity = 800;
	/**
	 * Set once in onSizeChanged and passed to infoView in updateDraggingRanges; DragCallback reads
	 * the range back from infoView.
	 */
	private int verticalRange;
	// drag states: 0 idle, 1 dragging, 2 settling
	private int dragState = 0;
	private boolean atExtreme;
	private int draggableTopBound = 0;

	private static final float DRAGGABLE_COMPONENT_HEIGHT_IN_DP = 72;

	/**
	 * Cleared by setCollapsedScale below a corrected scale of 0.5, otherwise set to canDrag().
	 */
	private final AtomicBoolean touchEnabled = new AtomicBoolean(true);

	public CustomerInfoDraggableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		infoView = new CustomerInfoView(context);
		infoView.setElevation(4.1f);
		LayoutParams infoViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The generated id lets the handle's ALIGN_BOTTOM rule point at infoView.
		infoView.setId(View.generateViewId());
		addView(infoView, infoViewLayoutParams);

		dragHandle = new View(context);
		LayoutParams dragHandleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimensionUtil.Companion.toPixels(DRAGGABLE_COMPONENT_HEIGHT_IN_DP, context));
		// Lines the handle's bottom up with infoView's bottom, so the handle covers the lowest 72
		// dp of the info view.
		dragHandleLayoutParams.addRule(ALIGN_BOTTOM, infoView.getId());
		addView(dragHandle, dragHandleLayoutParams);
		// The DragCallback decides which child may be captured, how far it may move, and where it
		// settles on release.
		dragHelper = c_2.m(this, 1f, new DragCallback());
	}

	/**
	 * Compares the raw screen Y to the handle's screen top and top plus measured height, both
	 * bounds exclusive. Example: top 500 and height 216 accept Y from 501 to 715.
	 */
	private boolean isTouchOnHandle(MotionEvent event) {
		int[] location = new int[2];
		dragHandle.getLocationOnScreen(location);
		int location_top = location[1];
		int location_bottom = location_top + dragHandle.getMeasuredHeight();
		int y = (int) event.getRawY();
		return y > location_top && y < location_bottom;
	}

	private void updateDraggingRanges(int parentHeight) {
		// The handle's resting top: padding plus infoView height minus handle pixels. Example:
		// padding 0, height 600, handle 216 gives 384.
		draggableTopBound = getPaddingTop() + (infoView.getHeight() - (int) DimensionUtil.Companion.toPixels(DRAGGABLE_COMPONENT_HEIGHT_IN_DP, getContext()));
		infoView.setVerticalRange(verticalRange);
		infoView.setExpandingRange(parentHeight - infoView.getHeight());
		infoView.setDraggableComponentTopBound(draggableTopBound);
	}

	@Override
	public void computeScroll() {
		// x.g0(this) is called only while dragHelper.l(true) returns true; both branches just log
		// otherwise.
		if (dragHelper.l(true)) {
			DebugLog.debug(CustomerInfoDraggableView.class.getSimpleName(), "computeScroll continueSettling");
			x.g0(this);
		} else {
			DebugLog.debug(CustomerInfoDraggableView.class.getSimpleName(), "computeScroll NOT continueSettling");
		}
	}

	public void collapse() {
		infoView.collapse();
	}

	public boolean canDrag() {
		return infoView.canDrag();
	}

	public boolean isAnimating() {
		return infoView.isAnimating();
	}

	public boolean isSettling() {
		// True while dragging (1) as well as settling (2).
		return dragState == 2 || dragState == 1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The checks short-circuit, so dragHelper.J only sees events that pass the busy, enabled
		// and on-handle checks.
		if (!infoView.isBusy() && touchEnabled.get() && isTouchOnHandle(event) && dragHelper.J(event)) {
			DebugLog.debug(CustomerInfoDraggableView.class.getSimpleName(), "onInterceptTouchEvent PROCESS");
			return true;
		}
		DebugLog.debug(CustomerInfoDraggableView.class.getSimpleName(), "onInterceptTouchEvent IGNORE");
		return false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Runs on the first size (old 0x0), or while verticalRange is still 0; later resizes keep
		// the old ranges. Example: h 1800, info height 600, handle 216 gives 984.
		if ((oldh == 0 && oldw == 0) || verticalRange == 0) {
			verticalRange = h - infoView.getHeight() - (int) DimensionUtil.Companion.toPixels(DRAGGABLE_COMPONENT_HEIGHT_IN_DP, getContext());
			// Posted, so updateDraggingRanges reads infoView's height when it runs, while
			// verticalRange used the height at this call.
			infoView.post(() -> updateDraggingRanges(h));
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While dragging or settling, touches off the handle are still fed to dragHelper.
		if (!infoView.isBusy() && touchEnabled.get() && (isTouchOnHandle(event) || isSettling())) {
			dragHelper.B(event);
			DebugLog.debug(CustomerInfoDraggableView.class.getSimpleName(), "onTouchEvent PROCESS");
			return true;
		}
		DebugLog.debug(CustomerInfoDraggableView.class.getSimpleName(), "onTouchEvent IGNORE");
		boolean result = super.onTouchEvent(event);
		DebugLog.debug(CustomerInfoDraggableView.class.getSimpleName(), "onTouchEvent IGNORE / result is " + result);
		return result;
	}

	public void bindCustomerInfo(CustomerInfoModel customerInfoModel, SubscriberModel subscriberModel) {
		infoView.bindCustomerInfo(customerInfoModel, subscriberModel);
		touchEnabled.set(canDrag());
	}

	public void updateCustomerInfo(CustomerInfoModel customerInfoModel, SubscriberModel subscriberModel) {
		infoView.updateCustomerInfo(customerInfoModel, subscriberModel);
		touchEnabled.set(canDrag());
	}

	public void reset() {
		infoView.reset();
	}

	public void setCollapsedScale(float scale) {
		// Shrinks the scale 2.2 times faster toward 0: 1 stays 1, 0.9 gives 0.78, 0.5 gives -0.1
		// and is clamped to 0. Touch turns off once the scale drops below about 0.773.
		float correctedScale = 1 - (1 - scale) * 2.2f;
		if (correctedScale < 0) {
			correctedScale = 0;
		}
		infoView.setCollapsedScale(correctedScale);
		touchEnabled.set(correctedScale < .5f ? false : canDrag());
	}

	public void setCronosItemModel(CronosItemModel cronosItemModel) {
		infoView.setCronosItemModel(cronosItemModel);
	}

	public void setOnExpandingViewListener(ExpandingViewListener expandingViewListener) {
		infoView.setOnExpandingViewListener(expandingViewListener);
	}

	public void setOnToggleViewListener(ToggleViewListener toggleViewListener) {
		infoView.setOnToggleViewListener(toggleViewListener);
	}

	public void setProfileId(String profileId) {
		infoView.setProfileId(profileId);
	}

	public void setUserImage(Uri imageUri) {
		infoView.setUserImage(imageUri);
	}

	public void expand() {
		infoView.expand();
	}

	public class DragCallback extends c_2.c_3 {
		// Only the drag handle can be captured.
		@Override
		public boolean m(View child, int pointerId) {
			return child == dragHandle;
		}

		// Vertical drag range of the handle.
		@Override
		public int e(View child) {
			return (int) infoView.getVerticalRange();
		}

		// Keeps the handle between the top bound and the vertical range.
		@Override
		public int b(View child, int top, int dy) {
			int topBound = (int) infoView.getDraggableComponentTopBound();
			int bottomBound = (int) infoView.getVerticalRange();
			// Clamps top into [topBound, bottomBound]. Example: bounds 384..984 turn 1000 into 984
			// and 300 into 384.
			final int newTop = Math.min(Math.max(top, topBound), bottomBound);
			return newTop;
		}

		// Forwards the drag distance and percentage to the info view.
		@Override
		public void k(View changedView, int left, int top, int dx, int dy) {
			dragDistance = top - (int) infoView.getDraggableComponentTopBound();
			infoView.setTopDragDistance(top - (int) infoView.getDraggableComponentTopBound());
			// The fraction of the full travel. Example: top 684 with bounds 384..984 gives 300 /
			// 600 = 0.5.
			infoView.setTopDragPercent((top - (int) infoView.getDraggableComponentTopBound() * 1.0f) / (((int) infoView.getVerticalRange() - (int) infoView.getDraggableComponentTopBound()) * 1.0f));
		}

		// Tracks the drag state changes.
		@Override
		public void j(int state) {
			// A repeated state is ignored, so onDragStarted fires once per drag.
			if (state == dragState) {
				return;
			}

			// Runs on a return to idle from dragging or settling: resting at the top calls
			// onDragSettled, and resting at full travel sets atExtreme.
			if ((dragState == 1 ||
				dragState == 2) &&
				state == 0) {

				if (dragDistance == 0) {
					onDragSettled();
				} else if (dragDistance == (int) infoView.getVerticalRange() - (int) infoView.getDraggableComponentTopBound()) {
					atExtreme = true;
				}
			}

			if (state == 1) {
				onDragStarted();
			}

			dragState = state;
		}

		private void onDragSettled() {
		}

		private void onDragStarted() {

		}

		// Settles the released handle at the top bound or at the end of the vertical range.
		@Override
		public void l(View releasedChild, float xvel, float yvel) {
			super.l(releasedChild, xvel, yvel);
			// Full travel between the two ends, e.g. 984 - 384 = 600.
			final float dY = (infoView.getVerticalRange() - infoView.getDraggableComponentTopBound());
			// A release at either end returns without asking dragHelper to settle.
			if (dragDistance == 0) {
				atExtreme = false;
				return;
			}
			if (dragDistance == dY) {
				atExtreme = true;
				return;
			}
			boolean settleAtBottom = false;
			// Velocity wins over position. A release exactly at the halfway point matches no
			// branch and settles at the top.
			if (yvel > minFlingVelocity) {
				settleAtBottom = true;
			} else if (yvel < -minFlingVelocity) {
				settleAtBottom = false;
			} else if (dragDistance > (dY / 2)) {
				settleAtBottom = true;
			} else if (dragDistance < (dY / 2)) {
				settleAtBottom = false;
			}

			// The bottom destination is the vertical range. Otherwise the destination is the top
			// bound.
			int settleDestY = settleAtBottom ? (int) infoView.getVerticalRange() : (int) infoView.getDraggableComponentTopBound();
			// The x destination is always 0, and x.g0 is called only when dragHelper.I returns
			// true.
			if (dragHelper.I(0, settleDestY)) {
				x.g0(CustomerInfoDraggableView.this);
			}
		}
	}
}
