// Stand-in for com.wajahatkarim:EasyFlipView: a FrameLayout whose first child is the back face and second the front; flipping swaps them.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    private boolean flipEnabled = true;
    private boolean showingFront = true;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showFace();
    }

    public boolean isFlipEnabled() {
        return flipEnabled;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    /** Turns the card over when flipping is enabled. */
    public void flipTheView() {
        if (!flipEnabled || getChildCount() < 2) {
            return;
        }
        showingFront = !showingFront;
        showFace();
    }

    private void showFace() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(showingFront ? View.INVISIBLE : View.VISIBLE);
        getChildAt(1).setVisibility(showingFront ? View.VISIBLE : View.INVISIBLE);
    }
}
