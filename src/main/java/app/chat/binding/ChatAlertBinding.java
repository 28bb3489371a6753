/*
 * Binds a chat message and a close listener to an alert layout. Each setter stores its value, sets
 * a dirty bit and requests a rebind. Later, executeBindings reads and clears the dirty bits in one
 * synchronized step and updates only the views whose inputs changed. The message body goes into
 * messageText, and the listener reaches closeButton through a reusable wrapper that brackets each
 * click with Callback enter and exit calls. Neither input is observable, so the views change only
 * through the setters and invalidateAll.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dynatrace.android.callback.Callback;

import app.resources.BindingIds;
import app.resources.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatAlertBinding extends AbstractChatAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sends the image view with this id to slot 3 of the four-slot bindings array that
        // mapBindings fills.
        sViewsWithIds.put(ViewIds.chatAlertMessageImageView, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private ChatAlertBinding.ClickListenerWrapper closeListenerCache;

    /**
     * Bit 1 marks closeAction changed, bit 2 the message, and bit 4 a full invalidation. The
     * constructor's invalidateAll replaces the all-ones start value with 4, so the first pass
     * applies both inputs.
     */
    private long mDirtyFlags = -1L;

    public ChatAlertBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ChatAlertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // By position, slot 2 becomes closeButton, slot 3 the second image view and slot 1
        // messageText. The local field count is 0 because no observable inputs are registered.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (TextView) bindings[1]);
        // initialize components
        this.closeButton.setTag(null);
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
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id this layout does not bind, so callers can tell the
        // value was ignored.
        boolean isSet = true;
        if (BindingIds.closeAction == variableId) {
            setCloseAction((View.OnClickListener) variable);
        } else if (BindingIds.chatMessage == variableId) {
            setMessage((ChatMessage) variable);
        } else
            isSet = false;

        return isSet;
    }

    public void setMessage(@Nullable ChatMessage message) {
        this.chatMessage = message;
        // Synchronized because executeBindings copies and clears the flags under the same lock;
        // OR-ing keeps bits already set by the other setter.
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    public void setCloseAction(@Nullable View.OnClickListener closeAction) {
        this.closeAction = closeAction;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.closeAction);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        View.OnClickListener closeAction = this.closeAction;
        ChatAlertBinding.ClickListenerWrapper clickCallback = null;
        ChatMessage message = this.chatMessage;
        String messageBody = null;

        // Mask 5 is closeAction's bit plus the invalidate bit, and mask 6 is the message bit plus
        // it. For example, after only setMessage the flags are 2, so flagClick is 0, flagTwo is 2,
        // and only the text is rebound.
        long flagClick = dirtyFlags & 5L;
        long flagTwo = dirtyFlags & 6L;

        // A null listener leaves clickCallback null, which clears the button's click listener
        // below.
        if (flagClick != 0L && closeAction != null) {
            if (closeListenerCache == null)
                closeListenerCache = new ChatAlertBinding.ClickListenerWrapper();

            clickCallback = closeListenerCache.wrap(closeAction);
        }
        // A null message leaves messageBody null, so the text view is cleared.
        if (flagTwo != 0L && message != null)
            messageBody = message.getMessageBody();

        if (flagClick != 0L)
            this.closeButton.setOnClickListener(clickCallback);
        if (flagTwo != 0L)
            TextViewBindingAdapter.setText(this.messageText, messageBody);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set dirty bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. Bit 4 alone falls in both mask 5 and mask 6, so every
            // view is rebound on the next pass.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Forwards clicks to the listener most recently passed to wrap.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {

        @Nullable
        private View.OnClickListener listener;

        public ChatAlertBinding.ClickListenerWrapper wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the button gets no listener at all rather than
            // a wrapper with no target.
            return listener == null ? null : this;
        }

        public void onClick(View view) {
            Callback.onClick_ENTER(view);

            // The finally block makes the exit call run even when the listener throws.
            try {
                listener.onClick(view);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
}
