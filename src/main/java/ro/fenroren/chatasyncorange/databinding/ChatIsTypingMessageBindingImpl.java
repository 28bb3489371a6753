/*
 * Fills the typing indicator layout: it shows the ChatMessage operator's name followed by a fixed
 * suffix in a TextView. setChatMessage and invalidateAll only set dirty bits and request a rebind,
 * and executeBindings writes the text when either bit is set. Nothing inside ChatMessage is
 * observed, so the text changes only when a message is set again or everything is invalidated.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;

public class ChatIsTypingMessageBindingImpl extends ChatIsTypingMessageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The LoadingDots view is located by id into slot 2; the root and the TextView come from
        // binding tags.
        sViewsWithIds.put(R.id.chatMessageUserIsTypingLoadingDots, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView1;

    public ChatIsTypingMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 is the root, 1 is the label and 2 is the loading dots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatIsTypingMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable local fields, which is why onFieldChange below never reports a
        // change.
        super(bindingComponent, root, 0
            , (ro.fenroren.chatasyncorange.ui.view.LoadingDots) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; the constructor's call overwrites the all-ones
                // initial value with just this bit.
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
        // The message is not registered as an observable, so later edits inside it do not rebind
        // the view.
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields, no id can match, so the result is always false.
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
        java.lang.String chatMessageOperatorNameJavaLangStringSiItiScrie = null;
        java.lang.String chatMessageOperatorName = null;
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;

        // Mask 0x3 matches both a new message (0x1) and a full refresh (0x2). Java string
        // concatenation turns a null message or a null name into the text "null" followed by " iti
        // scrie...".
        if ((dirtyFlags & 0x3L) != 0) {



                if (chatMessage != null) {
                    // read chatMessage.operatorName
                    chatMessageOperatorName = chatMessage.getOperatorName();
                }


                // read chatMessage.operatorName + " iti scrie..."
                chatMessageOperatorNameJavaLangStringSiItiScrie = chatMessageOperatorName + " iti scrie...";
        }
        // This check uses the same mask as the one above, so the text is written exactly when it
        // was recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, chatMessageOperatorNameJavaLangStringSiItiScrie);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
