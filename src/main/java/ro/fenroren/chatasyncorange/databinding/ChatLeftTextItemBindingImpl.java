/*
 * Fills a chat message item from a ChatMessage: one TextView gets the message body and another
 * gets the formatted time joined to the operator's name. Setting a message or invalidating sets a
 * dirty bit, and executeBindings reads the three getters and writes both texts. No observables are
 * registered, so changes inside the message show only after it is set again.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingIds;

public class ChatLeftTextItemBindingImpl extends ChatLeftTextItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map, so every view is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView2;

    public ChatLeftTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 is the root, 1 is the body text and 2 is the time and sender
        // line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatLeftTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed for changes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.chatTextContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This TextView holds the "time - operator" line and has no public field.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and replaces the all-ones value the field starts
                // with.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.chatMessage == variableId) {
            setChatMessage((ro.fenroren.chatasyncorange.data.ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatMessage(ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
        // This stores the message without observing it, so only calling the setter again triggers
        // a refresh.
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so no change is ever reported.
        switch (localFieldId) {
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
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;
        java.lang.String chatMessageMessageBody = null;
        java.lang.String chatMessageHourMinuteFormatedJavaLangStringSendBy = null;
        java.lang.String chatMessageOperatorName = null;
        java.lang.String chatMessageHourMinuteFormated = null;
        java.lang.String chatMessageHourMinuteFormatedJavaLangStringSendByChatMessageOperatorName = null;

        // Mask 0x3 matches a new message (0x1) or a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // A null message leaves all three strings null, so the sender line reads "null -
                // null" through Java string concatenation.
                if (chatMessage != null) {
                    // read chatMessage.messageBody
                    chatMessageMessageBody = chatMessage.getMessageBody();
                    // read chatMessage.operatorName
                    chatMessageOperatorName = chatMessage.getOperatorName();
                    // read chatMessage.hourMinuteFormated
                    chatMessageHourMinuteFormated = chatMessage.getHourMinuteFormated();
                }


                // read chatMessage.hourMinuteFormated + " - "
                chatMessageHourMinuteFormatedJavaLangStringSendBy = chatMessageHourMinuteFormated + " - ";


                // read (chatMessage.hourMinuteFormated + " - ") + chatMessage.operatorName
                chatMessageHourMinuteFormatedJavaLangStringSendByChatMessageOperatorName = chatMessageHourMinuteFormatedJavaLangStringSendBy + chatMessageOperatorName;
        }
        // The texts are written under the same mask that computed them; for example,
        // hourMinuteFormated "12:30" and operatorName "Agent" give "12:30 - Agent".
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.chatTextContent, chatMessageMessageBody);
            TextViewBindingAdapter.setText(this.mboundView2, chatMessageHourMinuteFormatedJavaLangStringSendByChatMessageOperatorName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
