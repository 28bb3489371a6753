/*
 * Binds two button handlers and a chat message onto the feedback layout. Each setter stores its
 * value, ORs its own bit into mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the flags under the lock, then updates only the affected targets: the negative button, the root
 * layout's tag or the positive button. Each handler is wrapped in its own reused listener object,
 * so every click runs between Callback.onClick_ENTER and onClick_EXIT. The constructor calls
 * invalidateAll, so the first pass writes all three targets.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dynatrace.android.callback.Callback;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatFeedbackMessageBindingImpl extends ChatFeedbackMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The icon and message text have no bound expressions, so they are found by id into slots
        // 3 and 4. Only the buttons and the root get their binding tags cleared.
        sViewsWithIds.put(R.id.chatFeedbackIcon, 3);
        sViewsWithIds.put(R.id.chatFeedbackMessage, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The negative button uses OnClickListenerImpl1 and the positive button uses
     * OnClickListenerImpl. The two classes behave alike, and each is kept across passes so its
     * button's listener object is reused.
     */
    @Nullable
    private OnClickListenerImpl1 mFeedbackNegativeHandlerNegativeHandlerClickListener;
    @Nullable
    private OnClickListenerImpl mFeedbackPositiveHandlerPositiveHandlerClickListener;
    /**
     * All bits stay set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ChatFeedbackMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: the root at 0, the negative button at 1, the positive
        // button at 2, the icon at 3 and the message text at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatFeedbackMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.chatFeedbackNegativeBtn.setTag(null);
        this.chatFeedbackPositiveBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit, present in all three masks of executeBindings.
                mDirtyFlags = 0x8L;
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
        if (BindingIds.feedbackNegativeHandler == variableId) {
            setFeedbackNegativeHandler((android.view.View.OnClickListener) variable);
        }
        else if (BindingIds.chatMessage == variableId) {
            setChatMessage((ro.fenroren.chatasyncorange.data.ChatMessage) variable);
        }
        else if (BindingIds.feedbackPositiveHandler == variableId) {
            setFeedbackPositiveHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedbackNegativeHandler(@Nullable View.OnClickListener FeedbackNegativeHandler) {
        this.mFeedbackNegativeHandler = FeedbackNegativeHandler;
        synchronized(this) {
            // The bits are 0x1 for the negative handler, 0x2 for the message and 0x4 for the
            // positive handler. They do not follow declaration order, so each setter must match
            // its mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.feedbackNegativeHandler);
        super.requestRebind();
    }
    @Override
    public void setFeedbackPositiveHandler(@Nullable View.OnClickListener FeedbackPositiveHandler) {
        this.mFeedbackPositiveHandler = FeedbackPositiveHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.feedbackPositiveHandler);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a setter that runs during the pass
        // re-arms its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener feedbackNegativeHandler = mFeedbackNegativeHandler;
        android.view.View.OnClickListener feedbackNegativeHandlerNegativeHandlerClickListener = null;
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;
        android.view.View.OnClickListener feedbackPositiveHandler = mFeedbackPositiveHandler;
        android.view.View.OnClickListener feedbackPositiveHandlerPositiveHandlerClickListener = null;

        // 0x9 is the negative-handler bit or the invalidate-all bit.
        if ((dirtyFlags & 0x9L) != 0) {



                if (feedbackNegativeHandler != null) {
                    // Reuses the wrapper. A null handler leaves the local null, so the button's
                    // listener is removed.
                    feedbackNegativeHandlerNegativeHandlerClickListener = (((mFeedbackNegativeHandlerNegativeHandlerClickListener == null) ? (mFeedbackNegativeHandlerNegativeHandlerClickListener = new OnClickListenerImpl1()) : mFeedbackNegativeHandlerNegativeHandlerClickListener).setValue(feedbackNegativeHandler));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            this.chatFeedbackNegativeBtn.setOnClickListener(feedbackNegativeHandlerNegativeHandlerClickListener);
        }
        // 0xa is the message bit or 0x8. For example, after only setFeedbackPositiveHandler the
        // flags are 0x4: 0x4 & 0x9 and 0x4 & 0xa are 0, and only the 0xc branch rewrites the
        // positive button.
        if ((dirtyFlags & 0xaL) != 0) {

            // Replaces the null tag set in the constructor with the current message. A null
            // message clears it again.
            this.rootLayout.setTag(chatMessage);
        }
        // 0xc is the positive-handler bit or the invalidate-all bit.
        if ((dirtyFlags & 0xcL) != 0) {



                if (feedbackPositiveHandler != null) {
                    feedbackPositiveHandlerPositiveHandlerClickListener = (((mFeedbackPositiveHandlerPositiveHandlerClickListener == null) ? (mFeedbackPositiveHandlerPositiveHandlerClickListener = new OnClickListenerImpl()) : mFeedbackPositiveHandlerPositiveHandlerClickListener).setValue(feedbackPositiveHandler));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.chatFeedbackPositiveBtn.setOnClickListener(feedbackPositiveHandlerPositiveHandlerClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller remove the button's listener in one
            // call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // EXIT sits in finally, so it runs even if the wrapped handler throws.
            Callback.onClick_ENTER(arg0);
            try {
            this.value.onClick(arg0);
            }
            finally {
                Callback.onClick_EXIT();
            }
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Same contract as the negative wrapper: a null target yields null, so the positive
            // button gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // ENTER and EXIT stay paired through finally around the wrapped handler.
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
    /* flag mapping
        flag 0 (0x1L): feedbackNegativeHandler
        flag 1 (0x2L): chatMessage
        flag 2 (0x4L): feedbackPositiveHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
