/*
 * Holds the views of the chat_file_upload_message layout and the variables bound into it: a chat
 * message, cancel and click listeners, observable progress and status colour, and an observable
 * file status typed by FileUploadChatBinderHolder's FileStatus. The static inflate and bind
 * methods look up that layout by resource id and return the binding the library creates for it.
 * Variables are written through abstract setters that a subclass implements, and the getters
 * return the protected fields as last set, or null before any set. Apart from the layout, the
 * status type and the upload-prefixed view names, the members follow ChatFileMessageBinding.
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
import ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatFileUploadMessageBinding extends ViewDataBinding {
  /**
   * Fixed at construction, each view field points at the matching view of the inflated upload
   * layout.
   */
  @NonNull
  public final ConstraintLayout chatFileUploadMessageContent;

  @NonNull
  public final ImageView chatFileUploadMessageContentIcon;

  @NonNull
  public final AppCompatImageView chatFileUploadMessageFileCloseBtn;

  @NonNull
  public final TextView chatFileUploadMessageFileSize;

  @NonNull
  public final TextView chatFileUploadMessageName;

  @NonNull
  public final ProgressBar chatFileUploadMessageProgressBar;

  @NonNull
  public final ConstraintLayout chatFileUploadMessageStatus;

  /**
   * Variable fields start as null and are changed only by the subclass setters.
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
   * Observable so that, once the subclass registers it, a set() on it can refresh the status views
   * without the field being replaced.
   */
  @Bindable
  protected ObservableField<FileUploadChatBinderHolder.FileStatus> mFileStatus;

  /**
   * Views must be passed in this order, which puts the progress bar after the name, unlike the
   * download binding's constructor; swapping the two TextView arguments would still compile but
   * bind the wrong views.
   */
  protected ChatFileUploadMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout chatFileUploadMessageContent,
      ImageView chatFileUploadMessageContentIcon,
      AppCompatImageView chatFileUploadMessageFileCloseBtn,
      TextView chatFileUploadMessageFileSize, TextView chatFileUploadMessageName,
      ProgressBar chatFileUploadMessageProgressBar,
      ConstraintLayout chatFileUploadMessageStatus) {
    // _localFieldCount tells ViewDataBinding how many observable variables get listener slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatFileUploadMessageContent = chatFileUploadMessageContent;
    this.chatFileUploadMessageContentIcon = chatFileUploadMessageContentIcon;
    this.chatFileUploadMessageFileCloseBtn = chatFileUploadMessageFileCloseBtn;
    this.chatFileUploadMessageFileSize = chatFileUploadMessageFileSize;
    this.chatFileUploadMessageName = chatFileUploadMessageName;
    this.chatFileUploadMessageProgressBar = chatFileUploadMessageProgressBar;
    this.chatFileUploadMessageStatus = chatFileUploadMessageStatus;
  }

  /**
   * Abstract so that storing the value is tied to the subclass's dirty marking and rebind request.
   */
  public abstract void setCancelClickListener(@Nullable View.OnClickListener cancelClickListener);

  @Nullable
  public View.OnClickListener getCancelClickListener() {
    return mCancelClickListener;
  }

  public abstract void setChatMessage(@Nullable ChatMessage chatMessage);

  /**
   * Only reads the field; no rebind or notification follows.
   */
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
      @Nullable ObservableField<FileUploadChatBinderHolder.FileStatus> fileStatus);

  @Nullable
  public ObservableField<FileUploadChatBinderHolder.FileStatus> getFileStatus() {
    return mFileStatus;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters and the caller adds the view.
   */
  @NonNull
  public static ChatFileUploadMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFileUploadMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixes which view tree is inflated; the component is handed to binding
    // adapters that take one.
    return ViewDataBinding.<ChatFileUploadMessageBinding>inflateInternal(inflater, R.layout.chat_file_upload_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no layout parameters until it is placed in a
   * container.
   */
  @NonNull
  public static ChatFileUploadMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFileUploadMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatFileUploadMessageBinding>inflateInternal(inflater, R.layout.chat_file_upload_message, null, false, component);
  }

  /**
   * view must be the root of an inflated chat_file_upload_message layout; otherwise the cast to
   * this type in the two-argument bind fails.
   */
  public static ChatFileUploadMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatFileUploadMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatFileUploadMessageBinding)bind(component, view, R.layout.chat_file_upload_message);
  }
}
