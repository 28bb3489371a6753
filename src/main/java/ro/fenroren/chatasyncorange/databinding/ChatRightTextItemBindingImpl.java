/*
 * Fills a sent-message row from two inputs: the ChatMessage supplies the body and a time label,
 * and the Boolean flag decides which of the error text, the error icon and the time label are
 * shown. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then snapshots and clears the bits under the lock and recomputes only the groups
 * whose bits are set. Bit 0x1 belongs to the flag, 0x2 to the message and 0x4 to a full
 * invalidation, so mask 0x5 selects the visibility work and 0x6 selects the text work.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatRightTextItemBindingImpl extends ChatRightTextItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * These views have no public field. Index 0 is the root, 2 is the time label and 4 is the
     * error icon, as unpacked in the private constructor.
     */
    private final ConstraintLayout mboundView0;
    private final TextView mboundView2;
    private final AppCompatImageView mboundView4;
    /**
     * -1 marks every bit pending until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ChatRightTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five views are scanned, indexes 0 to 4, matching the five casts in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during the view updates
            // sets a fresh bit, which the next pass will see instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean messageCanNotBeSended = mMessageCanNotBeSended;
        ChatMessage chatMessage = mChatMessage;
        Object chatMessageIndex = null;
        java.lang.String chatMessageMessageBody = null;
        int messageCanNotBeSendedViewGONEViewVISIBLE = 0;
        int messageCanNotBeSendedViewVISIBLEViewGONE = 0;
        java.lang.String chatMessageHourMinuteFormatedMessageCanNotBeSendedSeSendd = null;

        // bit 0x1: messageCanNotBeSended changed, bit 0x2: chatMessage changed, bit 0x4: invalidate all
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(messageCanNotBeSended)
                boolean messageCanNotBeSendedJavaLangObjectNull = false;
                int messageCanNotBeSendedViewVISIBLEViewGONE_messageCanNotBeSendedJavaLangObjectNull = 0;
                int messageCanNotBeSendedViewGONEViewVISIBLE_messageCanNotBeSendedJavaLangObjectNull_1 = 0;

                // safeUnbox turns a null flag into false, so a missing flag shows the row as
                // sendable: error text and icon GONE, time label VISIBLE.
                messageCanNotBeSendedJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(messageCanNotBeSended);
                if((dirtyFlags & 0x5L) != 0) {
                    if(messageCanNotBeSendedJavaLangObjectNull) {
                            dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                    }
                }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(messageCanNotBeSended) ? View.VISIBLE : View.GONE
                        messageCanNotBeSendedViewVISIBLEViewGONE_messageCanNotBeSendedJavaLangObjectNull = (messageCanNotBeSendedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(messageCanNotBeSended) ? View.GONE : View.VISIBLE
                        messageCanNotBeSendedViewGONEViewVISIBLE_messageCanNotBeSendedJavaLangObjectNull_1 = (messageCanNotBeSendedJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            // read androidx.databinding.ViewDataBinding.safeUnbox(messageCanNotBeSended) ? View.VISIBLE : View.GONE
            messageCanNotBeSendedViewVISIBLEViewGONE = messageCanNotBeSendedViewVISIBLEViewGONE_messageCanNotBeSendedJavaLangObjectNull;
            // read androidx.databinding.ViewDataBinding.safeUnbox(messageCanNotBeSended) ? View.GONE : View.VISIBLE
            messageCanNotBeSendedViewGONEViewVISIBLE = messageCanNotBeSendedViewGONEViewVISIBLE_messageCanNotBeSendedJavaLangObjectNull_1;
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null message the body stays null and the index reads as null, so the time
                // label becomes "null - Se trimite" through string concatenation of the null time
                // string and the suffix.
                if (chatMessage != null) {
                    // read chatMessage.getIndex()
                    chatMessageIndex = chatMessage.getIndex();
                    // read chatMessage.getMessageBody()
                    chatMessageMessageBody = chatMessage.getMessageBody();
                    // read chatMessage.getHourMinuteFormated()
                    chatMessageHourMinuteFormatedMessageCanNotBeSendedSeSendd = chatMessage.getHourMinuteFormated();
                }

                        // read chatMessageIndex == null
                        boolean chatMessageIndexNullJavaLangStringMessageCanNotBeSendedSeSendd = (chatMessageIndex == null);
                        // read (chatMessageIndex == null) ? " - Se trimite" : ""
                        java.lang.String chatMessageIndexNullSeTrimite = "";

                if((dirtyFlags & 0x6L) != 0) {
                    if(chatMessageIndexNullJavaLangStringMessageCanNotBeSendedSeSendd) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                            // A missing index appends " - Se trimite" to the time. For example,
                            // time "14:05" with a null index gives "14:05 - Se trimite", while any
                            // non-null index gives just "14:05".
                            if (chatMessageIndexNullJavaLangStringMessageCanNotBeSendedSeSendd) {
                                    chatMessageIndexNullSeTrimite = " - Se trimite";
                            }
                            else {
                                    chatMessageIndexNullSeTrimite = "";
                        }

                            // read chatMessage.getHourMinuteFormated() + (chatMessageIndex == null ? " - Se trimite" : "")
                            chatMessageHourMinuteFormatedMessageCanNotBeSendedSeSendd = chatMessageHourMinuteFormatedMessageCanNotBeSendedSeSendd + chatMessageIndexNullSeTrimite;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Texts are written only when the message bit or the full-invalidation bit is pending,
            // so changing the flag alone leaves them as they were. TextViewBindingAdapter.setText
            // avoids resetting text whose content has not changed.
            TextViewBindingAdapter.setText(this.chatTextContent, chatMessageMessageBody);
            TextViewBindingAdapter.setText(this.mboundView2, chatMessageHourMinuteFormatedMessageCanNotBeSendedSeSendd);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The error text and the icon share one visibility and the time label takes the
            // opposite one. A true flag gives error text and icon VISIBLE with the time GONE;
            // false or null gives the reverse.
            this.chatTextContentErrorMessage.setVisibility(messageCanNotBeSendedViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(messageCanNotBeSendedViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(messageCanNotBeSendedViewVISIBLEViewGONE);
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
            // 0x4 lies in both masks, 0x5 and 0x6, so a full invalidation forces both the
            // visibility group and the text group on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BindingIds constant; an unknown id returns false and leaves both
        // fields untouched.
        if (BindingIds.messageCanNotBeSended == variableId) {
            setMessageCanNotBeSended((java.lang.Boolean) variable);
        }
        else if (BindingIds.chatMessage == variableId) {
            setChatMessage((ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageCanNotBeSended(java.lang.Boolean MessageCanNotBeSended) {
        this.mMessageCanNotBeSended = MessageCanNotBeSended;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs property-change listeners registered on this binding
        // before the rebind is scheduled.
        notifyPropertyChanged(BindingIds.messageCanNotBeSended);
        super.requestRebind();
    }
    @Override
    public void setChatMessage(ChatMessage ChatMessage) {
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

    private ChatRightTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call receives the two views that become public fields: index 1 becomes
        // chatTextContent and index 3 becomes chatTextContentErrorMessage.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.chatTextContent.setTag(null);
        this.chatTextContentErrorMessage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Runs after every view is unpacked, because the pass it schedules writes to all of them.
        invalidateAll();
    }

}
