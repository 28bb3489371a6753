/*
 * Fills a system-message row from one ChatMessage: the body goes into chatTextContent, and a
 * header joining the time and the operator name goes into the second text view. setChatMessage
 * stores the message, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings runs its single update group when either bit of mask 0x3 is pending.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatSystemMessageBindingImpl extends ChatSystemMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout mboundView0;
    private final TextView mboundView2;
    /**
     * -1 marks all bits pending until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public ChatSystemMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are scanned: the root at index 0, the message text at 1 and the header line
        // at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under the lock, so a message set during the view update
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatMessage chatMessage = mChatMessage;
        java.lang.String chatMessageMessageBody = null;
        java.lang.String chatMessageHourMinuteFormatedChatMessageOperatorName = null;
        java.lang.String chatMessageOperatorName = null;
        java.lang.String chatMessageHourMinuteFormatedDash = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null message all three reads are skipped, so the body is null and the
                // header becomes "null - null" through string concatenation.
                if (chatMessage != null) {
                    // read chatMessage.getMessageBody()
                    chatMessageMessageBody = chatMessage.getMessageBody();
                    // read chatMessage.getOperatorName()
                    chatMessageOperatorName = chatMessage.getOperatorName();
                    // read chatMessage.getHourMinuteFormated()
                    chatMessageHourMinuteFormatedChatMessageOperatorName = chatMessage.getHourMinuteFormated();
                }

                        // read chatMessage.getHourMinuteFormated() + " - "
                        chatMessageHourMinuteFormatedDash = chatMessageHourMinuteFormatedChatMessageOperatorName + " - ";

                        // read chatMessage.getHourMinuteFormated() + " - " + chatMessage.getOperatorName()
                        chatMessageHourMinuteFormatedChatMessageOperatorName = chatMessageHourMinuteFormatedDash + chatMessageOperatorName;
        }
        // Both text views are refreshed together. For example, time "09:30" and operator "Op" give
        // the header "09:30 - Op", and the body text is set as it is.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.chatTextContent, chatMessageMessageBody);
            TextViewBindingAdapter.setText(this.mboundView2, chatMessageHourMinuteFormatedChatMessageOperatorName);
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
            // Bit 0x2 is inside the 0x3 mask, so a full invalidation refreshes both text views on
            // the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the chatMessage id is accepted; any other id returns false without changing state.
        if (BindingIds.chatMessage == variableId) {
            setChatMessage((ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatMessage(ChatMessage ChatMessage) {
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ChatSystemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 goes to the parent constructor as the public chatTextContent field; the root and
        // the header view stay private to this class.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.chatTextContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        // Tags are cleared once mapBindings has used them to find the views; setRootTag then links
        // the root to this binding.
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Called last, so the first pass finds every view already assigned.
        invalidateAll();
    }

}
