/*
 * Turns a chat message and a close listener into view state for the alert layout. Each setter
 * stores its value, ORs one bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears the flags under the lock and rewrites only the views whose bits are set. The
 * constructor calls invalidateAll, which sets bit 0x4, so the first pass writes both the text and
 * the button listener. The close listener is wrapped in a reused OnClickListenerImpl, so each
 * click runs between Callback.onClick_ENTER and onClick_EXIT.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dynatrace.android.callback.Callback;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatAlertMessageBindingImpl extends ChatAlertMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chatAlertMessageImageView, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private OnClickListenerImpl mCloseActionCloseActionClickListener;
    public ChatAlertMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: the root layout at 0, the text view at 1, the close
        // button at 2 and the image view at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatAlertMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because neither bound variable is observable.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find these views, leaving the tags free for other
        // use.
        this.chatAlertMessageCloseButton.setTag(null);
        this.chatAlertMessageTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending single bits are dropped. That is harmless
                // because 0x4 matches both masks in executeBindings.
                mDirtyFlags = 0x4L;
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
        if (BindingIds.closeAction == variableId) {
            setCloseAction((android.view.View.OnClickListener) variable);
        }
        else if (BindingIds.chatMessage == variableId) {
            setChatMessage((ro.fenroren.chatasyncorange.data.ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseAction(@Nullable View.OnClickListener CloseAction) {
        this.mCloseAction = CloseAction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.closeAction);
        // Schedules a pass instead of binding now, so several setters called in a row can share
        // one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setChatMessage(@Nullable ChatMessage ChatMessage) {
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observable, so no change event ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a setter that runs during this pass
        // re-arms its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatMessageMessageBody = null;
        android.view.View.OnClickListener closeAction = mCloseAction;
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;
        android.view.View.OnClickListener closeActionCloseActionClickListener = null;

        // 0x5 is the closeAction bit or the invalidate-all bit. For example, after only
        // setChatMessage the flags are 0x2: 0x2 & 0x5 is 0, so the button listener is left alone,
        // while 0x2 & 0x6 is nonzero and the text is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {



                if (closeAction != null) {
                    // One wrapper instance is reused across passes. When closeAction is null the
                    // local stays null, so the button's listener is removed.
                    closeActionCloseActionClickListener = (((mCloseActionCloseActionClickListener == null) ? (mCloseActionCloseActionClickListener = new OnClickListenerImpl()) : mCloseActionCloseActionClickListener).setValue(closeAction));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null message leaves the body null, and setText then receives null.
                if (chatMessage != null) {
                    // read chatMessage.messageBody
                    chatMessageMessageBody = chatMessage.getMessageBody();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.chatAlertMessageCloseButton.setOnClickListener(closeActionCloseActionClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.chatAlertMessageTextView, chatMessageMessageBody);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The EXIT call sits in finally, so it runs even when the wrapped listener throws.
            Callback.onClick_ENTER(arg0);
            try {
            this.value.onClick(arg0);
            }
            finally {
                Callback.onClick_EXIT();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): closeAction
        flag 1 (0x2L): chatMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
