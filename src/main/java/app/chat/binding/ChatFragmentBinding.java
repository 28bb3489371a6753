/*
 * Base for the chat screen binding. It stores the header views, the list container and separator,
 * and three included-layout bindings. It also declares the alert handler, error flag, header
 * appearance and loader-display flag that ChatFragmentBindingImpl sets and binds. The constructor
 * only forwards to ViewDataBinding and assigns fields; all binding logic lives in the subclass.
 */
package app.chat.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ChatHeaderViewModel;
import chat.viewmodel.AlertMessageHandler;
import ro.fenroren.chatasyncorange.databinding.ChatAlertActionMessageBinding;

import com.google.android.material.appbar.AppBarLayout;

import ro.fenroren.chatasyncorange.ui.view.input.ChatInputView;

abstract public class ChatFragmentBinding extends ViewDataBinding {

    // region Variables
    // --------------------------------------------------------------------------------------------
    @NonNull
    public final ChatAlertActionMessageBinding chatAlertActionMessage;

    @NonNull
    public final LinearLayout chatInputSeparator;

    @NonNull
    public final ConstraintLayout chatListContainer;

    /**
     * Typed as AbstractChatErrorBinding; the subclass hands it the error flag.
     */
    @NonNull
    public final AbstractChatErrorBinding chatSwitchContextLoader;

    @NonNull
    public final FrameLayout chatFragmentContainer;

    /**
     * Typed as AbstractSwitchContextLoaderBinding; the subclass hands it the loader-display flag.
     */
    @NonNull
    public final AbstractSwitchContextLoaderBinding chatErrorMessages;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView chatBotName;

    /**
     * Set by the subclass setters, which also register each one for change callbacks so that its
     * changes mark the binding dirty.
     */
    protected AlertMessageHandler mAlertMessageViewModel;
    protected ObservableBoolean mError;
    protected ChatHeaderViewModel mAppearance;
    protected ObservableBoolean mSwitchContextLoaderShouldDisplay;
    // endregion Variables

    protected ChatFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                  ChatAlertActionMessageBinding chatAlertActionMessage, AppBarLayout appBarLayout,
                                  LinearLayout chatInputSeparator, ConstraintLayout chatListContainer,
                                  AbstractChatErrorBinding chatSwitchContextLoader, FrameLayout chatFragmentContainerShadow,
                                  View chatInputFromListSeperator, ChatInputView chatInputView, RecyclerView chatList,
                                  FrameLayout chatFragmentContainer, AbstractSwitchContextLoaderBinding chatErrorMessages,
                                  Toolbar toolbar, TextView subTitle, TextView chatBotName)
    {
        // localFieldCount reserves the observable slots the subclass uses for its registrations.
        super(bindingComponent, root, localFieldCount);
        this.chatAlertActionMessage = chatAlertActionMessage;
        this.chatInputSeparator = chatInputSeparator;
        this.chatListContainer = chatListContainer;
        this.chatSwitchContextLoader = chatSwitchContextLoader;
        this.chatFragmentContainer = chatFragmentContainer;
        this.chatErrorMessages = chatErrorMessages;
        this.toolbar = toolbar;
        this.subTitle = subTitle;
        this.chatBotName = chatBotName;
    }
}
