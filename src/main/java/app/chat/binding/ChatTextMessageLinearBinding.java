/*
 * Fills the sender, operator name, time and body text views of a chat text message whose action
 * container is a LinearLayout. setMessage stores the ChatMessage, sets a dirty bit and requests a
 * rebind. executeBindings later asks the message for each string and writes all four views
 * together. Sender and operator name use the root view's Context. The message is not observed, so
 * edits inside it show only after setMessage or invalidateAll runs again.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.resources.BindingIds;
import app.resources.ViewIds;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatTextMessageLinearBinding extends AbstractChatTextMessageLinearBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Sends the barrier, card and action container ids to slots 5, 6 and 7 of the eight-slot
        // bindings array.
        sViewsWithIds.put(ViewIds.chatLeftTextHeaderBarrier, 5);
        sViewsWithIds.put(ViewIds.chatTextContentCv, 6);
        sViewsWithIds.put(ViewIds.heroActionsContainer, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 marks the message changed and bit 2 a full invalidation; mask 3 in executeBindings
     * covers both.
     */
    private long mDirtyFlags = -1L;

    public ChatTextMessageLinearBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ChatTextMessageLinearBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are taken by position: 2 is the sender text, 1 the operator name, 4 the time, 3
        // the body, 5 the barrier, 6 the card and 7 the LinearLayout container.
        super(bindingComponent, root, 0, (Barrier) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (MaterialCardView) bindings[6], (LinearLayout) bindings[7]);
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
        // No observable fields are registered, so no field change needs a rebind.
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
        // lock, so this bit is not lost.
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
        // For example, setMessage leaves flags 1 and invalidateAll leaves 2; both give a non-zero
        // result here, while 0 skips the pass.
        long flagTwo = dirtyFlags & 3L;

        String operatorName = null;
        String senderText = null;
        String bodyText = null;
        String timeText = null;

        // if message is not null
        if (flagTwo != 0L && message != null) {
            // Sender and operator name are built from the root view's Context at bind time.
            senderText = message.chatConversationSender(getRoot().getContext());
            operatorName = message.chatOperatorName(getRoot().getContext());
            bodyText = message.displayMessageText();
            timeText = message.getHourMinuteFormated();
        }

        // A null message leaves all four strings null, and writing them still clears every text
        // view.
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
            // Bit 2 alone passes mask 3, so the next pass rewrites all four views from the current
            // message.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
