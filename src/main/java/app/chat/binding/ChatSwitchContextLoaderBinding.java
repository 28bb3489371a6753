/*
 * Shows or hides a loader layout from an observable boolean. setShouldDisplay registers the
 * ObservableBoolean in local field slot 0, so its changes arrive through onFieldChange, and every
 * change or invalidation requests a rebind. executeBindings maps true to View.VISIBLE and maps
 * false or a null flag to View.GONE on the root layout, so a hidden loader takes no space.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingIds;
import app.resources.ViewIds;

public class ChatSwitchContextLoaderBinding extends AbstractSwitchContextLoaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sends the progress bar and text view with these ids to slots 1 and 2 of the three-slot
        // bindings array; slot 0 is the root layout.
        sViewsWithIds.put(ViewIds.chatSwitchContextLoaderPb, 1);
        sViewsWithIds.put(ViewIds.chatSwitchContextLoaderTv, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 marks the display flag changed and bit 2 a full invalidation; both fall in mask 3.
     */
    private long mDirtyFlags = -1L;

    public ChatSwitchContextLoaderBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ChatSwitchContextLoaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One local field slot is reserved for the registered display flag.
        super(bindingComponent, root, 1, (ProgressBar) bindings[1], (AppCompatTextView) bindings[2]);
        // initialize components
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // set view of binding
        setRootTag(root);
        // invalidate target
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShouldDisplay((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isSet = true;
        if (BindingIds.chatSwitchContextLoaderShouldDisplay == variableId) {
            setShouldDisplay((ObservableBoolean) variable);
        } else
            isSet = false;

        return isSet;
    }

    @Override
    public void setShouldDisplay(@Nullable ObservableBoolean shouldDisplay) {
        // Moves the observer to the new ObservableBoolean, or drops it for null, before the field
        // is replaced, so a flag that is no longer set stops triggering rebinds.
        updateRegistration(0, shouldDisplay);
        this.shouldDisplay = shouldDisplay;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.chatSwitchContextLoaderShouldDisplay);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ObservableBoolean shouldDisplay = this.shouldDisplay;
        boolean b = false;
        // Starts as View.VISIBLE, but whenever it is applied it has already been recomputed from
        // the flag.
        int visibility = View.VISIBLE;

        long flagOne = dirtyFlags & 3L;

        if (flagOne != 0L) {
            if (shouldDisplay != null) {
                b = shouldDisplay.get();
            }

            if (flagOne != 0L) {
                dirtyFlags |= b ? 8L : 4L;
            }

            // For example, a flag holding true keeps View.VISIBLE, while false or a null flag
            // gives View.GONE.
            if (!b) {
                visibility = View.GONE;
            }
        }

        // Mask 3 ignores the 8 or 4 bit added above, so this test matches exactly when flagOne is
        // non-zero.
        if ((dirtyFlags & 3L) != 0L) {
            rootLayout.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 2 makes the next executeBindings set the root visibility from the
            // current flag.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private boolean onChangeShouldDisplay(ObservableBoolean shouldDisplay, int fieldId) {
        // Sets bit 1 and returns true only for the BindingIds._all field id, which lets the base
        // class schedule the rebind; any other id returns false.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        }
        return false;
    }
}
