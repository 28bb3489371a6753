/*
 * Abstract view binding for the chat_alert_action_message layout. It exposes the container, action
 * button, close button, image view and message text view as public final fields. It carries two
 * variables: a ChatHeaderViewModel for colours and drawables, and a ChatAlertMessageViewModel for
 * the message, visibility and click actions. The views arrive already resolved through the
 * constructor from the subclass. The inflate and bind overloads work as in the other bindings:
 * those without a component fill in DataBindingUtil's default and delegate to the ones that take
 * it.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ChatHeaderViewModel;
import ro.fenroren.chatasyncorange.ui.view.ChatAlertMessageViewModel;

public abstract class ChatAlertActionMessageBinding extends ViewDataBinding {
  /**
   * Root container; its background and visibility are bound by the subclass.
   */
  public final LinearLayout alertMessageContent;

  /**
   * Styled by the appearance and wired to the view model's action handler.
   */
  public final Button chatAlertMessageActionBtn;

  /**
   * Wired to the view model's close handler.
   */
  public final AppCompatImageView chatAlertMessageCloseButton;

  /**
   * Exposed for callers; the subclass binds no expression to it.
   */
  public final AppCompatImageView chatAlertMessageImageView;

  /**
   * Shows the message, parsed as HTML by the subclass.
   */
  public final TextView chatAlertMessageTextView;

  /**
   * Source of the resource ids for colours and drawables.
   */
  protected ChatHeaderViewModel mChatAppearance;

  /**
   * Source of the text, visibility state and click targets.
   */
  protected ChatAlertMessageViewModel mViewModel;

  /**
   * The subclass passes in the views it located in the inflated hierarchy, already cast to their
   * types.
   */
  protected ChatAlertActionMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout alertMessageContent, Button chatAlertMessageActionBtn,
      AppCompatImageView chatAlertMessageCloseButton, AppCompatImageView chatAlertMessageImageView,
      TextView chatAlertMessageTextView) {
    // _localFieldCount is the number of observable slots the subclass registers observers in.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertMessageContent = alertMessageContent;
    this.chatAlertMessageActionBtn = chatAlertMessageActionBtn;
    this.chatAlertMessageCloseButton = chatAlertMessageCloseButton;
    this.chatAlertMessageImageView = chatAlertMessageImageView;
    this.chatAlertMessageTextView = chatAlertMessageTextView;
  }

  /**
   * Implemented by the subclass to register the object for change notifications and schedule a
   * rebind.
   */
  public abstract void setChatAppearance(ChatHeaderViewModel chatAppearance);

  public ChatHeaderViewModel getChatAppearance() {
    return mChatAppearance;
  }

  /**
   * Implemented by the subclass in the same way as setChatAppearance, using a different observer
   * slot.
   */
  public abstract void setViewModel(ChatAlertMessageViewModel viewModel);

  public ChatAlertMessageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  public static ChatAlertActionMessageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is detached.
   */
  public static ChatAlertActionMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatAlertActionMessageBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if the layout's binding class is this type or a subclass of it.
    return (ChatAlertActionMessageBinding) ViewDataBinding.inflateInternal(inflater, ro.fenroren.chatasyncorange.R.layout.chat_alert_action_message, root, attachToRoot, component);
  }

  @Deprecated
  public static ChatAlertActionMessageBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ChatAlertActionMessageBinding) ViewDataBinding.inflateInternal(inflater, ro.fenroren.chatasyncorange.R.layout.chat_alert_action_message, null, false, component);
  }

  /**
   * The view must be the root of an inflated chat_alert_action_message layout.
   */
  public static ChatAlertActionMessageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatAlertActionMessageBinding bind(View view, Object component) {
    return (ChatAlertActionMessageBinding)bind(component, view, ro.fenroren.chatasyncorange.R.layout.chat_alert_action_message);
  }
}
