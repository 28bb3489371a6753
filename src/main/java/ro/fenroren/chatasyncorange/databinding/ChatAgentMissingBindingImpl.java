/*
 * Binds a ChatMessage's body text to the single text view of the chat_agent_missing layout.
 * setChatMessage sets dirty flag 0 and invalidateAll sets flag 1, and each of them requests a
 * rebind. executeBindings copies and clears the flags under the object lock, and when either flag
 * is set it writes the message body to the text view. With no message it writes null. No
 * observables are registered, so a change inside an existing ChatMessage shows only after
 * setChatMessage is called again.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingIds;

public class ChatAgentMissingBindingImpl extends ChatAgentMissingBinding  {

    /**
     * Both tables are null: views are located only through their binding tags, and nothing is
     * included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root layout, found at binding index 0.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    /**
     * Maps the two tagged views into a two-slot array that the private constructor casts by index.
     */
    public ChatAgentMissingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The root layout at index 0 holds the date header (found by its id) and the bound text at
        // index 1. No layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields to the superclass because this binding observes nothing.
     */
    private ChatAgentMissingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags after mapping leaves the views' tags free for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the text is filled even before any message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with flag 1, which
                // the 0x3 mask in executeBindings still matches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings has cleared the flags, and
            // again after any setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller can tell that this layout has no
        // such variable.
        if (BindingIds.chatMessage == variableId) {
            // Throws ClassCastException if the value for this id is not a ChatMessage.
            setChatMessage((ro.fenroren.chatasyncorange.data.ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatMessage(ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            // Flag 0 under the same lock executeBindings uses, so a set made during a pass is kept
            // for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a later setter call starts a new dirty set
        // and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextChatMessageMessageBody = null;
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;

        // 0x3 covers both flag 0 and flag 1, so either a new message or invalidateAll refreshes
        // the text.
        if ((dirtyFlags & 0x3L) != 0) {
            // read chatMessage != null
            boolean chatMessageJavaLangObjectNull = false;
            // read chatMessage
            chatMessageJavaLangObjectNull = (chatMessage) != (null);
            // With a null message the text stays null, and the view is given null text.
            if (chatMessageJavaLangObjectNull) {


                // read chatMessage.messageBody
                androidTextChatMessageMessageBody = chatMessage.getMessageBody();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Goes through the adapter instead of calling setText directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidTextChatMessageMessageBody);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
