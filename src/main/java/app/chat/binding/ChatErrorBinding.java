/*
 * Shows or hides an error card from an observable boolean. setError registers the
 * ObservableBoolean in local field slot 0, so later changes to its value come back through
 * onFieldChange, set a dirty bit and request a rebind. executeBindings reads the flag and sets the
 * card's visibility through setVisible, treating a missing flag as false.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.resources.BindingIds;
import app.resources.ViewIds;
import ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt;

public class ChatErrorBinding extends AbstractChatErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sends the text view with this id to slot 1 of the two-slot bindings array; slot 0 is the
        // card.
        sViewsWithIds.put(ViewIds.chatAlertMessageTextView, 1);
    }

    @NonNull
    private final MaterialCardView card;

    /**
     * Bit 1 marks the error flag changed and bit 2 a full invalidation; mask 3 in executeBindings
     * covers both.
     */
    private long mDirtyFlags = -1L;

    public ChatErrorBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ChatErrorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setError registers
        // with.
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[1]);
        // initialize components
        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        // set view of binding
        setRootTag(root);
        // invalidate target
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field and holds the error flag.
        switch (localFieldId) {
            case 0:
                return onChangeError((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isSet = true;
        if (BindingIds.chatError == variableId) {
            setError((ObservableBoolean) variable);
        } else
            isSet = false;

        return isSet;
    }

    @Override
    public void setError(@Nullable ObservableBoolean error) {
        // Registering first moves the observer from any previous ObservableBoolean to this one, or
        // removes it when null, so only the current flag's changes trigger rebinds.
        updateRegistration(0, error);
        this.error = error;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.chatError);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Copies and clears the flags under the lock, so a change that lands during binding keeps
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean visibility = false;
        ObservableBoolean error = this.error;

        long flagOne = dirtyFlags & 3L;

        // A null flag keeps visibility false and hides the card. For example, a flag holding true
        // gives true and shows it.
        if (flagOne != 0L && error != null)
            visibility = error.get();

        if (flagOne != 0L) {
            ViewExtensionsKtKt.setVisible(card, visibility);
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
            // Bit 2 alone still passes mask 3, so the card's visibility is recomputed from the
            // current flag.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private boolean onChangeError(ObservableBoolean error, int fieldId) {
        // Only a notification carrying the BindingIds._all field id sets bit 1 and returns true,
        // which lets the base class request the rebind. Any other id returns false.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        }
        return false;
    }
}
