/*
 * Shows or hides the whole notification card from the error flag. True makes the card VISIBLE, and
 * false or a null flag makes it GONE. setChatError registers the observable in local slot 0, so
 * its change events arrive through onFieldChange and onChangeChatError, which set bit 0x1 and
 * request a rebind. executeBindings reads the flag once per pass and writes only the card's
 * visibility. The text and image views are found by id but never written here.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;

public class ChatErrorMessagesNotificationBindingImpl extends ChatErrorMessagesNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views have no bound expressions, so they are found by id into slots 1 and 2. Slot
        // 0 is the root card.
        sViewsWithIds.put(R.id.chatAlertMessageTextView, 1);
        sViewsWithIds.put(R.id.chatAlertMessageImageView, 2);
    }
    @NonNull
    private final CardView rootCard;
    /**
     * All bits stay set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ChatErrorMessagesNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatErrorMessagesNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by the observable error flag.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. executeBindings masks with 0x3, so this bit
                // triggers the same visibility write as a flag change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.chatError == variableId) {
            setChatError((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatError(@Nullable ObservableBoolean ChatError) {
        // Moves the change listener from the previous observable to the new one in slot 0, or
        // drops it for null. A flag that is no longer bound then stops triggering rebinds.
        updateRegistration(0, ChatError);
        this.mChatError = ChatError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatError);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable. Any other id returns false, and no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeChatError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatError(androidx.databinding.ObservableBoolean ChatError, int fieldId) {
        // ObservableBoolean reports its changes with BindingIds._all. Returning true requests a rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean chatError = mChatError;
        int chatErrorRootCardAndroidxDatabindingViewDataBindingSafeUnboxChatErrorRootCardGONERootCardVISIBLE = 0;
        boolean chatErrorGetBoolean = false;

        // 0x3 is the flag bit or the invalidate-all bit; both lead to the same work.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // A null flag keeps the default false, so the card is hidden. For example,
                    // chatError.set(true) fires a change, bit 0x1 is set, and this pass reads true
                    // and sets VISIBLE.
                    if (chatError != null) {
                        // read chatError.boolean
                        chatErrorGetBoolean = chatError.get();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(chatErrorGetBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // VISIBLE and GONE are the View constants that ConstraintLayout inherits, so
                    // they apply to the CardView as well.
                    chatErrorRootCardAndroidxDatabindingViewDataBindingSafeUnboxChatErrorRootCardGONERootCardVISIBLE = (chatErrorGetBoolean)? androidx.constraintlayout.widget.ConstraintLayout.VISIBLE : androidx.constraintlayout.widget.ConstraintLayout.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.rootCard.setVisibility(chatErrorRootCardAndroidxDatabindingViewDataBindingSafeUnboxChatErrorRootCardGONERootCardVISIBLE);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): chatError
    flag mapping end*/
}
