/*
 * Holds the view references of a chat file row and the variables a subclass binds into them. The
 * constructor only forwards the binding component, root and local field count to ViewDataBinding
 * and stores the views; it performs no binding itself.
 */
package app.chat.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder;
import ro.fenroren.chatasyncorange.data.ChatMessage;

abstract public class ChatFileItemBinding extends ViewDataBinding
{
    @NonNull
    public final ConstraintLayout chatFileItem;
    @NonNull
    public final LinearLayout fileInfoLayout;
    @NonNull
    public final AppCompatImageButton actionButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final ConstraintLayout chatFileContent;
    /**
     * The message and both click handlers are null until a subclass assigns them.
     */
    protected ChatMessage chatMessage;
    protected View.OnClickListener feedbackPositiveHandler;
    protected View.OnClickListener feedbackNegativeHandler;
    /**
     * fileStatus and progressValue are observable holders, so changes to their contents can be
     * tracked after the holder itself is set.
     */
    protected ObservableField<FileChatBinderHolder.FileStatus> fileStatus;
    protected ObservableInt progressValue;

    protected ChatFileItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout chatFileItem,
                                  LinearLayout fileInfoLayout, AppCompatImageView chatFileImageView, AppCompatImageButton actionButton,
                                  ProgressBar progressBar, TextView fileName, TextView fileSize,
                                  ConstraintLayout chatFileContent)
    {
        // localFieldCount sets how many observable slots ViewDataBinding reserves for the
        // subclass's registrations.
        super(bindingComponent, root, localFieldCount);
        this.chatFileItem = chatFileItem;
        this.fileInfoLayout = fileInfoLayout;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.chatFileContent = chatFileContent;
    }

}
