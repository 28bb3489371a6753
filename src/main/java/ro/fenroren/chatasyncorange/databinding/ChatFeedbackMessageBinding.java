/*
 * Abstract binding for the chat_feedback_message layout. It exposes the icon, the message text and
 * the negative and positive buttons. It holds a chat message and one click handler per button.
 * Each inflate and bind overload resolves through ViewDataBinding with that layout id. The setters
 * are abstract so the concrete class can flag only the affected views for the next binding pass.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatFeedbackMessageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chatFeedbackIcon;

  @NonNull
  public final TextView chatFeedbackMessage;

  @NonNull
  public final Button chatFeedbackNegativeBtn;

  @NonNull
  public final Button chatFeedbackPositiveBtn;

  /**
   * The concrete class stores this as the root layout's tag rather than showing it in a view.
   */
  @Bindable
  protected ChatMessage mChatMessage;

  /**
   * Bound to the negative button through a wrapping listener in the concrete class.
   */
  @Bindable
  protected View.OnClickListener mFeedbackNegativeHandler;

  /**
   * Bound to the positive button through a wrapping listener in the concrete class.
   */
  @Bindable
  protected View.OnClickListener mFeedbackPositiveHandler;

  /**
   * The view references arrive already resolved from the inflated layout. _localFieldCount is the
   * number of observable slots the subclass tracks.
   */
  protected ChatFeedbackMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chatFeedbackIcon, TextView chatFeedbackMessage,
      Button chatFeedbackNegativeBtn, Button chatFeedbackPositiveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatFeedbackIcon = chatFeedbackIcon;
    this.chatFeedbackMessage = chatFeedbackMessage;
    this.chatFeedbackNegativeBtn = chatFeedbackNegativeBtn;
    this.chatFeedbackPositiveBtn = chatFeedbackPositiveBtn;
  }

  public abstract void setChatMessage(@Nullable ChatMessage chatMessage);

  @Nullable
  public ChatMessage getChatMessage() {
    return mChatMessage;
  }

  public abstract void setFeedbackNegativeHandler(
      @Nullable View.OnClickListener feedbackNegativeHandler);

  @Nullable
  public View.OnClickListener getFeedbackNegativeHandler() {
    return mFeedbackNegativeHandler;
  }

  public abstract void setFeedbackPositiveHandler(
      @Nullable View.OnClickListener feedbackPositiveHandler);

  @Nullable
  public View.OnClickListener getFeedbackPositiveHandler() {
    return mFeedbackPositiveHandler;
  }

  /**
   * With attachToRoot true the tree is added to root; otherwise root only supplies layout params.
   */
  @NonNull
  public static ChatFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatFeedbackMessageBinding>inflateInternal(inflater, R.layout.chat_feedback_message, root, attachToRoot, component);
  }

  @NonNull
  public static ChatFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  @Deprecated
  public static ChatFeedbackMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatFeedbackMessageBinding>inflateInternal(inflater, R.layout.chat_feedback_message, null, false, component);
  }

  public static ChatFeedbackMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for the root view of a chat_feedback_message layout.
   */
  @Deprecated
  public static ChatFeedbackMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatFeedbackMessageBinding)bind(component, view, R.layout.chat_feedback_message);
  }
}
