/*
 * Abstract base for the upload chat row binding. It passes the binding component, root and
 * observable slot count to ViewDataBinding and keeps seven views as public final fields. The
 * protected fields hold the bound inputs: a file-status observable, two click listeners and the
 * chat message. The subclass's setters write these fields and its executeBindings reads them.
 */
package app.chat.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class FileUploadChatItemBindingBase extends ViewDataBinding {

    protected FileUploadChatItemBindingBase(Object _bindingComponent,  View _root, int _localFieldCount,  ConstraintLayout contentLayout,  LinearLayout fileLayout,  AppCompatImageView contentIcon,  AppCompatImageButton cancelButton,  TextView descriptionText,  TextView fileNameText,  ProgressBar uploadProgressBar,  ConstraintLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
            this.contentLayout = contentLayout;
            this.fileLayout = fileLayout;
            this.cancelButton = cancelButton;
            this.descriptionText = descriptionText;
            this.fileNameText = fileNameText;
            this.uploadProgressBar = uploadProgressBar;
            this.itemLayout = itemLayout;

    }
    // fields
    protected ObservableField<FileUploadChatBinderHolder.FileStatus> fileStatus;
    /**
     * Raw listeners; the subclass wraps them before attaching them, and a null value clears the
     * view's listener.
     */
    protected View.OnClickListener cancelClickListener;
    protected View.OnClickListener clickListener;
    /**
     * Not observed; the subclass reads its contents only in a rebind covering bit 0x20 or 0x40.
     */
    protected ChatMessage chatMessage;
    // views
    public final ConstraintLayout contentLayout;
    public final LinearLayout fileLayout;
    public final AppCompatImageButton cancelButton;
    public final TextView descriptionText;
    public final TextView fileNameText;
    public final ProgressBar uploadProgressBar;
    public final ConstraintLayout itemLayout;
}
