/*
 * Declares the binding for the chat_image_message layout, holding its mapped views as public final
 * fields and the bindable variables a concrete subclass reads when it binds. The static inflate
 * and bind methods pass DataBindingUtil's default component on to ViewDataBinding.inflateInternal
 * or bind with R.layout.chat_image_message, which produce the concrete binding. Setters are
 * abstract so the subclass can record what changed and schedule a rebind, while the getters return
 * the stored fields.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder;
import ro.fenroren.chatasyncorange.data.ChatMessage;

/**
 * Each view field is set once in the constructor and is non-null by annotation.
 */
public abstract class ChatImageMessageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout chatDocumentMessageContent;
    @NonNull
    public final ImageView chatDocumentMessageContentIcon;
    @NonNull
    public final ImageView chatDocumentMessageContentImage;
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
    @NonNull
    public final CardView view2;
    @Bindable
    protected View.OnClickListener mCancelClickListener;
    @Bindable
    protected ChatMessage mChatMessage;
    @Bindable
    protected View.OnClickListener mClickListener;
    @Bindable
    protected ObservableInt mDownloadProgress;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    @Bindable
    protected Boolean mImageDownloaded;
    /**
     * Holds ImageChatBinderHolder.FileStatus, not the FileStatus type of the file-upload row.
     */
    @Bindable
    protected ObservableField<ImageChatBinderHolder.FileStatus> mFileStatus;
    @Bindable
    protected ObservableInt mDownloadStatusColor;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. The views arrive
     * in the order the subclass unpacks them from its mapped array.
     */
    protected ChatImageMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout chatDocumentMessageContent,
            ImageView chatDocumentMessageContentIcon,
            ImageView chatDocumentMessageContentImage,
            AppCompatImageView chatDocumentMessageFileCloseBtn,
            ProgressBar chatDocumentMessageFileProgressBar,
            TextView chatDocumentMessageFileSize,
            TextView chatDocumentMessageName, ConstraintLayout chatDocumentMessageStatus,
            CardView view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatDocumentMessageContent = chatDocumentMessageContent;
        this.chatDocumentMessageContentIcon = chatDocumentMessageContentIcon;
        this.chatDocumentMessageContentImage = chatDocumentMessageContentImage;
        this.chatDocumentMessageFileCloseBtn = chatDocumentMessageFileCloseBtn;
        this.chatDocumentMessageFileProgressBar = chatDocumentMessageFileProgressBar;
        this.chatDocumentMessageFileSize = chatDocumentMessageFileSize;
        this.chatDocumentMessageName = chatDocumentMessageName;
        this.chatDocumentMessageStatus = chatDocumentMessageStatus;
        this.view2 = view2;
    }

    /**
     * Uses the default binding component, and attachToRoot true adds the inflated tree to root.
     */
    public static ChatImageMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatImageMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take the component explicitly, while the others pass the default
     * one.
     */
    @Deprecated
    public static ChatImageMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ChatImageMessageBinding>inflateInternal(inflater,
                R.layout.chat_image_message, root, attachToRoot, component);
    }

    @Deprecated
    public static ChatImageMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ChatImageMessageBinding>inflateInternal(inflater,
                R.layout.chat_image_message, null, false, component);
    }

    @Deprecated
    public static ChatImageMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id matching this binding type.
        return (ChatImageMessageBinding)bind(component, view, R.layout.chat_image_message);
    }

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

    public abstract void setImageDownloaded(@Nullable Boolean imageDownloaded);

    @Nullable
    public Boolean getImageDownloaded() {
        return mImageDownloaded;
    }

    /**
     * The concrete subclass decides whether this registers the observable so that its set() calls
     * trigger a rebind.
     */
    public abstract void setFileStatus(
            @Nullable ObservableField<ImageChatBinderHolder.FileStatus> fileStatus);

    @Nullable
    public ObservableField<ImageChatBinderHolder.FileStatus> getFileStatus() {
        return mFileStatus;
    }

    public abstract void setDownloadStatusColor(@Nullable ObservableInt downloadStatusColor);

    @Nullable
    public ObservableInt getDownloadStatusColor() {
        return mDownloadStatusColor;
    }
}
