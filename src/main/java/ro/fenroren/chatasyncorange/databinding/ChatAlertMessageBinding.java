/*
 * Abstract binding for the chat_alert_message layout. It exposes the close button, the image and
 * the text view as final fields, and it holds the bound chat message and close listener. Each
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the
 * chat_alert_message layout id. That call hands back the concrete binding for the layout. The
 * setters are abstract so the subclass can mark its dirty state and schedule a rebind, while the
 * getters return the stored fields.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatAlertMessageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chatAlertMessageCloseButton;

  @NonNull
  public final AppCompatImageView chatAlertMessageImageView;

  @NonNull
  public final TextView chatAlertMessageTextView;

  /**
   * Written by the subclass setter and read by its binding pass, which fills the text view from
   * the message body.
   */
  @Bindable
  protected ChatMessage mChatMessage;

  @Bindable
  protected View.OnClickListener mCloseAction;

  /**
   * The view references arrive already resolved from the inflated layout. _localFieldCount is the
   * number of observable slots the subclass tracks for change events.
   */
  protected ChatAlertMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chatAlertMessageCloseButton, AppCompatImageView chatAlertMessageImageView,
      TextView chatAlertMessageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatAlertMessageCloseButton = chatAlertMessageCloseButton;
    this.chatAlertMessageImageView = chatAlertMessageImageView;
    this.chatAlertMessageTextView = chatAlertMessageTextView;
  }

  public abstract void setChatMessage(@Nullable ChatMessage chatMessage);

  @Nullable
  public ChatMessage getChatMessage() {
    return mChatMessage;
  }

  public abstract void setCloseAction(@Nullable View.OnClickListener closeAction);

  @Nullable
  public View.OnClickListener getCloseAction() {
    return mCloseAction;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. Otherwise root only supplies layout
   * params.
   */
  @NonNull
  public static ChatAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatAlertMessageBinding>inflateInternal(inflater, R.layout.chat_alert_message, root, attachToRoot, component);
  }

  @NonNull
  public static ChatAlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no container layout params and is not attached.
   */
  @NonNull
  @Deprecated
  public static ChatAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatAlertMessageBinding>inflateInternal(inflater, R.layout.chat_alert_message, null, false, component);
  }

  public static ChatAlertMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of an inflated chat_alert_message layout.
   */
  @Deprecated
  public static ChatAlertMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatAlertMessageBinding)bind(component, view, R.layout.chat_alert_message);
  }
}
