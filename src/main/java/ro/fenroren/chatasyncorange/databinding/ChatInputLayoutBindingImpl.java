/*
 * Connects the chat input layout to a ChatInputViewModel. The send, actions and more buttons get
 * click listeners that forward to the view model, and the edit text gets its text, a focus
 * listener and a text watcher. The send button is shown or hidden from the view model's validInput
 * flag. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * whose masks match them. Typed text flows back through the text watcher and
 * _internalCallbackOnTextChanged into the view model.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;

public class ChatInputLayoutBindingImpl extends ChatInputLayoutBinding implements ro.fenroren.chatasyncorange.generated.callback.OnTextChanged.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The actions image button is found by its id and put in binding slot 5, rather than being
     * located through a binding tag; this layout has no included layouts.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chaInputtActionsImgBtn, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private final TextViewBindingAdapter.OnTextChanged mCallback1;
    /**
     * These click listener wrappers are created once, on the first bind that has a view model, and
     * reused on later binds, with setValue putting in the current view model.
     */
    private ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl mChatInputViewModelOnClickSendBtnAndroidViewViewOnClickListener;
    private ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl1 mChatInputViewModelOpenActionsDialogAndroidViewViewOnClickListener;
    private ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl2 mChatInputViewModelOpenMoreActionsDialogAndroidViewViewOnClickListener;

    public ChatInputLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are six view slots: 0 is the root ConstraintLayout, 1 to 4 are the tagged views,
        // and 5 is the actions button found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChatInputLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local observable fields: id 0 is the view model's validInput and id 1 is
        // the view model itself, and onFieldChange switches on these ids.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // Clearing the tags removes the markers that let mapBindings locate these views, so they
        // no longer look like unbound views.
        this.chaInputtActionsImgBtnClickView.setTag(null);
        this.chatInputEditText.setTag(null);
        this.chatInputMoreBtn.setTag(null);
        this.chatInputSendBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ro.fenroren.chatasyncorange.generated.callback.OnTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs bit 0x8, which every mask in executeBindings
                // includes, so the next pass refreshes all views; 0x8 is also the only bit that
                // installs the text watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read takes the same lock that executeBindings uses when it clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown variable ids return false, which tells the caller this layout does not declare
        // that variable.
        boolean variableSet = true;
        if (BindingIds.chatInputViewModel == variableId) {
            setChatInputViewModel((ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatInputViewModel(ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel ChatInputViewModel) {
        // The new view model is registered as local field 1 so that its property changes reach
        // onFieldChange.
        updateRegistration(1, ChatInputViewModel);
        this.mChatInputViewModel = ChatInputViewModel;
        synchronized(this) {
            // Bit 0x2 falls in masks 0xb, 0xa and 0xe, so a new view model refreshes visibility,
            // listeners and text, but the text watcher is not reinstalled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.chatInputViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base binding that the change matters and a rebind is due; any
        // other local id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChatInputViewModelValidInput((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeChatInputViewModel((ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatInputViewModelValidInput(androidx.databinding.ObservableBoolean ChatInputViewModelValidInput, int fieldId) {
        // Any change on the ObservableBoolean marks only bit 0x1, which only mask 0xb contains, so
        // only the send button visibility is recomputed.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatInputViewModel(ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel ChatInputViewModel, int fieldId) {
        // A change to _all means any property may have changed, so it is treated the same as
        // setting a new view model.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BindingIds.inputText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a change that arrives while
        // binding sets new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatInputViewModelValidInputViewVISIBLEViewINVISIBLE = 0;
        ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel chatInputViewModel = mChatInputViewModel;
        java.lang.String chatInputViewModelInputText = null;
        androidx.databinding.ObservableBoolean chatInputViewModelValidInput = null;
        android.view.View.OnFocusChangeListener chatInputViewModelOnFocusChanged = null;
        boolean chatInputViewModelValidInputViewVISIBLEViewGONE = false;
        ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl chatInputViewModelOnClickSendBtnAndroidViewViewOnClickListener = null;
        ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl1 chatInputViewModelOpenActionsDialogAndroidViewViewOnClickListener = null;
        ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl2 chatInputViewModelOpenMoreActionsDialogAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xb covers a validInput change (0x1), a new view model (0x2) and a full
            // invalidate (0x8).
            if ((dirtyFlags & 0xbL) != 0) {

                    if (chatInputViewModel != null) {
                        // read chatInputViewModel.validInput
                        chatInputViewModelValidInput = chatInputViewModel.getValidInput();
                    }
                    // This runs on every such pass so the listener follows the validInput of the
                    // current view model; when there is no view model, it is registered with null.
                    updateRegistration(0, chatInputViewModelValidInput);


                    // When the view model or its flag is missing, the boolean stays false, so the
                    // send button becomes INVISIBLE.
                    if (chatInputViewModelValidInput != null) {
                        // read chatInputViewModel.validInput.get()
                        chatInputViewModelValidInputViewVISIBLEViewGONE = chatInputViewModelValidInput.get();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(chatInputViewModelValidInputViewVISIBLEViewGONE) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read chatInputViewModel.validInput.get() ? View.VISIBLE : View.INVISIBLE
                    chatInputViewModelValidInputViewVISIBLEViewINVISIBLE = ((chatInputViewModelValidInputViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }


            // The listeners are built only when a view model exists; otherwise they stay null, and
            // null is set on the views below, which removes the earlier listeners.
            if (((dirtyFlags & 0xaL) != 0) && chatInputViewModel != null) {

                    // read chatInputViewModel::onClickSendBtn
                    chatInputViewModelOnClickSendBtnAndroidViewViewOnClickListener = ((mChatInputViewModelOnClickSendBtnAndroidViewViewOnClickListener == null) ? (mChatInputViewModelOnClickSendBtnAndroidViewViewOnClickListener = new ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl()) : mChatInputViewModelOnClickSendBtnAndroidViewViewOnClickListener).setValue(chatInputViewModel);
                    // read chatInputViewModel.onFocusChanged
                    chatInputViewModelOnFocusChanged = chatInputViewModel.getOnFocusChanged();
                    // read chatInputViewModel::openActionsDialog
                    chatInputViewModelOpenActionsDialogAndroidViewViewOnClickListener = ((mChatInputViewModelOpenActionsDialogAndroidViewViewOnClickListener == null) ? (mChatInputViewModelOpenActionsDialogAndroidViewViewOnClickListener = new ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl1()) : mChatInputViewModelOpenActionsDialogAndroidViewViewOnClickListener).setValue(chatInputViewModel);
                    // read chatInputViewModel::openMoreActionsDialog
                    chatInputViewModelOpenMoreActionsDialogAndroidViewViewOnClickListener = ((mChatInputViewModelOpenMoreActionsDialogAndroidViewViewOnClickListener == null) ? (mChatInputViewModelOpenMoreActionsDialogAndroidViewViewOnClickListener = new ro.fenroren.chatasyncorange.databinding.ChatInputLayoutBindingImpl.OnClickListenerImpl2()) : mChatInputViewModelOpenMoreActionsDialogAndroidViewViewOnClickListener).setValue(chatInputViewModel);
            }


            // inputText is read both for a new view model (0x2) and for an inputText change (0x4);
            // a null view model leaves it null, so the edit text is cleared.
            if (((dirtyFlags & 0xeL) != 0) && chatInputViewModel != null) {

                    // read chatInputViewModel.inputText
                    chatInputViewModelInputText = chatInputViewModel.getInputText();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.chaInputtActionsImgBtnClickView.setOnClickListener(chatInputViewModelOpenActionsDialogAndroidViewViewOnClickListener);
            // The focus listener goes through a binding adapter from the app's utils rather than
            // being set on the view directly.
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.setOnFocusChangedListener(this.chatInputEditText, (android.view.View.OnFocusChangeListener) chatInputViewModelOnFocusChanged);
            this.chatInputMoreBtn.setOnClickListener(chatInputViewModelOpenMoreActionsDialogAndroidViewViewOnClickListener);
            this.chatInputSendBtn.setOnClickListener(chatInputViewModelOnClickSendBtnAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text matches the
            // current text, so echoing typed text back does not reset the edit text.
            TextViewBindingAdapter.setText(this.chatInputEditText, chatInputViewModelInputText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The watcher is installed only on a full invalidate; because it reads
            // mChatInputViewModel when an event fires, it does not need rebuilding when the view
            // model changes.
            TextViewBindingAdapter.setTextWatcher(this.chatInputEditText, null, mCallback1, null, null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.chatInputSendBtn.setVisibility(chatInputViewModelValidInputViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // The field is read when the event fires, so text typed while no view model is set is
        // ignored.
        ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel chatInputViewModel = mChatInputViewModel;
        // chatInputViewModel != null
        boolean chatInputViewModelJavaLangObjectNull = false;



        chatInputViewModelJavaLangObjectNull = (chatInputViewModel) != (null);
        if (chatInputViewModelJavaLangObjectNull) {



            chatInputViewModel.onTextChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatInputViewModel.validInput
        flag 1 (0x2L): chatInputViewModel
        flag 2 (0x4L): chatInputViewModel.inputText
        flag 3 (0x8L): null
        flag 4 (0x10L): chatInputViewModel.validInput.get() ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): chatInputViewModel.validInput.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This holds the view model the click is forwarded to; setValue sets it before the
         * listener is handed to a view.
         */
        private ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // The Callback ENTER and EXIT hooks wrap the forwarded call, and the finally block
            // makes EXIT run even if the view model throws.
            com.dynatrace.android.callback.Callback.onClick_ENTER(arg0);
            try {
                this.value.onClickSendBtn(arg0);
            } finally {
                com.dynatrace.android.callback.Callback.onClick_EXIT();
            }
        }
        /**
         * For a null view model this returns null, so the view gets no listener rather than one
         * holding null.
         */
        public OnClickListenerImpl setValue(ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * This follows the same pattern as OnClickListenerImpl, but forwards clicks to
     * openActionsDialog, for the actions button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            com.dynatrace.android.callback.Callback.onClick_ENTER(arg0);
            try {
                this.value.openActionsDialog(arg0);
            } finally {
                com.dynatrace.android.callback.Callback.onClick_EXIT();
            }
        }
        public OnClickListenerImpl1 setValue(ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * This follows the same pattern again, forwarding clicks to openMoreActionsDialog, for the
     * more button.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            com.dynatrace.android.callback.Callback.onClick_ENTER(arg0);
            try {
                this.value.openMoreActionsDialog(arg0);
            } finally {
                com.dynatrace.android.callback.Callback.onClick_EXIT();
            }
        }
        public OnClickListenerImpl2 setValue(ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
