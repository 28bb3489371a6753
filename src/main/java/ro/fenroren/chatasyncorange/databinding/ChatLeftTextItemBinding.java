/*
 * Declares the binding for the chat_left_text_item layout: it exposes the chatTextContent TextView
 * and a ChatMessage variable. Its static inflate and bind overloads use the default component and
 * end in inflateInternal or the base bind.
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

public abstract class ChatLeftTextItemBinding extends ViewDataBinding {
  /**
   * This TextView shows the message body; the subclass supplies it from slot 1.
   */
  public final TextView chatTextContent;

  protected ChatMessage mChatMessage;

  protected ChatLeftTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatTextContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatTextContent = chatTextContent;
  }

  /**
   * Subclasses store the message and request a rebind, and getChatMessage returns the stored
   * value.
   */
  public abstract void setChatMessage(ChatMessage chatMessage);

  public ChatMessage getChatMessage() {
    return mChatMessage;
  }

  /**
   * With attachToRoot false, the parent is used only for layout parameters.
   */
  public static ChatLeftTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatLeftTextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload accepts an explicit component, which the plain overloads fill with
   * the default.
   */
  @Deprecated
  public static ChatLeftTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ChatLeftTextItemBinding>inflateInternal(inflater, R.layout.chat_left_text_item, root, attachToRoot, component);
  }

  @Deprecated
  public static ChatLeftTextItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ChatLeftTextItemBinding>inflateInternal(inflater, R.layout.chat_left_text_item, null, false, component);
  }

  public static ChatLeftTextItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatLeftTextItemBinding bind(View view, Object component) {
    // The cast is valid only for views inflated from chat_left_text_item.
    return (ChatLeftTextItemBinding)bind(component, view, R.layout.chat_left_text_item);
  }
}
