/*
 * Abstract binding for the chat_system_message layout. It exposes the message text view and holds
 * the bound ChatMessage behind an abstract setter. Each static factory resolves to
 * ViewDataBinding.inflateInternal or bind for that layout, and the overloads without a component
 * pass DataBindingUtil's default one.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatSystemMessageBinding extends ViewDataBinding {
    protected ChatMessage mChatMessage;
    public final TextView chatTextContent;

    protected ChatSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView chatTextContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatTextContent = chatTextContent;
    }

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    /**
     * In ChatSystemMessageBindingImpl this setter stores the message, sets dirty bit 0x1 and
     * requests a rebind.
     */
    public abstract void setChatMessage(ChatMessage chatMessage);

    public static ChatSystemMessageBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatSystemMessageBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ChatSystemMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_system_message, root, attachToRoot, bindingComponent);
    }

    public static ChatSystemMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatSystemMessageBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // Passes no parent, so the inflated root is detached and carries no container layout
        // parameters.
        return (ChatSystemMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_system_message, null, false, bindingComponent);
    }

    public static ChatSystemMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatSystemMessageBinding bind(View view,
        Object bindingComponent) {
        // Binds an already inflated view tree of this layout instead of creating one.
        return (ChatSystemMessageBinding)bind(bindingComponent, view, R.layout.chat_system_message);
    }
}
