/*
 * Data binding for a file-upload chat row, using the same dirty-bit scheme as the download row.
 * Setters and observable callbacks mark bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock and updates only the affected views. Of the
 * observables, only file status is registered by a setter; it drives the description text and
 * color, the info text, and the visibility of the cancel button, progress bar and info text.
 * Upload progress is read from the chat message's upload task instead, so it refreshes only when
 * the message is set again or everything is invalidated.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.ColorRes;
import app.resources.ViewIds;
import ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder;
import ro.fenroren.chatasyncorange.data.ChatMessage;
import ro.fenroren.chatasyncorange.data.UploadFileTask;
import ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt;

public class FileUploadChatItemBinding extends FileUploadChatItemBindingBase  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The upload content icon is looked up by its id and stored in slot 10 of the 11-slot
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chatFileUploadMessageContentIcon, 10);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Held only by this class; they come from slots 8 and 9 and are written in the status and
     * message parts of executeBindings.
     */
    @NonNull
    private final TextView infoText;
    @NonNull
    private final TextView timestampText;
    // listeners
    @Nullable
    private app.chat.binding.FileUploadChatItemBinding.CancelClickListener cancelClickListenerImpl;
    @Nullable
    private app.chat.binding.FileUploadChatItemBinding.ItemClickListener clickListenerImpl;

    // one bit per observable (0x1 status color, 0x2 progress, 0x4 file status) and variable
    // (0x8 cancel listener, 0x10 click listener, 0x20 message); 0x40 rebinds everything
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an 11-slot array that the private constructor
     * unpacks by index.
     */
    public FileUploadChatItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FileUploadChatItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, local field ids 0 to 2; each cast relies on the
        // layout putting that view type at that index.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageButton) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ProgressBar) bindings[6]
                , (ConstraintLayout) bindings[5]
        );
        // Clearing each tag removes the marker mapBindings used to find the view, now that the
        // view has been found.
        this.contentLayout.setTag(null);
        this.fileLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.descriptionText.setTag(null);
        this.fileNameText.setTag(null);
        this.uploadProgressBar.setTag(null);
        this.itemLayout.setTag(null);
        // Here the root at slot 0 is a RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoText = (TextView) bindings[8];
        this.infoText.setTag(null);
        this.timestampText = (TextView) bindings[9];
        this.timestampText.setTag(null);
        // Tags the root with this binding so the binding can later be fetched from the view.
        setRootTag(root);
        // Sets the 0x40 bit, which every mask in executeBindings includes, so the first pass fills
        // every bound view.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot given to updateRegistration; the status observable uses slot 2 and
        // marks bit 0x4. Returning true schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadStatusColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFileStatus((ObservableField<FileUploadChatBinderHolder.FileStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloadStatusColor(androidx.databinding.ObservableInt object, int fieldId) {
        // Only a change of the whole observable (the _all id) is tracked; any other field id
        // returns false.
        if (fieldId == app.resources.BindingIds._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadProgress(androidx.databinding.ObservableInt object, int fieldId) {
        if (fieldId == app.resources.BindingIds._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileStatus(ObservableField<FileUploadChatBinderHolder.FileStatus> object, int fieldId) {
        if (fieldId == app.resources.BindingIds._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generic variable id to its typed setter by casting the value; a value of
        // the wrong type fails with ClassCastException.
        boolean variableSet = true;
        if (app.resources.BindingIds.downloadStatusColor == variableId) {
            setDownloadStatusColor((androidx.databinding.ObservableInt) variable);
        }
        else if (app.resources.BindingIds.downloadProgress == variableId) {
            setDownloadProgress((androidx.databinding.ObservableInt) variable);
        }
        else if (app.resources.BindingIds.fileStatus == variableId) {
            setFileStatus((ObservableField<FileUploadChatBinderHolder.FileStatus>) variable);
        }
        else if (app.resources.BindingIds.cancelClickListener == variableId) {
            setCancelClickListener((android.view.View.OnClickListener) variable);
        }
        else if (app.resources.BindingIds.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (app.resources.BindingIds.chatMessage == variableId) {
            setChatMessage((ro.fenroren.chatasyncorange.data.ChatMessage) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setDownloadStatusColor(@Nullable androidx.databinding.ObservableInt DownloadStatusColor) {
    }
    public void setDownloadProgress(@Nullable androidx.databinding.ObservableInt DownloadProgress) {
    }
    public void setFileStatus(@Nullable ObservableField<FileUploadChatBinderHolder.FileStatus> FileStatus) {
        // Moves the slot-2 observation to the new observable, so its later set() calls reach
        // onChangeFileStatus; passing null stops observing.
        updateRegistration(2, FileStatus);
        this.fileStatus = FileStatus;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // The bit is set before the rebind is queued, so the queued pass sees it.
        notifyPropertyChanged(app.resources.BindingIds.fileStatus);
        super.requestRebind();
    }
    public void setCancelClickListener(@Nullable View.OnClickListener CancelClickListener) {
        // Stored raw in the base field; executeBindings wraps it and attaches it to the cancel
        // button.
        this.cancelClickListener = CancelClickListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.resources.BindingIds.cancelClickListener);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Bit 0x10 makes executeBindings rewrap this and set it on both the content and item
        // layouts.
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.resources.BindingIds.clickListener);
        super.requestRebind();
    }
    public void setChatMessage(@Nullable ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
        // Not observed: changes in the message, including its upload task's progress, show only
        // after this setter or invalidateAll runs again.
        this.chatMessage = ChatMessage;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(app.resources.BindingIds.chatMessage);
        super.requestRebind();
    }

    /**
     * Applies the pending changes of the variables and observables to the views.
     */
    @Override
    protected void executeBindings() {
        // Copy and clear the flags under the lock. A change arriving mid-pass then sets fresh bits
        // and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local snapshots of the inputs give the whole pass one consistent set of values.
        ObservableField<FileUploadChatBinderHolder.FileStatus> fileStatus = this.fileStatus;
        View.OnClickListener cancelClickListener = this.cancelClickListener;
        View.OnClickListener clickListener = this.clickListener;
        ChatMessage chatMessage = this.chatMessage;

        FileUploadChatBinderHolder.FileStatus fileStatusGetValue = null;
        String fileStatusInfo = null;
        int fileStatusColorRes = 0;
        String fileStatusFileDescription = null;
        boolean fileStatusShowDismissBtn = false;
        boolean fileStatusShowProgressBar = false;
        int fileStatusColorRes1 = 0;
        boolean infoTextVisible = false;
        ChatMessage.Corespondent chatMessageCorespondent = null;
        boolean chatMessageCorespondentSentBoolean = false;
        int ColorsChatAppThemeTimestampRightViewTimestampText = 0;
        String chatMessageFileName = null;
        String chatMessageHourMinuteFormated = null;
        UploadFileTask chatMessageUploadFileTask = null;
        int chatMessageUploadFileTaskProgressInt = 0;
        app.chat.binding.FileUploadChatItemBinding.CancelClickListener cancelClickListenerImplSetListenerCancelClickListener = null;
        app.chat.binding.FileUploadChatItemBinding.ItemClickListener clickListenerImplSetListenerClickListener = null;

        // 0x44 means file status changed or a full rebind.
        if ((dirtyFlags & 0x44L) != 0) {
            if (fileStatus != null) {
                fileStatusGetValue = fileStatus.get();
            }
            // With a null observable or a null value, the texts stay null, the color res stays 0,
            // and both showDismissBtn and showProgressBar stay false, so infoTextVisible becomes
            // true.
            if (fileStatusGetValue != null) {
                fileStatusColorRes = fileStatusGetValue.getColorRes();
                fileStatusInfo = fileStatusGetValue.getInfo();
                fileStatusFileDescription = fileStatusGetValue.getFileDescription();
                fileStatusShowDismissBtn = fileStatusGetValue.getShowDismissBtn();
                fileStatusShowProgressBar = fileStatusGetValue.getShowProgressBar();
            }
            // Turns the status's color resource id into a color int using the root view's context.
            fileStatusColorRes1 = ContextCompat.getColor(getRoot().getContext(), fileStatusColorRes);
            // the info text takes the place of the progress bar
            infoTextVisible = !fileStatusShowProgressBar;
        }
        // Rewraps only when the cancel listener changed or on a full rebind; the wrapper is
        // created once and reused. A null listener leaves the local null, which clears the
        // button's listener below.
        if ((dirtyFlags & 0x48L) != 0 && cancelClickListener != null) {
            if (cancelClickListenerImpl == null) {
                cancelClickListenerImpl = new app.chat.binding.FileUploadChatItemBinding.CancelClickListener();
            }
            cancelClickListenerImplSetListenerCancelClickListener = cancelClickListenerImpl.setListener(cancelClickListener);
        }
        // Same wrapping for the item click listener, under bit 0x10 or a full rebind.
        if ((dirtyFlags & 0x50L) != 0 && clickListener != null) {
            if (clickListenerImpl == null) {
                clickListenerImpl = new app.chat.binding.FileUploadChatItemBinding.ItemClickListener();
            }
            clickListenerImplSetListenerClickListener = clickListenerImpl.setListener(clickListener);
        }
        // 0x60 means the message changed or a full rebind.
        long dirtyFlagsAndLong1 = dirtyFlags & 0x60L;
        if (dirtyFlagsAndLong1 != 0) {
            if (chatMessage != null) {
                chatMessageCorespondent = chatMessage.getCorespondent();
                chatMessageFileName = chatMessage.getFileName();
                chatMessageHourMinuteFormated = chatMessage.getHourMinuteFormated();
                chatMessageUploadFileTask = chatMessage.getUploadFileTask();
            }
            // A null message, or any correspondent other than Sent, counts as not sent: start
            // alignment and the left timestamp color.
            chatMessageCorespondentSentBoolean = (chatMessageCorespondent == ChatMessage.Corespondent.Sent);
            if (dirtyFlagsAndLong1 != 0) {
                if (chatMessageCorespondentSentBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            // Without an upload task the progress stays 0, so the bar is reset to 0.
            if (chatMessageUploadFileTask != null) {
                chatMessageUploadFileTaskProgressInt = chatMessageUploadFileTask.getProgressInt();
            }
            // Sent messages take the right-side theme timestamp color, others the left one,
            // resolved through the timestamp view's context.
            ColorsChatAppThemeTimestampRightViewTimestampText = ViewDataBinding.getColorFromResource(timestampText, chatMessageCorespondentSentBoolean ? ColorRes.chat_app_theme_timestamp_right : ColorRes.timestamp_left);
        }

        // The same wrapped listener serves both the content and item layouts.
        if ((dirtyFlags & 0x50L) != 0) {
            this.contentLayout.setOnClickListener(clickListenerImplSetListenerClickListener);
            this.itemLayout.setOnClickListener(clickListenerImplSetListenerClickListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Sent rows align file info and timestamp to the end, received rows to the start.
            ViewExtensionsKtKt.setAlignEnd(this.fileLayout, chatMessageCorespondentSentBoolean);
            TextViewBindingAdapter.setText(this.fileNameText, chatMessageFileName);
            // Progress is written together with the message fields, so it changes only under bit
            // 0x20 or 0x40, not when the status changes.
            this.uploadProgressBar.setProgress(chatMessageUploadFileTaskProgressInt);
            TextViewBindingAdapter.setText(this.timestampText, chatMessageHourMinuteFormated);
            this.timestampText.setTextColor(ColorsChatAppThemeTimestampRightViewTimestampText);
            ViewExtensionsKtKt.setAlignEnd(this.timestampText, chatMessageCorespondentSentBoolean);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // A null value here removes the cancel button's click listener.
            this.cancelButton.setOnClickListener(cancelClickListenerImplSetListenerCancelClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Cancel button visibility follows showDismissBtn alone, independent of the progress
            // bar.
            ViewExtensionsKtKt.setVisible(this.cancelButton, fileStatusShowDismissBtn);
            TextViewBindingAdapter.setText(this.descriptionText, fileStatusFileDescription);
            this.descriptionText.setTextColor(fileStatusColorRes1);
            // The progress bar and info text get opposite flags, so one of them is always
            // requested visible and the other hidden.
            ViewExtensionsKtKt.setVisible(this.uploadProgressBar, fileStatusShowProgressBar);
            TextViewBindingAdapter.setText(this.infoText, fileStatusInfo);
            ViewExtensionsKtKt.setVisible(this.infoText, infoTextVisible);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial -1 and the 0x40 from invalidateAll,
            // until executeBindings clears them.
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them; nothing is lost, since 0x40
                // matches every group mask.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    // listener class

    public static class CancelClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        /**
         * Returns this for a non-null listener and null otherwise, so passing the result to
         * setOnClickListener clears the view's listener when there is none.
         */
        public app.chat.binding.FileUploadChatItemBinding.CancelClickListener setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return (listener) == (null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Enter and exit hooks bracket the delegate call, and the finally block runs the exit
            // even if the delegate throws.
            com.dynatrace.android.callback.Callback.onClick_ENTER(view);
            try {
            // Reached only while attached, and the wrapper is attached only after setListener got
            // a non-null listener.
            this.listener.onClick(view);
            } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            }
        }
    }
    /**
     * Same delegation and hooks as CancelClickListener, used for the content and item layout
     * clicks.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        public app.chat.binding.FileUploadChatItemBinding.ItemClickListener setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return (listener) == (null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            com.dynatrace.android.callback.Callback.onClick_ENTER(view);
            try {
            this.listener.onClick(view);
            } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            }
        }
    }
}
