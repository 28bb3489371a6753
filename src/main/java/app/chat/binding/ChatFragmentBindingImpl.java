/*
 * Binds the chat screen. An alert handler, a header appearance model and two observable flags are
 * stored and registered for change callbacks. They become the toolbar background, the bot name's
 * text, colour and icon, the subtitle's text and colour, and the variables of three included
 * layouts. Setters and onFieldChange OR bits into mDirtyFlags; executeBindings snapshots and
 * clears them, reads only the values whose bits are set, writes the matching views, then runs the
 * includes' pending bindings. invalidateAll sets 0x800, which every mask contains, so the
 * constructor's call yields a full first pass.
 */
package app.chat.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.BindingIds;
import app.resources.ChatHeaderViewModel;
import app.resources.LayoutResources;
import app.resources.ViewIds;
import chat.viewmodel.AlertMessageHandler;
import ro.fenroren.chatasyncorange.databinding.ChatAlertActionMessageBinding;
import chat.viewmodel.ChatViewModel;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.adapters.ViewBindingAdapter;

import ro.fenroren.chatasyncorange.data.ChatBotType;
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputView;

public class ChatFragmentBindingImpl extends ChatFragmentBinding {

    // region Variable
    // --------------------------------------------------------------------------------------------
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * The view in slot 4 holds one include whose binding goes into slot 6, and the view in slot 5
     * holds two includes bound into slots 7 and 8.
     */
    static
    {
        sIncludes =
                new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(4, new String[]{"chat_alert_action_message"}, new int[]{6}, new int[]{LayoutResources.chat_alert_action_message});
        sIncludes.setIncludes(5, new String[]{"chat_switch_context_loader", "chat_error_messages_notification"}, new int[]{7, 8}, new int[]{LayoutResources.chat_switch_context_loader, LayoutResources.chat_error_messages_notification});
    }

    private static final SparseIntArray sViewsWithIds;

