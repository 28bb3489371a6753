/*
 * Typed handle on the inflated fragment_chat layout: the static inflate and bind factories ask
 * ViewDataBinding to build it, and the result exposes the toolbar, app bar, message list, input
 * view, containers and two nested bindings as final fields. Four bound inputs (alert view model,
 * appearance, error flag and chat view model) live in protected fields. Their setters are
 * abstract, so a concrete subclass decides how an assignment reaches the views, while the getters
 * here only read the fields back.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ro.fenroren.chatasyncorange.ChatAppearanceViewModel;
import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel;
import ro.fenroren.chatasyncorange.ui.view.ChatViewModel;
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputView;

public abstract class FragmentChatBinding extends ViewDataBinding {
    /**
     * Each of the four bound inputs stays null until a value is assigned to it.
     */
    protected ChatAlertMessageViewModel mChatAlertMessageViewModel;
    protected ChatAppearanceViewModel mChatAppearance;
    protected ObservableBoolean mChatError;
    protected ChatViewModel mViewModel;
    public final ChatAlertActionMessageBinding alertMessage;
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout chatContent;
    public final ChatErrorMessagesNotificationBinding chatErrorView;
    public final RecyclerView chatList;
    public final ChatInputView chatInputView;
    public final View chatInputFromListSeperator;
    public final FrameLayout chatParent;
    public final FrameLayout chatFragmentContainer;
    public final Toolbar chatToolbar;
    public final TextView toolbarSubtitle;
    public final TextView toolbarTitle;

    protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ChatAlertActionMessageBinding alertMessage, AppBarLayout appBarLayout,
        ConstraintLayout chatContent, ChatErrorMessagesNotificationBinding chatErrorView,
        FrameLayout chatFragmentContainer, View chatInputFromListSeperator,
        ChatInputView chatInputView, RecyclerView chatList,
        FrameLayout chatParent, Toolbar chatToolbar, TextView toolbarSubtitle,
        TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertMessage = alertMessage;
        // Registers the included alert layout as a child binding so that its rebind requests are
        // routed through this binding and it is refreshed with it.
        setContainedBinding(this.alertMessage);
        this.appBarLayout = appBarLayout;
        this.chatContent = chatContent;
        this.chatErrorView = chatErrorView;
        // Same registration for the included error-notification layout.
        setContainedBinding(this.chatErrorView);
        this.chatFragmentContainer = chatFragmentContainer;
        this.chatInputFromListSeperator = chatInputFromListSeperator;
        this.chatInputView = chatInputView;
        this.chatList = chatList;
        this.chatParent = chatParent;
        this.chatToolbar = chatToolbar;
        this.toolbarSubtitle = toolbarSubtitle;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setChatAlertMessageViewModel(
        ChatAlertMessageViewModel chatAlertMessageViewModel);

    public ChatAlertMessageViewModel getChatAlertMessageViewModel() {
        return mChatAlertMessageViewModel;
    }

    public abstract void setChatAppearance(ChatAppearanceViewModel chatAppearance);

    public ChatAppearanceViewModel getChatAppearance() {
        return mChatAppearance;
    }

    public abstract void setChatError(ObservableBoolean chatError);

    public ObservableBoolean getChatError() {
        return mChatError;
    }

    public abstract void setViewModel(ChatViewModel viewModel);

    public ChatViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters and the inflated view is not added to it.
     */
    public static FragmentChatBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal returns a ViewDataBinding for the given layout resource, and the cast
        // relies on fragment_chat mapping to this class.
        return (FragmentChatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the returned root is detached and has no layout parameters
     * from a container.
     */
    public static FragmentChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return (FragmentChatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, null, false, bindingComponent);
    }

    /**
     * Binds a view tree that is already inflated instead of creating a new one; view is expected
     * to be that layout's root.
     */
    public static FragmentChatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatBinding bind(View view, Object bindingComponent) {
        return (FragmentChatBinding)bind(bindingComponent, view, R.layout.fragment_chat);
    }
}
