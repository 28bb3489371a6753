/*
 * Holds direct references to the views of the chat_file_message layout and the variables bound
 * into it: a chat message, two click listeners, and observable download progress, status colour
 * and file status. Callers get an instance through the static inflate or bind factories, which
 * look up the layout by resource id and return the binding the data binding library creates for
 * it. Variables are written through the abstract setters, whose subclass implementation stores the
 * value in the protected field and schedules a rebind. The getters only read those fields back, so
 * they return null until the matching setter has run.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatFileMessageBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same view
   * for the whole life of the binding.
   */
  @NonNull
  public final ConstraintLayout chatDocumentMessageContent;

  @NonNull
  public final ImageView chatDocumentMessageContentIcon;

  @NonNull
  public final AppCompatImageView chatDocumentMessageFileCloseBtn;

  @NonNull
  public final ProgressBar chatDocumentMessageFileProgressBar;

  @NonNull
  public final TextView chatDocumentMessageFileSize;

  @NonNull
  public final TextView chatDocumentMessageName;

  @NonNull
  public final ConstraintLayout chatDocumentMessageStatus;

  /**
   * The m-prefixed variable fields are written by the subclass setters and read while binding;
   * like any Java reference field they start as null.
   */
  @Bindable
  protected View.OnClickListener mCancelClickListener;

  @Bindable
  protected ChatMessage mChatMessage;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected ObservableInt mDownloadProgress;

  @Bindable
  protected ObservableInt mDownloadStatusColor;

  /**
   * Kept as an ObservableField so the subclass can listen for set() calls and refresh the status
   * views without the variable itself being replaced.
   */
  @Bindable
  protected ObservableField<FileChatBinderHolder.FileStatus> mFileStatus;

  /**
   * _localFieldCount is the number of observable variables the subclass tracks by local id;
   * ViewDataBinding sizes its listener slots from it.
   */
  protected ChatFileMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout chatDocumentMessageContent, ImageView chatDocumentMessageContentIcon,
      AppCompatImageView chatDocumentMessageFileCloseBtn,
      ProgressBar chatDocumentMessageFileProgressBar, TextView chatDocumentMessageFileSize,
      TextView chatDocumentMessageName, ConstraintLayout chatDocumentMessageStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatDocumentMessageContent = chatDocumentMessageContent;
    this.chatDocumentMessageContentIcon = chatDocumentMessageContentIcon;
    this.chatDocumentMessageFileCloseBtn = chatDocumentMessageFileCloseBtn;
    this.chatDocumentMessageFileProgressBar = chatDocumentMessageFileProgressBar;
    this.chatDocumentMessageFileSize = chatDocumentMessageFileSize;
    this.chatDocumentMessageName = chatDocumentMessageName;
    this.chatDocumentMessageStatus = chatDocumentMessageStatus;
  }

  /**
   * Abstract so the subclass can pair storing the value with marking it dirty and requesting a
   * rebind.
   */
  public abstract void setCancelClickListener(@Nullable View.OnClickListener cancelClickListener);

  @Nullable
  public View.OnClickListener getCancelClickListener() {
    return mCancelClickListener;
  }

  public abstract void setChatMessage(@Nullable ChatMessage chatMessage);

  @Nullable
  public ChatMessage getChatMessage() {
    return mChatMessage;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setDownloadProgress(@Nullable ObservableInt downloadProgress);

  @Nullable
  public ObservableInt getDownloadProgress() {
    return mDownloadProgress;
  }

  public abstract void setDownloadStatusColor(@Nullable ObservableInt downloadStatusColor);

  @Nullable
  public ObservableInt getDownloadStatusColor() {
    return mDownloadStatusColor;
  }

  public abstract void setFileStatus(
      @Nullable ObservableField<FileChatBinderHolder.FileStatus> fileStatus);

  @Nullable
  public ObservableField<FileChatBinderHolder.FileStatus> getFileStatus() {
    return mFileStatus;
  }

  /**
   * When attachToRoot is true the inflated root is added to root; when false, root only supplies
   * layout parameters and the caller must add the view itself.
   */
  @NonNull
  public static ChatFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates chat_file_message and builds the binding for its root; the
    // component is passed through to binding adapters that take one.
    return ViewDataBinding.<ChatFileMessageBinding>inflateInternal(inflater, R.layout.chat_file_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static ChatFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatFileMessageBinding>inflateInternal(inflater, R.layout.chat_file_message, null, false, component);
  }

  /**
   * view must be the root of an already inflated chat_file_message layout, because the cast
   * assumes the binding found for that layout id is this type.
   */
  public static ChatFileMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatFileMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatFileMessageBinding)bind(component, view, R.layout.chat_file_message);
  }
}
