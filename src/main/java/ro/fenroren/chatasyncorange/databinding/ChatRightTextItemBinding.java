/*
 * Abstract binding for the chat_right_text_item layout. It exposes the message text view and the
 * error-message view, and keeps the bound ChatMessage and the boxed "cannot be sent" flag in
 * protected fields behind abstract setters. Each static factory resolves to
 * ViewDataBinding.inflateInternal or bind with that layout, and the overloads without a component
 * pass DataBindingUtil's default one.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatRightTextItemBinding extends ViewDataBinding {
    protected ChatMessage mChatMessage;
    /**
     * The flag is boxed and may be null; ChatRightTextItemBindingImpl unboxes null as false.
     */
    protected Boolean mMessageCanNotBeSended;
    public final TextView chatTextContent;
    public final AppCompatTextView chatTextContentErrorMessage;

    protected ChatRightTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView chatTextContent, AppCompatTextView chatTextContentErrorMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatTextContent = chatTextContent;
        this.chatTextContentErrorMessage = chatTextContentErrorMessage;
    }

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    /**
     * In ChatRightTextItemBindingImpl this setter stores the message, sets its dirty bit and
     * requests a rebind.
     */
    public abstract void setChatMessage(ChatMessage chatMessage);

    public Boolean getMessageCanNotBeSended() {
        return mMessageCanNotBeSended;
    }

    public abstract void setMessageCanNotBeSended(Boolean messageCanNotBeSended);

    public static ChatRightTextItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatRightTextItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ChatRightTextItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_right_text_item, root, attachToRoot, bindingComponent);
    }

    public static ChatRightTextItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatRightTextItemBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        // With no parent and attachToRoot false, the returned root view is detached and has no
        // container layout parameters.
        return (ChatRightTextItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.chat_right_text_item, null, false, bindingComponent);
    }

    public static ChatRightTextItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatRightTextItemBinding bind(View view,
        Object bindingComponent) {
        // Binds an existing view tree of this layout rather than inflating a new one.
        return (ChatRightTextItemBinding)bind(bindingComponent, view, R.layout.chat_right_text_item);
    }
}
