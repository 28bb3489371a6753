/*
 * Binds a chat feedback row: a ChatMessage fills two text views and tags the root layout, and two
 * click handlers reach the primary and secondary buttons through reusable wrapper listeners. Each
 * setter stores its value in a field inherited from AbstractChatActionsBinding, ORs its own bit
 * into mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the lock and touches only the views whose bit, or the invalidate-all bit 0x8, is set. The
 * constructor maps the layout's views, clears their tags and calls invalidateAll, so the first
 * pass writes every view.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingIds;
import app.resources.ViewIds;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatFeedbackBinding extends AbstractChatActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 7 of the array mapBindings returns; the private constructor
     * reads slot 0 as the root layout and slots 1 to 4 as the bound views.
     */
    private static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chatTextContentCv, 5);
        sViewsWithIds.put(ViewIds.chatTextContent, 6);
        sViewsWithIds.put(ViewIds.feedbackButtonsBarrier, 7);
    }

    /**
     * Pending-change bits: 0x1 negative handler, 0x2 chat message, 0x4 positive handler, 0x8
     * everything; read and written only inside synchronized(this). The initial -1 is replaced by
     * invalidateAll at the end of construction.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first pass with a non-null positive handler and reused afterwards; later
     * passes only swap its delegate.
     */
    @Nullable
    private PositiveClickListener mPositiveListener;
    /**
     * Same reuse pattern as mPositiveListener, for the negative handler.
     */
    @Nullable
    private NegativeClickListener mNegativeListener;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * mapBindings walks root and fills an 8-slot array of views, which the private constructor
     * casts into the typed fields.
     */
    public ChatFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Dispatches a variable id to its typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        if (BindingIds.feedbackNegativeHandler == variableId)
            setFeedbackNegativeHandler((View.OnClickListener) variable);
        else if (BindingIds.chatMessage == variableId)
            setChatMessage((ChatMessage) variable);
        else if (BindingIds.feedbackPositiveHandler == variableId)
            setFeedbackPositiveHandler((View.OnClickListener) variable);
        else
            return false;
        return true;
    }

    /**
     * The field is assigned before the bit is set, so the next executeBindings reads the new
     * message; requestRebind schedules that pass.
     */
    public void setChatMessage(@Nullable ChatMessage chatMessage)
    {
        this.chatMessage = chatMessage;
        synchronized (this)
        {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    public void setFeedbackNegativeHandler(@Nullable View.OnClickListener feedbackNegativeHandler)
    {
        // The negative handler is stored as primaryAction and ends up on primaryButton.
        this.primaryAction = feedbackNegativeHandler;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.feedbackNegativeHandler);
        super.requestRebind();
    }

    public void setFeedbackPositiveHandler(@Nullable View.OnClickListener feedbackPositiveHandler)
    {
        // The positive handler is stored as secondaryAction and ends up on secondaryButton.
        this.secondaryAction = feedbackPositiveHandler;
        synchronized (this)
        {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.feedbackPositiveHandler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Copying and zeroing under one lock means a setter running during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener loOnClickListener = primaryAction;
        ChatFeedbackBinding.NegativeClickListener loNegativeClickListener =
                null;
        ChatMessage loChatMessage = chatMessage;
        String loString1 = null;
        View.OnClickListener loOnClickListener2 = secondaryAction;
        String loString2 = null;
        ChatFeedbackBinding.PositiveClickListener loPositiveClickListener =
                null;

        // 0x9 is the negative-handler bit or the invalidate-all bit. Example: after
        // setFeedbackNegativeHandler only 0x1 is set, 0x1 & 0x9 = 1, so the wrapper is refreshed,
        // while 0x1 & 0xa = 0 leaves the texts alone. With a null handler loNegativeClickListener
        // stays null.
        if ((dirtyFlags & 0x9L) != 0
                && (loOnClickListener != null))
            // read FeedbackNegativeHandler
            if (mNegativeListener == null)
                loNegativeClickListener =
                        (mNegativeListener = new NegativeClickListener())
                                .setDelegate(loOnClickListener);
            else
                loNegativeClickListener =
                        mNegativeListener.setDelegate(loOnClickListener);

        // 0xa is the message bit 0x2 or 0x8. A null message leaves both strings null, so both text
        // views show no text.
        if ((dirtyFlags & 0xaL) != 0)
            if (loChatMessage != null)
            {
                // read chatMessage.chatConversationSender(getRoot.getContext())
                loString1 = loChatMessage.chatConversationSender(getRoot().getContext());
                // read chatMessage.hourMinuteFormated
                loString2 = loChatMessage.getHourMinuteFormated();
            }

        // 0xc is the positive-handler bit 0x4 or 0x8; it uses the same single-wrapper reuse as the
        // negative branch.
        if (((dirtyFlags & 0xcL) != 0) && (loOnClickListener2 != null))
            // read FeedbackPositiveHandler
            if (mPositiveListener == null)
                loPositiveClickListener =
                        (mPositiveListener = new PositiveClickListener())
                                .setDelegate(loOnClickListener2);
            else
                loPositiveClickListener =
                        mPositiveListener.setDelegate(loOnClickListener2);

        // This runs even when the wrapper is null, which removes any listener set earlier.
        if ((dirtyFlags & 0x9L) != 0)
        {
            primaryButton.setOnClickListener(loNegativeClickListener);
        }

        if ((dirtyFlags & 0xcL) != 0)
            secondaryButton.setOnClickListener(loPositiveClickListener);

        // The root layout's tag is set to the current message, null included, so the message can
        // be read back from the row's root view.
        if ((dirtyFlags & 0xaL) != 0)
        {
            TextViewBindingAdapter.setText(titleText, loString1);
            TextViewBindingAdapter.setText(bodyText, loString2);
            this.rootLayout.setTag(loChatMessage);
        }
    }

    /**
     * Returns true from any setter or invalidateAll call until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x8 rather than ORing. Every mask in executeBindings includes 0x8,
     * so the next pass rebinds all views.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * No observables are registered (local field count 0), so no field change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int status)
    {
        return false;
    }

    /**
     * Wraps a click handler so that each click runs between Callback.onClick_ENTER and
     * onClick_EXIT. One instance is kept across passes, and only its delegate changes.
     */
    public static class NegativeClickListener implements View.OnClickListener
    {
        private View.OnClickListener delegate;

        /**
         * Returns this for a non-null delegate and null otherwise. The caller can hand the result
         * straight to setOnClickListener, and a null result clears the listener.
         */
        public NegativeClickListener setDelegate(View.OnClickListener delegate)
        {
            this.delegate = delegate;
            return (delegate == null) ? null : this;
        }

        /**
         * onClick_EXIT runs on both the normal and the exception path before the throwable is
         * rethrown unchanged, so each ENTER is paired with an EXIT.
         */
        @Override
        public void onClick(View arg0)
        {
            Callback.onClick_ENTER(arg0);
            try
            {
                this.delegate.onClick(arg0);
                Callback.onClick_EXIT();
            }
            catch (Throwable localThrowable)
            {
                Callback.onClick_EXIT();
                throw localThrowable;
            }
        }
    }

    /**
     * Wraps clicks the same way as NegativeClickListener; it is used for secondaryButton.
     */
    public static class PositiveClickListener implements View.OnClickListener
    {
        private View.OnClickListener delegate;

        public PositiveClickListener setDelegate(View.OnClickListener delegate)
        {
            this.delegate = delegate;
            return (delegate == null) ? null : this;
        }

        @Override
        public void onClick(View arg0)
        {
            Callback.onClick_ENTER(arg0);
            try
            {
                this.delegate.onClick(arg0);
                Callback.onClick_EXIT();
            }
            catch (Throwable localThrowable)
            {
                Callback.onClick_EXIT();
                throw localThrowable;
            }
        }
    }

    /**
     * Slots 1 to 7 go to the superclass constructor; slot 0 is the root ConstraintLayout kept
     * here.
     */
    private ChatFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                @NonNull Object[] bindings)
    {
        super(bindingComponent, root, 0, (MaterialButton)bindings[3], (MaterialButton)bindings[4],
                (TextView)bindings[1], (TextView)bindings[2], (TextView)bindings[6],
                (MaterialCardView)bindings[5], (Barrier)bindings[7]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, so the pass it schedules finds all views in
        // place.
        invalidateAll();
    }
}
