package com.orange.contultauorange.view.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.orange.contultauorange.R;

/**
 * AppBarLayout behavior that keeps the bar collapsed during non-touch scrolls and, when scrolling
 * stops, either expands the bar fully or animates it to the collapsed offset.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

	public FixAppBarLayoutBehavior() {
	}

	public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * If the content is hidden less than this percentage, it will be restored.
	 * Otherwise it will be peeled and hidden.
	 */
	private static final float snapRaport = 0.5f;

	/**
	 * Set only by the snap animation's listener. While true, non-touch scrolls with dy > 0 skip
	 * the default pre-scroll handling.
	 */
	private boolean isAnimating = false;
	/**
	 * Set by onNestedPreFling. A touch scroll that ends in a fling does not snap, and the next
	 * non-touch stop clears the flag.
	 */
	private boolean wasFlung = false;

	/**
	 * A single animator is reused, so every snap cancels the previous run before restarting it.
	 */
	private final ValueAnimator offsetAnimator = new ValueAnimator();

	private void settleAppBar(CoordinatorLayout parent, AppBarLayout child, int snapOffset) {
		// Expands only when the hidden amount is strictly below the threshold. With a 300 px bar
		// the threshold is 150: 100 px expands, 150 px or more collapses.
		if (snapOffset > Math.abs(child.getY())) {
			child.setExpanded(true);
		} else {
			animateOffsetTo(child, getCollapsedOffset(parent.getContext()));
		}
	}

	private void animateOffsetTo(final AppBarLayout child, final int offset) {
		offsetAnimator.cancel();
		offsetAnimator.removeAllUpdateListeners();
		offsetAnimator.removeAllListeners();
		offsetAnimator.setInterpolator(new DecelerateInterpolator());
		offsetAnimator.addUpdateListener(animator -> onOffsetAnimationUpdate(child, animator));
		// Runs from the current getTopAndBottomOffset() value to the target over 200 ms, slowing toward the end.
		offsetAnimator.setIntValues(getTopAndBottomOffset(), offset);
		offsetAnimator.setDuration(200L);

		offsetAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animator) {
				isAnimating = false;
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				isAnimating = false;
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

			@Override
			public void onAnimationStart(Animator animator) {
				isAnimating = true;
			}
		});
		offsetAnimator.start();
	}

	private int getCollapsedOffset(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.fragment_home_collapsing_abs_layout_cronos_topbottom_offset_when_colapse);
	}

	private void onOffsetAnimationUpdate(AppBarLayout child, ValueAnimator animator) {
		// Each frame passes the animated value to G and requests a layout pass so the new value is
		// applied.
		setTopAndBottomOffset((Integer) animator.getAnimatedValue());
		child.requestLayout();
	}

	/**
	 * Keeps the bar collapsed on non-touch scrolls; a touch scroll cancels a running snap animation.
	 */
	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
		// type 1 is a non-touch scroll
		if (type == 1) {
			// While the snap animation runs or the bar is fully scrolled away, the bar is not unfurled.
			if ((isAnimating || Math.abs(getTopAndBottomOffset()) == child.getTotalScrollRange()) && dy > 0) {
				ViewCompat.stopNestedScroll(target, 1);
			} else {
				super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
			}
		} else {
			// A touch scroll stops any running snap, so the animation does not fight the user's
			// drag.
			offsetAnimator.cancel();
			super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
		}
	}

	/**
	 * Snaps the bar when a non-touch scroll ends, or when a touch scroll ends without a fling.
	 * If less than half of the bar is hidden it is restored, otherwise it is collapsed.
	 */
	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
		super.onStopNestedScroll(coordinatorLayout, child, target, type);

		// type 1 is a non-touch scroll, type 0 a touch scroll
		if (type == 1) {
			// A non-touch stop always snaps and clears any fling flag left from before.
			wasFlung = false;
		} else if (type != 0 || wasFlung) {
			return;
		}
		// The threshold is half the bar height in pixels, truncated: 301 px gives 150.
		settleAppBar(coordinatorLayout, child, (int) (child.getHeight() * snapRaport));
	}

	/**
	 * Gather info whether the scroll stop event is caused by scroll/fling event.
	 */
	@Override
	public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
		// Only vertical velocity counts. A purely horizontal fling leaves wasFlung false.
		wasFlung = (velocityY != 0);
		return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
	}
}
