/*
 * Abstract binding for the chat_error_messages_notification layout. It exposes the image and text
 * views and holds an ObservableBoolean error flag. Each inflate and bind overload resolves through
 * ViewDataBinding with that layout id. The flag's setter is abstract, so the concrete class can
 * subscribe to the observable and request rebinds when the flag changes.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;

public abstract class ChatErrorMessagesNotificationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chatAlertMessageImageView;

  @NonNull
  public final TextView chatAlertMessageTextView;

  /**
   * An ObservableBoolean rather than a plain boolean, so a change to its value reaches the view,
   * not only a replacement of the object.
   */
  @Bindable
  protected ObservableBoolean mChatError;

  /**
   * _localFieldCount is the number of observable slots the subclass registers for change events.
   */
  protected ChatErrorMessagesNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView chatAlertMessageImageView,
      TextView chatAlertMessageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatAlertMessageImageView = chatAlertMessageImageView;
    this.chatAlertMessageTextView = chatAlertMessageTextView;
  }

  public abstract void setChatError(@Nullable ObservableBoolean chatError);

  @Nullable
  public ObservableBoolean getChatError() {
    return mChatError;
  }

  /**
   * With attachToRoot true the inflated card is added to root; otherwise root only supplies layout
   * params.
   */
  @NonNull
  public static ChatErrorMessagesNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatErrorMessagesNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatErrorMessagesNotificationBinding>inflateInternal(inflater, R.layout.chat_error_messages_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ChatErrorMessagesNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so no layout params come from a container.
   */
  @NonNull
  @Deprecated
  public static ChatErrorMessagesNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatErrorMessagesNotificationBinding>inflateInternal(inflater, R.layout.chat_error_messages_notification, null, false, component);
  }

  public static ChatErrorMessagesNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for the root view of this layout.
   */
  @Deprecated
  public static ChatErrorMessagesNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ChatErrorMessagesNotificationBinding)bind(component, view, R.layout.chat_error_messages_notification);
  }
}
