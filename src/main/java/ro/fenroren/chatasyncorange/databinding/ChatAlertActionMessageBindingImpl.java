/*
 * Binds the alert layout to two inputs. ChatHeaderViewModel supplies the colour and drawable
 * resource ids for the container, button and text. ChatAlertMessageViewModel supplies the HTML
 * message, whether the action button shows, an ObservableBoolean for the container's visibility
 * and the two click targets. Setters and change callbacks set bits in mDirtyFlags. executeBindings
 * takes a snapshot of them and reruns only the groups it needs: mask 0x9 for styling, 0xc for
 * text, button and listeners, and 0xe for container visibility. Three observer slots are used:
 * appearance in 0, showMessage in 1 and the view model in 2, and showMessage is re-registered on
 * every pass.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dynatrace.android.callback.Callback;

import app.resources.BindingIds;
import app.resources.ChatHeaderViewModel;
import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel;

public class ChatAlertActionMessageBindingImpl extends ChatAlertActionMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the image view is found by id, because it carries no binding tag; the other views are
     * found through their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 4 matches bindings[4], which the constructor passes as the image view.
        sViewsWithIds.put(R.id.chatAlertMessageImageView, 4);
    }
    /**
     * The listener objects are created once and re-pointed at the current view model on each pass.
     */
    private OnClickListenerImpl mViewModelActivateActionAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelCloseMessageAndroidViewViewOnClickListener;

    public ChatAlertActionMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: indices 0 to 3 for the tagged views, plus 4 for the view mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatAlertActionMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, matching the updateRegistration indices 0, 1 and 2 used below.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[0]
            , (Button) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[1]
            );
        // Only the tagged views have their tags cleared; the image view was found by id.
        this.alertMessageContent.setTag(null);
        this.chatAlertMessageActionBtn.setTag(null);
        this.chatAlertMessageCloseButton.setTag(null);
        this.chatAlertMessageTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 is part of all three masks 0x9, 0xe and 0xc, so the first pass refreshes
                // every group.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id this layout does not declare.
        if (BindingIds.chatAppearance == variableId) {
            setChatAppearance((ChatHeaderViewModel) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((ChatAlertMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatAppearance(ChatHeaderViewModel ChatAppearance) {
        // Moves the slot 0 observer to the new object, so its notifications reach onFieldChange
        // case 0.
        updateRegistration(0, ChatAppearance);
        this.mChatAppearance = ChatAppearance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatAppearance);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ChatAlertMessageViewModel ViewModel) {
        // The slot 2 observer feeds onChangeViewModel. Flag 2 falls in both 0xc and 0xe, so a new
        // view model refreshes text, listeners and both visibilities.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; any other slot returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeChatAppearance((ChatHeaderViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelShowMessage((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((ChatAlertMessageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatAppearance(ChatHeaderViewModel ChatAppearance, int fieldId) {
        // Only a whole-object notification (BindingIds._all) marks this dirty. A change to one named
        // property returns false and schedules no rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 1 is in 0xe but not in 0xc. For example, a showMessage change alone reruns only the
     * container visibility, leaving the text, listeners and button untouched.
     */
    private boolean onChangeViewModelShowMessage(ObservableBoolean ViewModelShowMessage, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the other change handlers: only a whole-object notification sets flag 2.
     */
    private boolean onChangeViewModel(ChatAlertMessageViewModel ViewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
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
        // Copying and clearing under the lock keeps setter calls made during this pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatHeaderViewModel chatAppearance = mChatAppearance;
        java.lang.String viewModelMessage = null;
        int chatAppearanceNotificationTextColor = 0;
        boolean viewModelNotificationAlertMessage = false;
        Spanned javaLangStringViewModelMessageAndroidTextHtmlFromHtml = null;
        ChatAlertMessageViewModel viewModel = mViewModel;
        int viewModelNotificationAlertMessageViewVISIBLEViewGONE = 0;
        int viewModelShowMessageGetViewVISIBLEViewGONE = 0;
        int chatAppearanceNotificationBackgroundResource = 0;
        ObservableBoolean viewModelShowMessage = null;
        boolean viewModelShowMessageGet = false;
        int chatAppearanceNotificationButtonResource = 0;
        int chatAppearanceNotificationButtonTextColor = 0;
        int notificationTextColorValue = 0;
        int notificationButtonTextColorValue = 0;
        Drawable notificationButtonDrawable = null;
        Drawable notificationBackgroundDrawable = null;
        OnClickListenerImpl viewModelActivateActionAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelCloseMessageAndroidViewViewOnClickListener = null;

        // Runs when the appearance was set or invalidateAll was called (flags 0 and 3).
        if ((dirtyFlags & 0x9L) != 0) {



                // The four getters return resource ids, which are resolved below against the root
                // view's context.
                if (chatAppearance != null) {
                    // read chatAppearance.notificationTextColor
                    chatAppearanceNotificationTextColor = chatAppearance.getNotificationTextColor();
                    // read chatAppearance.notificationButtonResource
                    chatAppearanceNotificationButtonResource = chatAppearance.getNotificationButtonResource();
                    // read chatAppearance.notificationBackgroundResource
                    chatAppearanceNotificationBackgroundResource = chatAppearance.getNotificationBackgroundResource();
                    // read chatAppearance.notificationButtonTextColor
                    chatAppearanceNotificationButtonTextColor = chatAppearance.getNotificationButtonTextColor();
                }
                // resolve the colour and drawable resource ids
                notificationTextColorValue = ContextCompat.getColor(getRoot().getContext(), chatAppearanceNotificationTextColor);
                // The button and container drawables are resolved here and applied together in the
                // 0x9 block below.
                notificationButtonDrawable = ContextCompat.getDrawable(getRoot().getContext(), chatAppearanceNotificationButtonResource);
                notificationBackgroundDrawable = ContextCompat.getDrawable(getRoot().getContext(), chatAppearanceNotificationBackgroundResource);
                notificationButtonTextColorValue = ContextCompat.getColor(getRoot().getContext(), chatAppearanceNotificationButtonTextColor);
        }
        // Flags 1, 2 or 3: a showMessage change, a new view model, or invalidateAll.
        if ((dirtyFlags & 0xeL) != 0) {


                // Excludes flag 1, so a showMessage-only change skips reading the message, the
                // listeners and the button's visibility.
                if ((dirtyFlags & 0xcL) != 0) {

                        // With a null view model the listeners and message stay null and
                        // notificationAlertMessage stays false, so the button is hidden.
                        if (viewModel != null) {
                            // read viewModel.notificationAlertMessage
                            viewModelNotificationAlertMessage = viewModel.isNotificationAlertMessage();
                            // read viewModel::activateAction
                            viewModelActivateActionAndroidViewViewOnClickListener = (((mViewModelActivateActionAndroidViewViewOnClickListener == null) ? (mViewModelActivateActionAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelActivateActionAndroidViewViewOnClickListener).setValue(viewModel));
                            // read viewModel.message
                            viewModelMessage = viewModel.getMessage();
                            // read viewModel::closeMessage
                            viewModelCloseMessageAndroidViewViewOnClickListener = (((mViewModelCloseMessageAndroidViewViewOnClickListener == null) ? (mViewModelCloseMessageAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelCloseMessageAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        // Records in the local copy of the flags which branch
                        // notificationAlertMessage took.
                        if((dirtyFlags & 0xcL) != 0) {
                            if(viewModelNotificationAlertMessage) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read (viewModel.notificationAlertMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                        viewModelNotificationAlertMessageViewVISIBLEViewGONE = ((viewModelNotificationAlertMessage) ? (View.VISIBLE) : (View.GONE));
                        // read Html.fromHtml(viewModel.message)
                        javaLangStringViewModelMessageAndroidTextHtmlFromHtml = Html.fromHtml(viewModelMessage);
                }


                // showMessage is read again on each 0xe pass because the view model may now return
                // a different ObservableBoolean.
                if (viewModel != null) {
                    // read viewModel.showMessage
                    viewModelShowMessage = viewModel.getShowMessage();
                }
                // Points slot 1 at the ObservableBoolean current in this pass, so its later
                // changes arrive through onChangeViewModelShowMessage.
                updateRegistration(1, viewModelShowMessage);


                // A missing ObservableBoolean counts as false, which gives GONE.
                if (viewModelShowMessage != null) {
                    // read viewModel.showMessage.get()
                    viewModelShowMessageGet = viewModelShowMessage.get();
                }
                // Records in the local copy of the flags whether showMessage was true or false.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowMessageGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read (viewModel.showMessage.get()) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                viewModelShowMessageGetViewVISIBLEViewGONE = ((viewModelShowMessageGet) ? (View.VISIBLE) : (View.GONE));
        }
        // The styling is applied with the same mask that computed it, so values left at their
        // defaults are never written on other passes.
        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindingAdapter.setBackground(this.alertMessageContent, notificationBackgroundDrawable);
            ViewBindingAdapter.setBackground(this.chatAlertMessageActionBtn, notificationButtonDrawable);
            this.chatAlertMessageActionBtn.setTextColor(notificationButtonTextColorValue);
            this.chatAlertMessageTextView.setTextColor(notificationTextColorValue);
        }
        // VISIBLE when showMessage is true, GONE otherwise.
        if ((dirtyFlags & 0xeL) != 0) {

            this.alertMessageContent.setVisibility(viewModelShowMessageGetViewVISIBLEViewGONE);
        }
        // The button's visibility, both click listeners and the text change together, only when
        // the view model changed or on invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {

            this.chatAlertMessageActionBtn.setVisibility(viewModelNotificationAlertMessageViewVISIBLEViewGONE);
            // A null listener here comes from setValue with a null view model.
            this.chatAlertMessageActionBtn.setOnClickListener(viewModelActivateActionAndroidViewViewOnClickListener);
            this.chatAlertMessageCloseButton.setOnClickListener(viewModelCloseMessageAndroidViewViewOnClickListener);
            // Sets the Spanned from Html.fromHtml, so markup in the message is rendered and not
            // shown as raw tags.
            TextViewBindingAdapter.setText(this.chatAlertMessageTextView, javaLangStringViewModelMessageAndroidTextHtmlFromHtml);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatAppearance
        flag 1 (0x2L): viewModel.showMessage
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.showMessage.get() is false
        flag 5 (0x20L): viewModel.showMessage.get() is true
        flag 6 (0x40L): viewModel.notificationAlertMessage is false
        flag 7 (0x80L): viewModel.notificationAlertMessage is true
    flag mapping end*/
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * View model the click is forwarded to; replaced through setValue on each pass.
         */
        private ChatAlertMessageViewModel value;
        /**
         * Returns null for a null view model, so the button receives no listener instead of one
         * holding null.
         */
        public OnClickListenerImpl setValue(ChatAlertMessageViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The Callback enter and exit hooks bracket the handler; finally runs the exit hook
            // even when activateAction throws.
            Callback.onClick_ENTER(arg0);
            try { 
            this.value.activateAction(arg0);
            } finally {
            Callback.onClick_EXIT();
            } 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to closeMessage.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ChatAlertMessageViewModel value;
        public OnClickListenerImpl1 setValue(ChatAlertMessageViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the close button gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            Callback.onClick_ENTER(arg0);
            try { 
            // Forwards the clicked view to the view model's closeMessage.
            this.value.closeMessage(arg0);
            } finally {
            Callback.onClick_EXIT();
            } 
        }
    }
}
