/*
 * Renders a chat message as HTML text in a system message view. setMessage stores the message,
 * sets a dirty bit and requests a rebind, and executeBindings later passes the message's display
 * text to setHtmlText. The message is a plain value, not an observable, so changes inside a
 * message that is already set show only after setMessage or invalidateAll runs again.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingIds;
import app.resources.ViewIds;
import ro.fenroren.chatasyncorange.data.ChatMessage;
import ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt;

public class ChatSystemMessageBinding extends AbstractChatSystemMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sends the barrier with this id to slot 2 of the three-slot bindings array. Slot 1 is the
        // message text and slot 0 the root layout.
        sViewsWithIds.put(ViewIds.chatSystemTextHeaderBarrier, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 marks the message changed and bit 2 a full invalidation. The constructor's
     * invalidateAll replaces the all-ones start value with 2.
     */
    private long mDirtyFlags = -1L;

    public ChatSystemMessageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ChatSystemMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (Barrier) bindings[2], (AppCompatTextView) bindings[1]);
        // initialize components
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // set view of binding
        setRootTag(root);
        // invalidate target
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can arrive and none needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isSet = true;
        if (BindingIds.chatMessage == variableId) {
            setMessage((ChatMessage) variable);
        } else
            isSet = false;

        return isSet;
    }

    public void setMessage(@Nullable ChatMessage message) {
        this.chatMessage = message;
        // Synchronized so the bit cannot be lost while executeBindings clears the flags at the
        // same moment.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Copies and clears the flags under the lock, so a setter that runs during binding leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ChatMessage message = this.chatMessage;
        String operatorName = null;
        long flagTwo = dirtyFlags & 3L;

        // A null message leaves the text null, and null is still passed to setHtmlText, so the
        // view is rebound even with no message.
        if (flagTwo != 0L && message != null)
            operatorName = message.displayMessageText();

        if (flagTwo != 0L)
            ViewExtensionsKtKt.setHtmlText(this.messageText, operatorName);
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
            // Bit 2 alone passes mask 3, so the next pass re-renders the text.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