    /**
     * Views with no binding expressions that still get fields; they are looked up by id into slots
     * 9 to 13.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appBarLayout, 9);
        sViewsWithIds.put(ViewIds.chatList, 10);
        sViewsWithIds.put(ViewIds.chatInputFromListSeperator, 11);
        sViewsWithIds.put(ViewIds.chatInputView, 12);
        sViewsWithIds.put(ViewIds.chatFragmentContainer, 13);
    }

    /**
     * Bits: 0x1 alert handler, 0x2 error-messages include, 0x4 loader flag, 0x8 appearance, 0x10
     * error flag, 0x20 switch-context include, 0x40 alert include, 0x100 bot type, 0x200 subtitle,
     * 0x400 subtitle colour, 0x800 everything. Accessed only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // endregion Variable

    public ChatFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings fills 14 slots: 0 to 8 from the layout's tagged views and includes, 9 to 13
        // from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    //region Bindings
    // --------------------------------------------------------------------------------------------
    public void setViewModel(@Nullable ChatViewModel viewModel)
    {
    }

    public void setAlertMessageViewModel(@Nullable AlertMessageHandler alertMessageViewModel)
    {
        // Ties local field 0 to this handler, so its change callbacks reach onFieldChange with id
        // 0. Registering a new value replaces the previous registration.
        updateRegistration(0, alertMessageViewModel);
        mAlertMessageViewModel = alertMessageViewModel;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatAlertMessageViewModel);
        super.requestRebind();
    }

    public void setAppearance(@Nullable ChatHeaderViewModel appearance)
    {
        // Registered as local field 3. Besides the 0x8 bit set here, property callbacks on the
        // model set finer bits in onChangeAppearance.
        updateRegistration(3, appearance);
        mAppearance = appearance;
        synchronized (this)
        {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.chatAppearance);
        super.requestRebind();
    }

    public void setError(@Nullable ObservableBoolean error)
    {
        // Registered as local field 4; changes set 0x10.
        updateRegistration(4, error);
        mError = error;
        synchronized (this)
        {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.chatError);
        super.requestRebind();
    }

    public void setSwitchContextLoaderShouldDisplay(@Nullable ObservableBoolean switchContextLoaderShouldDisplay)
    {
        // Registered as local field 2; changes set 0x4.
        updateRegistration(2, switchContextLoaderShouldDisplay);
        mSwitchContextLoaderShouldDisplay = switchContextLoaderShouldDisplay;
        synchronized (this)
        {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.chatSwitchContextLoaderShouldDisplay);
        super.requestRebind();
    }

    /**
     * Returns false for ids this layout does not declare. A value of the wrong type throws
     * ClassCastException at its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        if (BindingIds.chatAlertMessageViewModel == variableId)
            setAlertMessageViewModel((AlertMessageHandler) variable);
        else if (BindingIds.chatSwitchContextLoaderShouldDisplay == variableId)
            setSwitchContextLoaderShouldDisplay((ObservableBoolean) variable);
        else if (BindingIds.chatAppearance == variableId)
            setAppearance((ChatHeaderViewModel) variable);
        else if (BindingIds.chatError == variableId)
            setError((ObservableBoolean) variable);
        else if (BindingIds.viewModel == variableId)
            setViewModel((ChatViewModel) variable);
        else
            return false;
        return true;
    }

    //endregion Bindings

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // The snapshot and clear happen under one lock, so bits set during this pass are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AlertMessageHandler
                loAlertMessageViewModel = mAlertMessageViewModel;
        ObservableBoolean loSwitchContextLoaderShouldDisplay = mSwitchContextLoaderShouldDisplay;
        ChatHeaderViewModel loChatAppearance = mAppearance;
        ObservableBoolean loError = mError;
        Drawable loChatAppearanceTopBarBackgroundDrawable = null;
        int loChatAppearanceSubTitle = 0;
        ChatBotType loChatAppearanceChatBotTypeChatBotTypeNotNull = null;
        int loViewModuleChatAppearanceChatBotTypeGetChatFullNameRes = 0;
        int loViewModuleChatAppearanceTitleColor = 0;
        int loSubTitleColor = 0;

        // read switchContextLoaderShouldDisplay.get()
        if ((dirtyFlags & 0x804L) != 0)
            if (loSwitchContextLoaderShouldDisplay != null)
                loSwitchContextLoaderShouldDisplay.get();

        // 0xf08 is the union of every appearance-related bit (0x8, 0x100, 0x200, 0x400) plus
        // 0x800, so all inner appearance reads are skipped when none of them changed.
        if ((dirtyFlags & 0xf08L) != 0)
        {
            // read chatAppearance.subTitle
            if ((dirtyFlags & 0xa08L) != 0
                    && (loChatAppearance != null))
                loChatAppearanceSubTitle = loChatAppearance.getSubTitle();

            // Only a whole-appearance change (0x8) or a full rebind refreshes the background and
            // title colour. Example: a subTitle callback sets 0x200, and 0x200 & 0x808 = 0, so
            // this block is skipped.
            if ((dirtyFlags & 0x808L) != 0)
            {
                int loChatAppearanceTopBarBackground = 0;
                int loChatAppearanceTitleColor = 0;
                if (loChatAppearance != null)
                {
                    // read chatAppearance.topBarBackgroundColor
                    loChatAppearanceTopBarBackground =
                            loChatAppearance.getTopBarBackgroundColor();

                    // read chatAppearance.titleColor
                    loChatAppearanceTitleColor =
                            loChatAppearance.getTitleColor();
                }
                // Both values are resource ids, resolved against the root's context into a
                // Drawable and a colour int.
                loChatAppearanceTopBarBackgroundDrawable =
                        ContextCompat.getDrawable(getRoot().getContext(), loChatAppearanceTopBarBackground);
                loViewModuleChatAppearanceTitleColor =
                        ContextCompat.getColor(getRoot().getContext(), loChatAppearanceTitleColor);
            }

            // 0x908 is the bot-type property (0x100), the appearance or everything. Without an
            // appearance or a bot type, the name resource stays 0.
            if ((dirtyFlags & 0x908L) != 0)
            {
                // read chatAppearance.chatBotType
                if (loChatAppearance != null)
                    loChatAppearanceChatBotTypeChatBotTypeNotNull =
                            loChatAppearance.getChatBotType();

                // read ChatBotType.getChatFullNameRes()
                if (loChatAppearanceChatBotTypeChatBotTypeNotNull != null)
                    loViewModuleChatAppearanceChatBotTypeGetChatFullNameRes =
                            loChatAppearanceChatBotTypeChatBotTypeNotNull.getChatFullNameRes();
            }

            // 0xc08 is the subtitle-colour property (0x400), the appearance or everything; the
            // colour resource is resolved through the root context's Resources.
            if ((dirtyFlags & 0xc08L) != 0)
            {
                // read chatAppearance.subTitleColor
                int loChatAppearanceSubTitleColor =
                        loChatAppearance != null ? loChatAppearance.getSubTitleColor() : 0;
                loSubTitleColor =
                        getRoot().getContext().getResources().getColor(loChatAppearanceSubTitleColor);
            }
        }

        // read error.get()
        if ((dirtyFlags & 0x810L) != 0)
            if (loError != null)
                loError.get();

        if ((dirtyFlags & 0x808L) != 0)
        {
            // The alert include receives the appearance model under the same 0x808 condition as
            // the toolbar background and title colour.
            this.chatAlertActionMessage.setChatAppearance(loChatAppearance);
            ViewBindingAdapter.setBackground(this.toolbar,
                    loChatAppearanceTopBarBackgroundDrawable);
            this.chatBotName.setTextColor(loViewModuleChatAppearanceTitleColor);
        }

        // 0x801 is the alert-handler bit or everything.
        if ((dirtyFlags & 0x801L) != 0)
            this.chatAlertActionMessage.setViewModel(loAlertMessageViewModel);

        // The error flag is handed to chatSwitchContextLoader, the field typed as the error
        // binding.
        if ((dirtyFlags & 0x810L) != 0)
            this.chatSwitchContextLoader.setError(loError);

        // The loader-display flag is handed to chatErrorMessages.
        if ((dirtyFlags & 0x804L) != 0)
            this.chatErrorMessages.setShouldDisplay(loSwitchContextLoaderShouldDisplay);

        // setText(int) treats the value as a string resource id.
        if ((dirtyFlags & 0xa08L) != 0)
            this.subTitle.setText(loChatAppearanceSubTitle);

        if ((dirtyFlags & 0xc08L) != 0)
            this.subTitle.setTextColor(loSubTitleColor);

        // The icon and the name text are updated together from the same bot type, so they always
        // match.
        if ((dirtyFlags & 0x908L) != 0)
        {
            ChatHeaderViewModel.setDrawableLeftForChat(this.chatBotName,
                    loChatAppearanceChatBotTypeChatBotTypeNotNull);
            this.chatBotName.setText(loViewModuleChatAppearanceChatBotTypeGetChatFullNameRes);
        }

        // Runs each include's pending bindings after this pass set their variables, so the new
        // values appear now rather than in a later pass.
        ViewDataBinding.executeBindingsOn(this.chatAlertActionMessage);
        ViewDataBinding.executeBindingsOn(this.chatErrorMessages);
        ViewDataBinding.executeBindingsOn(this.chatSwitchContextLoader);
    }

    /**
     * Reports pending work if this binding or any of the three includes has dirty flags.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
                return true;
        }
        if (chatAlertActionMessage.hasPendingBindings())
            return true;
        if (chatErrorMessages.hasPendingBindings())
            return true;
        if (chatSwitchContextLoader.hasPendingBindings())
            return true;
        return false;
    }

    /**
     * Replaces the flags with 0x800 and invalidates each include, then schedules one rebind.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 0x800L;
        }
        chatAlertActionMessage.invalidateAll();
        chatErrorMessages.invalidateAll();
        chatSwitchContextLoader.invalidateAll();
        requestRebind();
    }

    /**
     * Routes change callbacks by local field id. Ids 0, 2, 3 and 4 are the setters' registrations;
     * 1, 5 and 6 are the included bindings. Returning false tells ViewDataBinding that no rebind
     * is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int status)
    {
        switch (localFieldId) {
            case 0 :
                return onChangeAlertMessageViewModel((AlertMessageHandler) object, status);
            case 1 :
                return onChangeErrorMessages((AbstractSwitchContextLoaderBinding) object, status);
            case 2 :
                return onChangeSwitchContextLoaderShouldDisplay((ObservableBoolean) object, status);
            case 3 :
                return onChangeAppearance((ChatHeaderViewModel) object, status);
            case 4 :
                return onChangeError((ObservableBoolean) object, status);
            case 5 :
                return onChangeChatSwitchContext((AbstractChatErrorBinding) object, status);
            case 6 :
                return onChangeChatAlertActionMessage((ChatAlertActionMessageBinding) object, status);
        }
        return false;
    }

    private ChatFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                    @NonNull Object[] bindings)
    {
        // Slot 0 is the root FrameLayout and slots 6 to 8 are the include bindings.
        super(bindingComponent, root, 7, (ChatAlertActionMessageBinding) bindings[6], (AppBarLayout) bindings[9],
                (LinearLayout) bindings[5], (ConstraintLayout) bindings[4], (AbstractChatErrorBinding) bindings[8],
                (FrameLayout) bindings[13], (View) bindings[11], (ChatInputView) bindings[12],
                (RecyclerView) bindings[10], (FrameLayout) bindings[0], (AbstractSwitchContextLoaderBinding) bindings[7],
                (Toolbar) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // Registering an include as a contained binding routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.chatAlertActionMessage);
        // Clears the binding tags that mapBindings used to locate these views.
        this.chatInputSeparator.setTag(null);
        this.chatListContainer.setTag(null);
        this.setContainedBinding(this.chatSwitchContextLoader);
        this.chatFragmentContainer.setTag(null);
        this.setContainedBinding(this.chatErrorMessages);
        this.toolbar.setTag(null);
        this.subTitle.setTag(null);
        this.chatBotName.setTag(null);
        setRootTag(root);
        // Called last, so the full pass it schedules finds every field assigned.
        invalidateAll();
    }

    /**
     * Only the whole-object notification (BindingIds._all) counts; any other property id returns
     * false.
     */
    private boolean onChangeAlertMessageViewModel(AlertMessageHandler ChatAlertActionMessageViewModel, int fieldId)
    {
        if (fieldId == BindingIds._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeError(ObservableBoolean ObservableBoolean, int fieldId)
    {
        if (fieldId == BindingIds._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps property ids to bits: _all to 0x8, chatBotType to 0x100, subTitle to 0x200,
     * subTitleColor to 0x400. Example: a subTitle notification sets 0x200, and in executeBindings
     * only the 0xa08 branch then matches, so only the subtitle text is reloaded.
     */
    private boolean onChangeAppearance(ChatHeaderViewModel ChatHeaderViewModel, int fieldId)
    {
        if (fieldId == BindingIds._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingIds.chatBotType)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BindingIds.subTitle)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BindingIds.subTitleColor)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change of this include sets its own bit 0x20, which marks the binding
     * pending.
     */
    private boolean onChangeChatSwitchContext(AbstractChatErrorBinding ChatSwitchContextLoaderViewModel, int fieldId)
    {
        if (fieldId == BindingIds._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change of this include sets bit 0x2.
     */
    private boolean onChangeErrorMessages(AbstractSwitchContextLoaderBinding ErrorMessagesViewModel, int fieldId)
    {
        if (fieldId == BindingIds._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only whole-object changes of the flag count; they set 0x4, which drives the 0x804 branches.
     */
    private boolean onChangeSwitchContextLoaderShouldDisplay(ObservableBoolean ObservableBoolean, int fieldId)
    {
        if (fieldId == BindingIds._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change of this include sets bit 0x40.
     */
    private boolean onChangeChatAlertActionMessage(ChatAlertActionMessageBinding ChatSwitchContextLoaderViewModel, int fieldId)
    {
        if (fieldId == BindingIds._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
}
