/*
 * Abstract view binding for the chat_agent_missing layout, carrying a single ChatMessage variable.
 * The inflate overloads that take no component fill in DataBindingUtil's default component and
 * delegate to the overloads that do. Those inflate the layout through inflateInternal and cast the
 * result to this type. bind attaches to a view that is already inflated, and a subclass implements
 * setChatMessage to store the message and schedule a rebind.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatAgentMissingBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setChatMessage and returned by getChatMessage.
   */
  protected ChatMessage mChatMessage;

  protected ChatAgentMissingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setChatMessage(ChatMessage chatMessage);

  public ChatMessage getChatMessage() {
    return mChatMessage;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  public static ChatAgentMissingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is detached and uses default layout parameters.
   */
  public static ChatAgentMissingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatAgentMissingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if the layout's binding class is this type or a subclass of it.
    return (ChatAgentMissingBinding) ViewDataBinding.inflateInternal(inflater, ro.fenroren.chatasyncorange.R.layout.chat_agent_missing, root, attachToRoot, component);
  }

  @Deprecated
  public static ChatAgentMissingBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ChatAgentMissingBinding) ViewDataBinding.inflateInternal(inflater, ro.fenroren.chatasyncorange.R.layout.chat_agent_missing, null, false, component);
  }

  /**
   * The view must be the root of an inflated chat_agent_missing layout.
   */
  public static ChatAgentMissingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatAgentMissingBinding bind(View view, Object component) {
    return (ChatAgentMissingBinding)bind(component, view, ro.fenroren.chatasyncorange.R.layout.chat_agent_missing);
  }
}
