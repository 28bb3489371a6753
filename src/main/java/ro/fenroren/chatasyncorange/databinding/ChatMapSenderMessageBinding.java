/*
 * Declares the binding for the chat_map_sender_message layout, which has no exposed views or
 * variables. It offers only static inflate and bind helpers that use the default component.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;

public abstract class ChatMapSenderMessageBinding extends ViewDataBinding {
  /**
   * The binding holds no views of its own and passes only the root and the local field count to
   * the base.
   */
  protected ChatMapSenderMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Both plain inflate overloads pass the default component to the deprecated ones.
   */
  public static ChatMapSenderMessageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ChatMapSenderMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * These overloads inflate chat_map_sender_message through inflateInternal, with or without a
   * parent.
   */
  @Deprecated
  public static ChatMapSenderMessageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ChatMapSenderMessageBinding>inflateInternal(inflater, R.layout.chat_map_sender_message, root, attachToRoot, component);
  }

  @Deprecated
  public static ChatMapSenderMessageBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ChatMapSenderMessageBinding>inflateInternal(inflater, R.layout.chat_map_sender_message, null, false, component);
  }

  /**
   * The view must come from chat_map_sender_message for the cast in the two-argument bind to hold.
   */
  public static ChatMapSenderMessageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMapSenderMessageBinding bind(View view, Object component) {
    return (ChatMapSenderMessageBinding)bind(component, view, R.layout.chat_map_sender_message);
  }
}
