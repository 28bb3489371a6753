/*
 * Fills the sender, operator name, time and body text views of a chat text message from a
 * ChatMessage. setMessage stores the message, sets a dirty bit and requests a rebind.
 * executeBindings later asks the message for each string and writes all four views in one pass.
 * The sender and operator name are built with the root view's Context. The message is not
 * observed, so changes inside a message that is already set show only when setMessage or
 * invalidateAll runs again.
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

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import app.resources.BindingIds;
import app.resources.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatTextMessageBinding extends AbstractChatTextMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sends the barrier, card and action container ids to slots 5, 6 and 7 of the eight-slot
        // bindings array that mapBindings fills.
        sViewsWithIds.put(ViewIds.chatLeftTextHeaderBarrier, 5);
        sViewsWithIds.put(ViewIds.chatTextContentCv, 6);
        sViewsWithIds.put(ViewIds.heroActionsContainer, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 marks the message changed and bit 2 a full invalidation; mask 3 covers both.
     */
    private long mDirtyFlags = -1L;

    public ChatTextMessageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ChatTextMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are taken by position: 2 is the sender text, 1 the operator name, 4 the time, 3
        // the body, 5 the barrier, 6 the card and 7 the Flexbox container.
        super(bindingComponent, root, 0, (Barrier) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (MaterialCardView) bindings[6], (FlexboxLayout) bindings[7]);
        // initialize components
        this.operatorNameText.setTag(null);
        this.bodyText.setTag(null);
        this.senderText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // set view of binding
        setRootTag(root);
        // invalidate target
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only the chat message variable and returns false for any other id.
        boolean isSet = true;
        if (BindingIds.chatMessage == variableId) {
            setMessage((ChatMessage) variable);
        } else
            isSet = false;

        return isSet;
    }

    public void setMessage(@Nullable ChatMessage message) {
        this.chatMessage = message;
        // Synchronized with executeBindings, which copies and clears the flags under the same
        // lock.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ChatMessage message = this.chatMessage;
        // For example, the flags are 1 after setMessage and 2 after invalidateAll; either gives a
        // non-zero result here, while 0 skips every view.
        long flagTwo = dirtyFlags & 3L;

        String operatorName = null;
        String senderText = null;
        String bodyText = null;
        String timeText = null;

        // if message is not null
        if (flagTwo != 0L && message != null) {
            // Sender and operator name take the root view's Context, read at bind time instead of
            // stored.
            senderText = message.chatConversationSender(getRoot().getContext());
            operatorName = message.chatOperatorName(getRoot().getContext());
            bodyText = message.displayMessageText();
            timeText = message.getHourMinuteFormated();
        }

        // With a null message all four strings stay null and are still written, which clears every
        // text view.
        if (flagTwo != 0L) {
            TextViewBindingAdapter.setText(this.senderText, senderText);
            TextViewBindingAdapter.setText(this.operatorNameText, operatorName);
            TextViewBindingAdapter.setText(this.timeText, timeText);
            TextViewBindingAdapter.setText(this.bodyText, bodyText);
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
            // Bit 2 alone passes mask 3, so the next pass rewrites all four views.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
