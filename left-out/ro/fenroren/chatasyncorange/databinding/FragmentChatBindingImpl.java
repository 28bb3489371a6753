/*
 * Binds the chat fragment layout to three variables: an alert message view model, a chat
 * appearance model and an observable error flag. It also passes them into two included layouts.
 * Setters and observed-property callbacks only OR bits into mDirtyFlags under a lock and request a
 * rebind; executeBindings later takes and clears those bits and updates only the views whose mask
 * matches. Bits 0x1, 0x2 and 0x4 stand for the three variables. Bits 0x40, 0x80 and 0x100 stand
 * for the appearance's title, subtitle and subtitle colour, and 0x200 for a full invalidation that
 * every mask includes. The two included bindings are invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.View;

import ro.fenroren.chatasyncorange.BR;
import ro.fenroren.chatasyncorange.R;

public class FragmentChatBindingImpl extends FragmentChatBinding  {

    /**
     * Records that view slot 4 hosts two included layouts whose bindings land in slots 5 and 6;
     * mapBindings uses it to create those child bindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to slots 7 to 11, so views that carry no binding expression can still be
     * found and handed to the superclass.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 is the total number of slots: 0 to 4 for tagged views, 5 and 6 for the includes, 7 to
        // 11 for id-only views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            4,
            new String[] {"chat_alert_action_message", "chat_error_messages_notification"},
            new int[] {5, 6},
            new int[] {R.layout.chat_alert_action_message, R.layout.chat_error_messages_notification});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.chatList, 8);
        sViewsWithIds.put(R.id.chatInputFromListSeperator, 9);
        sViewsWithIds.put(R.id.chatInputView, 10);
        sViewsWithIds.put(R.id.chatFragmentContainer, 11);
    }

    public FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Walks the view tree once and fills an array of 12 views or child bindings, which the
        // private constructor then casts by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable slots, matching the ids 0 to 4 that onFieldChange
        // switches on; each following argument is cast from the slot its view was mapped to.
        super(bindingComponent, root, 5
            , (ro.fenroren.chatasyncorange.databinding.ChatAlertActionMessageBinding) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (ro.fenroren.chatasyncorange.databinding.ChatErrorMessagesNotificationBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[9]
            , (ro.fenroren.chatasyncorange.ui.view.input.ChatInputView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on these views were only needed to locate them during mapping, so they are cleared
        // once the references are held.
        this.chatContent.setTag(null);
        this.chatParent.setTag(null);
        this.chatToolbar.setTag(null);
        this.toolbarSubtitle.setTag(null);
        this.toolbarTitle.setTag(null);
        // Tags the root so this binding can be looked up from the root view later.
        setRootTag(root);
        // Starts with a full rebind so the first executeBindings pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is part of every mask in executeBindings, so it
                // alone reruns every branch and makes any finer bits redundant.
                mDirtyFlags = 0x200L;
        }
        // Included layouts keep their own dirty state, so they must be invalidated separately to
        // refresh as well.
        alertMessage.invalidateAll();
        chatErrorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout also counts, even when this binding's own flags
        // are zero.
        if (alertMessage.hasPendingBindings()) {
            return true;
        }
        if (chatErrorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.chatAlertMessageViewModel == variableId) {
            setChatAlertMessageViewModel((ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel) variable);
        }
        else if (BR.chatAppearance == variableId) {
            setChatAppearance((ro.fenroren.chatasyncorange.ChatAppearanceViewModel) variable);
        }
        else if (BR.chatError == variableId) {
            setChatError((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ro.fenroren.chatasyncorange.ui.view.ChatViewModel) variable);
        }
        else {
            // An unknown id returns false so the caller can tell this layout declares no such
            // variable; a value of the wrong type for a known id fails with a ClassCastException.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatAlertMessageViewModel(ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel ChatAlertMessageViewModel) {
        // Moves the observer in slot 0 to the new model, so its later property changes reach
        // onFieldChange with local id 0.
        updateRegistration(0, ChatAlertMessageViewModel);
        this.mChatAlertMessageViewModel = ChatAlertMessageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chatAlertMessageViewModel);
        super.requestRebind();
    }
    @Override
    public void setChatAppearance(ro.fenroren.chatasyncorange.ChatAppearanceViewModel ChatAppearance) {
        // Slot 1 feeds onChangeChatAppearance, which can mark single properties instead of the
        // whole model.
        updateRegistration(1, ChatAppearance);
        this.mChatAppearance = ChatAppearance;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chatAppearance);
        super.requestRebind();
    }
    @Override
    public void setChatError(androidx.databinding.ObservableBoolean ChatError) {
        updateRegistration(2, ChatError);
        this.mChatError = ChatError;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chatError);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ro.fenroren.chatasyncorange.ui.view.ChatViewModel ViewModel) {
        // Only stores the reference: no slot is registered and no dirty bit is set, so this call
        // on its own triggers no rebind, and executeBindings does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included layouts observe with the same lifecycle as this binding.
        alertMessage.setLifecycleOwner(lifecycleOwner);
        chatErrorView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells the base
        // binding the change needs a rebind, while false ignores it.
        switch (localFieldId) {
            case 0 :
                return onChangeChatAlertMessageViewModel((ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel) object, fieldId);
            case 1 :
                return onChangeChatAppearance((ro.fenroren.chatasyncorange.ChatAppearanceViewModel) object, fieldId);
            case 2 :
                return onChangeChatError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeChatErrorView((ro.fenroren.chatasyncorange.databinding.ChatErrorMessagesNotificationBinding) object, fieldId);
            case 4 :
                return onChangeAlertMessage((ro.fenroren.chatasyncorange.databinding.ChatAlertActionMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatAlertMessageViewModel(ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel ChatAlertMessageViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatAppearance(ro.fenroren.chatasyncorange.ChatAppearanceViewModel ChatAppearance, int fieldId) {
        // A whole-model change sets 0x2, which every appearance mask contains; a single property
        // sets only its own bit. Example: a subTitle change sets 0x80, so executeBindings passes
        // 0x3c2 and 0x282 but not 0x242, 0x202 or 0x302, and only the subtitle text is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.subTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.subTitleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Any other property of the appearance model is ignored and causes no rebind.
        return false;
    }
    private boolean onChangeChatError(androidx.databinding.ObservableBoolean ChatError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatErrorView(ro.fenroren.chatasyncorange.databinding.ChatErrorMessagesNotificationBinding ChatErrorView, int fieldId) {
        // Bits 0x8 and 0x10 are set here and in onChangeAlertMessage, but no mask in
        // executeBindings tests them; they only keep mDirtyFlags nonzero until the next pass
        // clears it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlertMessage(ro.fenroren.chatasyncorange.databinding.ChatAlertActionMessageBinding AlertMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so changes arriving during the pass set
        // fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are read once into locals; when chatAppearance is null, the locals keep their
        // null and zero defaults, and those values are what gets written to the views.
        ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel chatAlertMessageViewModel = mChatAlertMessageViewModel;
        ro.fenroren.chatasyncorange.ChatAppearanceViewModel chatAppearance = mChatAppearance;
        java.lang.String chatAppearanceTitle = null;
        java.lang.String chatAppearanceSubTitle = null;
        android.graphics.drawable.Drawable chatAppearanceTopBarBackground = null;
        int chatAppearanceSubTitleColor = 0;
        int chatAppearanceSubTitleColorChatAppearanceGetSubTitleColorViewAndroidIdColorColor = 0;
        int chatAppearanceTopBarBackgroundViewGetContextAndroidSupportV4ContentContextCompatGetColorChatAppearanceGetTopBarBackgroundColor = 0;
        int chatAppearanceTitleColor = 0;
        androidx.databinding.ObservableBoolean chatError = mChatError;

        // 0x3c2 is the union of every appearance-related bit plus 0x200, so all appearance reads
        // are skipped when none of them is dirty.
        if ((dirtyFlags & 0x3c2L) != 0) {

            if ((dirtyFlags & 0x242L) != 0) {

                    if (chatAppearance != null) {
                        // read chatAppearance.title
                        chatAppearanceTitle = chatAppearance.getTitle();
                    }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (chatAppearance != null) {
                        // read chatAppearance.subTitle
                        chatAppearanceSubTitle = chatAppearance.getSubTitle();
                    }
            }
            // Background and title colour have no property bits of their own and are refreshed
            // only when the whole appearance model or 0x200 is dirty.
            if ((dirtyFlags & 0x202L) != 0) {


                    // The getters return resource ids, which are resolved below through the root
                    // view's context into a drawable and a colour int.
                    if (chatAppearance != null) {
                        // read chatAppearance.topBarBackgroundColor
                        chatAppearanceTopBarBackgroundViewGetContextAndroidSupportV4ContentContextCompatGetColorChatAppearanceGetTopBarBackgroundColor = chatAppearance.getTopBarBackgroundColor();
                        // read chatAppearance.titleColor
                        chatAppearanceTitleColor = chatAppearance.getTitleColor();
                    }

                    // read root.getContext()
                    android.content.Context rootContext = getRoot().getContext();

                    // read ContextCompat.getDrawable(root.getContext(), chatAppearance.getTopBarBackgroundColor())
                    chatAppearanceTopBarBackground = androidx.core.content.ContextCompat.getDrawable(rootContext, chatAppearanceTopBarBackgroundViewGetContextAndroidSupportV4ContentContextCompatGetColorChatAppearanceGetTopBarBackgroundColor);
                    // read ContextCompat.getColor(root.getContext(), chatAppearance.getTitleColor())
                    chatAppearanceTitleColor = androidx.core.content.ContextCompat.getColor(rootContext, chatAppearanceTitleColor);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (chatAppearance != null) {
                        // read chatAppearance.subTitleColor
                        chatAppearanceSubTitleColor = chatAppearance.getSubTitleColor();
                    }
                    // read root.getContext()
                    android.content.Context rootContext = getRoot().getContext();

                    // read root.getContext().getResources()
                    android.content.res.Resources rootContextResources = rootContext.getResources();

                    // read root.getContext().getResources().getColor(chatAppearance.getSubTitleColor())
                    chatAppearanceSubTitleColorChatAppearanceGetSubTitleColorViewAndroidIdColorColor = rootContextResources.getColor(chatAppearanceSubTitleColor);
                    // The resolved colour overwrites the resource id, so the setter below receives
                    // a colour rather than an id.
                    chatAppearanceSubTitleColor = chatAppearanceSubTitleColorChatAppearanceGetSubTitleColorViewAndroidIdColorColor;
            }
        }
        if ((dirtyFlags & 0x204L) != 0) {


                if (chatError != null) {
                    // read chatError.get()
                    chatError.get();
                }
        }
        // View writes use the same masks as the reads above, so each view is set only when the
        // value it shows was recomputed.
        if ((dirtyFlags & 0x202L) != 0) {

            this.alertMessage.setChatAppearance(chatAppearance);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chatToolbar, chatAppearanceTopBarBackground);
            this.toolbarTitle.setTextColor(chatAppearanceTitleColor);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            this.alertMessage.setViewModel(chatAlertMessageViewModel);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            this.chatErrorView.setChatError(chatError);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarSubtitle, chatAppearanceSubTitle);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.toolbarSubtitle.setTextColor(chatAppearanceSubTitleColor);
        }
        if ((dirtyFlags & 0x242L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, chatAppearanceTitle);
        }
        // Runs the included bindings now, after their variables were set above, so the whole
        // screen updates in one pass.
        executeBindingsOn(alertMessage);
        executeBindingsOn(chatErrorView);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): chatAlertMessageViewModel
        flag 1 (0x2L): chatAppearance
        flag 2 (0x4L): chatError
        flag 3 (0x8L): chatErrorView
        flag 4 (0x10L): alertMessage
        flag 6 (0x40L): title
        flag 7 (0x80L): subTitle
        flag 8 (0x100L): subTitleColor
        flag 9 (0x200L): null
    flag mapping end*/
}
