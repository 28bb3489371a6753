/*
 * Declares the binding for the chat_is_typing_message layout: it exposes the LoadingDots view and
 * a ChatMessage variable. Its static inflate and bind overloads all use the default binding
 * component and end in inflateInternal or the base bind.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.data.ChatMessage;
import ro.fenroren.chatasyncorange.ui.view.LoadingDots;

public abstract class ChatIsTypingMessageBinding extends ViewDataBinding {
  /**
   * The loading dots view is handed in by the subclass constructor from the mapped views.
   */
  public final LoadingDots chatMessageUserIsTypingLoadingDots;

  protected ChatMessage mChatMessage;

  protected ChatIsTypingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingDots chatMessageUserIsTypingLoadingDots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessageUserIsTypingLoadingDots = chatMessageUserIsTypingLoadingDots;
  }

  /**
   * Subclasses store the message and schedule a rebind; getChatMessage returns whatever was last
   * set.
   */
  public abstract void setChatMessage(ChatMessage chatMessage);

  public ChatMessage getChatMessage() {
    return mChatMessage;
  }

  /**
   * Passing attachToRoot as false with a parent inflates with that parent's layout parameters
   * without adding the view to it.
   */
  public static ChatIsTypingMessageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatIsTypingMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overloads are deprecated in favour of the default-component ones above.
   */
  @Deprecated
  public static ChatIsTypingMessageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ChatIsTypingMessageBinding>inflateInternal(inflater, R.layout.chat_is_typing_message, root, attachToRoot, component);
  }

  @Deprecated
  public static ChatIsTypingMessageBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ChatIsTypingMessageBinding>inflateInternal(inflater, R.layout.chat_is_typing_message, null, false, component);
  }

  public static ChatIsTypingMessageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatIsTypingMessageBinding bind(View view, Object component) {
    // The cast holds only when the view was inflated from chat_is_typing_message.
    return (ChatIsTypingMessageBinding)bind(component, view, R.layout.chat_is_typing_message);
  }
}
