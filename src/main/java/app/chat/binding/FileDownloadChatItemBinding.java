/*
 * Data binding for a file-download chat row. It maps the inflated layout's views once, then keeps
 * them in step with a progress observable, a file-status observable, two click listeners and the
 * chat message. Setters and observable callbacks only record which inputs changed, as bits in
 * dirtyFlags, and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and touches only the views tied to them. The status sets the title text and color,
 * the info text, and whether the progress bar and action button or the info text show. The message
 * sets file name, time and alignment.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.ColorRes;
import app.resources.ViewIds;
import ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder;
import ro.fenroren.chatasyncorange.data.ChatMessage;
import ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt;

public class FileDownloadChatItemBinding extends ChatFileItemBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The content icon is looked up by its id and stored in slot 10 of the 11-slot array that
        // mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chatDocumentMessageContentIcon, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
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
    private app.chat.binding.FileDownloadChatItemBinding.CancelClickListener cancelClickListenerImpl;
    @Nullable
    private app.chat.binding.FileDownloadChatItemBinding.ItemClickListener clickListenerImpl;

    // one bit per observable (0x1 status color, 0x2 progress, 0x4 file status) and variable
    // (0x8 cancel listener, 0x10 click listener, 0x20 message); 0x40 rebinds everything
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an 11-slot array, indices 0 to 10, which the
     * private constructor unpacks by index.
     */
    public FileDownloadChatItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FileDownloadChatItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0, 1 and 2 in
        // onFieldChange; each cast relies on the layout putting that view type at that index.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageButton) bindings[7]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[5]
        );
        // Clearing each tag removes the marker mapBindings used to find the view, now that the
        // view has been found.
        this.chatFileItem.setTag(null);
        this.fileInfoLayout.setTag(null);
        this.actionButton.setTag(null);
        this.progressBar.setTag(null);
        this.fileName.setTag(null);
        this.fileSize.setTag(null);
        this.chatFileContent.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // Local field ids are the slots given to updateRegistration: 0 is status color, 1 is
        // progress, 2 is file status. Returning true makes ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadStatusColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFileStatus((ObservableField<FileChatBinderHolder.FileStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloadStatusColor(androidx.databinding.ObservableInt object, int fieldId) {
        // Only a change of the whole observable (the _all id) is tracked; any other field id
        // returns false and leaves the flags alone.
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
    private boolean onChangeFileStatus(ObservableField<FileChatBinderHolder.FileStatus> object, int fieldId) {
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
            setFileStatus((ObservableField<FileChatBinderHolder.FileStatus>) variable);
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
        // Moves the slot-1 observation to the new observable, so later set() calls on it reach
        // onChangeDownloadProgress; passing null stops observing.
        updateRegistration(1, DownloadProgress);
        this.progressValue = DownloadProgress;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // The bit is set before the rebind is queued, so the queued pass sees it.
        notifyPropertyChanged(app.resources.BindingIds.downloadProgress);
        super.requestRebind();
    }
    public void setFileStatus(@Nullable ObservableField<FileChatBinderHolder.FileStatus> FileStatus) {
        updateRegistration(2, FileStatus);
        this.fileStatus = FileStatus;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.resources.BindingIds.fileStatus);
        super.requestRebind();
    }
    public void setCancelClickListener(@Nullable View.OnClickListener CancelClickListener) {
        // Only the raw listener is stored here; executeBindings wraps it in CancelClickListener
        // and attaches it to the action button.
        this.feedbackPositiveHandler = CancelClickListener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.resources.BindingIds.cancelClickListener);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Bit 0x10 makes executeBindings rewrap this listener and set it on both the file item and
        // the content area.
        this.feedbackNegativeHandler = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.resources.BindingIds.clickListener);
        super.requestRebind();
    }
    public void setChatMessage(@Nullable ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
        // A plain reference, not observed: changes inside the message show only after this setter
        // or invalidateAll runs again.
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
        // Copy and clear the flags under the lock. A change arriving during this pass then sets
        // fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local snapshots of the inputs give the whole pass one consistent set of values.
        ObservableInt downloadProgress = this.progressValue;
        ObservableField<FileChatBinderHolder.FileStatus> fileStatus = this.fileStatus;
        View.OnClickListener cancelClickListener = this.feedbackPositiveHandler;
        View.OnClickListener clickListener = this.feedbackNegativeHandler;
        ChatMessage chatMessage = this.chatMessage;

        int downloadProgressGet = 0;
        FileChatBinderHolder.FileStatus fileStatusGetValue = null;
        String fileStatusInfo = null;
        int fileStatusColorRes = 0;
        String fileStatusFileDescription = null;
        boolean fileStatusShowProgressBar = false;
        int fileStatusColorRes1 = 0;
        int progressBarAndroidLetVisibility = 0;
        int infoTextAndroidLetVisibility = 0;
        ChatMessage.Corespondent chatMessageCorespondent = null;
        boolean chatMessageCorespondentSentBoolean = false;
        int ColorsChatAppThemeTimestampRightViewTimestampText = 0;
        String chatMessageFileName = null;
        String chatMessageHourMinuteFormated = null;
        app.chat.binding.FileDownloadChatItemBinding.CancelClickListener cancelClickListenerImplSetListenerCancelClickListener = null;
        app.chat.binding.FileDownloadChatItemBinding.ItemClickListener clickListenerImplSetListenerClickListener = null;

        // 0x42 means progress changed (0x2) or a full rebind (0x40). A null observable leaves
        // progress at 0, so after setDownloadProgress(null) the bar is reset to 0.
        if ((dirtyFlags & 0x42L) != 0 && downloadProgress != null) {
            downloadProgressGet = downloadProgress.get();
        }
        // 0x44 means file status changed or a full rebind; the same mask gates the status writes
        // further down.
        long dirtyFlagsAndLong4 = dirtyFlags & 0x44L;
        if (dirtyFlagsAndLong4 != 0) {
            if (fileStatus != null) {
                fileStatusGetValue = fileStatus.get();
            }
            // With a null observable or a null value, the texts stay null, the color res stays 0
            // and showProgressBar stays false, which selects the info-text layout.
            if (fileStatusGetValue != null) {
                fileStatusColorRes = fileStatusGetValue.getColorRes();
                fileStatusInfo = fileStatusGetValue.getInfo();
                fileStatusFileDescription = fileStatusGetValue.getFileDescription();
                fileStatusShowProgressBar = fileStatusGetValue.getShowProgressBar();
            }
            if (dirtyFlagsAndLong4 != 0) {
                if (fileStatusShowProgressBar) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }
            // Turns the status's color resource id into a color int using the root view's context.
            fileStatusColorRes1 = ContextCompat.getColor(getRoot().getContext(), fileStatusColorRes);
            // progress bar and cancel button are shown while downloading, the info text otherwise
            progressBarAndroidLetVisibility = fileStatusShowProgressBar ? View.VISIBLE : View.INVISIBLE;
            // INVISIBLE rather than GONE keeps each view's space, so the row does not shift when
            // the status flips. For example, showProgressBar true gives bar VISIBLE and info
            // INVISIBLE.
            infoTextAndroidLetVisibility = fileStatusShowProgressBar ? View.INVISIBLE : View.VISIBLE;
        }
        // Rewraps only when the cancel listener changed or on a full rebind; the wrapper is
        // created once and reused. A null listener leaves the local null, which clears the
        // button's click listener below.
        if ((dirtyFlags & 0x48L) != 0 && cancelClickListener != null) {
            if (cancelClickListenerImpl == null) {
                cancelClickListenerImpl = new app.chat.binding.FileDownloadChatItemBinding.CancelClickListener();
            }
            cancelClickListenerImplSetListenerCancelClickListener = cancelClickListenerImpl.setListener(cancelClickListener);
        }
        // Same wrapping for the item click listener, under bit 0x10 or a full rebind.
        if ((dirtyFlags & 0x50L) != 0 && clickListener != null) {
            if (clickListenerImpl == null) {
                clickListenerImpl = new app.chat.binding.FileDownloadChatItemBinding.ItemClickListener();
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
            }
            // A null message, or any correspondent other than Sent, counts as not sent. That gives
            // start alignment and the left timestamp color.
            chatMessageCorespondentSentBoolean = (chatMessageCorespondent == ChatMessage.Corespondent.Sent);
            if (dirtyFlagsAndLong1 != 0) {
                if (chatMessageCorespondentSentBoolean) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            // Resolves the color through the timestamp view's context: sent messages use the
            // right-side theme color, others the left one.
            ColorsChatAppThemeTimestampRightViewTimestampText = ViewDataBinding.getColorFromResource(timestampText, chatMessageCorespondentSentBoolean ? ColorRes.chat_app_theme_timestamp_right : ColorRes.timestamp_left);
        }

        // Views are written only for groups whose bits are set, after every value above was
        // computed.
        if ((dirtyFlags & 0x50L) != 0) {
            this.chatFileItem.setOnClickListener(clickListenerImplSetListenerClickListener);
            this.chatFileContent.setOnClickListener(clickListenerImplSetListenerClickListener);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Sent rows align file info and timestamp to the end and received rows to the start,
            // through the setAlignEnd extension.
            ViewExtensionsKtKt.setAlignEnd(this.fileInfoLayout, chatMessageCorespondentSentBoolean);
            // The message's file name is written to fileSize and its hour and minute text to the
            // timestamp.
            TextViewBindingAdapter.setText(this.fileSize, chatMessageFileName);
            TextViewBindingAdapter.setText(this.timestampText, chatMessageHourMinuteFormated);
            this.timestampText.setTextColor(ColorsChatAppThemeTimestampRightViewTimestampText);
            ViewExtensionsKtKt.setAlignEnd(this.timestampText, chatMessageCorespondentSentBoolean);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // A null value here removes the action button's click listener.
            this.actionButton.setOnClickListener(cancelClickListenerImplSetListenerCancelClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.actionButton.setVisibility(progressBarAndroidLetVisibility);
            this.progressBar.setVisibility(progressBarAndroidLetVisibility);
            // The status description goes into fileName in the status color, and the info text
            // gets the status info.
            TextViewBindingAdapter.setText(this.fileName, fileStatusFileDescription);
            this.fileName.setTextColor(fileStatusColorRes1);
            TextViewBindingAdapter.setText(this.infoText, fileStatusInfo);
            this.infoText.setVisibility(infoTextAndroidLetVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Passes the raw int; ProgressBar clamps it to its own range.
            this.progressBar.setProgress(downloadProgressGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 and the 0x40 from invalidateAll,
        // until executeBindings clears them.
        synchronized(this) {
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
         * Returns this for a non-null listener and null otherwise. The caller passes the result
         * straight to setOnClickListener, which clears the view's listener when there is none.
         */
        public app.chat.binding.FileDownloadChatItemBinding.CancelClickListener setListener(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return (listener) == (null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Enter and exit hooks bracket the delegate call, and the finally block runs the exit
            // even if the delegate throws.
            com.dynatrace.android.callback.Callback.onClick_ENTER(view);
            try {
            // Reached only while attached, and executeBindings attaches the wrapper only after
            // setListener got a non-null listener.
            this.listener.onClick(view);
            } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            }
        }
    }
    /**
     * Same delegation and hooks as CancelClickListener, used for clicks on the file item and the
     * content area.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        public app.chat.binding.FileDownloadChatItemBinding.ItemClickListener setListener(android.view.View.OnClickListener listener) {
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
