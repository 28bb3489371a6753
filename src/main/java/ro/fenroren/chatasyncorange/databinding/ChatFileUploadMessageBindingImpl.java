/*
 * Binds one chat row for a file upload by copying a ChatMessage, an observable FileStatus and two
 * click listeners onto the views of a mapped layout. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. A set() on the registered FileStatus observable reaches
 * onFieldChange and sets the same bit. executeBindings later takes and clears the bits under the
 * lock, then updates only the view groups whose mask intersects them. Every read and write of
 * mDirtyFlags is synchronized on this, so a bit set during a pass is kept for the next one.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dynatrace.android.callback.Callback;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;

/**
 * Bits in mDirtyFlags: 0x1 status colour, 0x2 progress, 0x4 fileStatus, 0x8 cancel listener, 0x10
 * click listener, 0x20 chatMessage and 0x40 full invalidation. executeBindings tests the masks
 * 0x44, 0x48, 0x50 and 0x60, so 0x40 on its own triggers every block.
 */
public class ChatFileUploadMessageBindingImpl extends ChatFileUploadMessageBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the icon view's id to slot 9 of the bindings array, while the other slots are found
        // through the binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chatFileUploadMessageContentIcon, 9);
    }
    // views
    private final android.widget.TextView mboundView8;
    /**
     * Views with no public field: mboundView7 shows the FileStatus info text and swaps visibility
     * with the progress bar, and mboundView8 shows the message's hour and minute.
     */
    private final android.widget.TextView mboundView7;
    /**
     * Root of the row, slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private ro.fenroren.chatasyncorange.databinding.ChatFileUploadMessageBindingImpl.OnClickListenerImpl1 mOldCancelClickListenerAndroidViewViewOnClickListener;
    /**
     * Cached stub wrappers, created on the first bind with a non-null listener and reused
     * afterwards, so the views keep getting the same listener object.
     */
    private ro.fenroren.chatasyncorange.databinding.ChatFileUploadMessageBindingImpl.OnClickListenerImpl mOldClickListenerAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 10-slot array (indices 0 to 9), which the private
     * constructor then unpacks.
     */
    public ChatFileUploadMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChatFileUploadMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots (0, 1, 2) that onFieldChange dispatches on. Each
        // index is cast to a fixed view type, so pointing an index at a different view throws
        // ClassCastException here.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clears the layout tags that mapBindings used to locate each view, since they are not
        // needed after mapping.
        this.chatFileUploadMessageContent.setTag(null);
        this.chatFileUploadMessageFileCloseBtn.setTag(null);
        this.chatFileUploadMessageFileSize.setTag(null);
        this.chatFileUploadMessageName.setTag(null);
        this.chatFileUploadMessageProgressBar.setTag(null);
        this.chatFileUploadMessageStatus.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding as the root's tag so it can later be found from the view.
        setRootTag(root);
        // Forces the first executeBindings pass to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 is in every mask that executeBindings
                // tests and so covers any other pending bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id, and an unknown id returns false so the caller can tell no
        // variable matched. A value of the wrong class throws ClassCastException at its cast,
        // while null passes through to the setter.
        boolean variableSet = true;
        if (BindingIds.downloadStatusColor == variableId) {
            setDownloadStatusColor((androidx.databinding.ObservableInt) variable);
        }
        else if (BindingIds.downloadProgress == variableId) {
            setDownloadProgress((androidx.databinding.ObservableInt) variable);
        }
        else if (BindingIds.fileStatus == variableId) {
            // The generic type is not checked at runtime, so a field holding another type only
            // fails when executeBindings reads get().
            setFileStatus((androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder.FileStatus>) variable);
        }
        else if (BindingIds.cancelClickListener == variableId) {
            setCancelClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BindingIds.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BindingIds.chatMessage == variableId) {
            setChatMessage((ro.fenroren.chatasyncorange.data.ChatMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    private boolean onChangeDownloadStatusColor(androidx.databinding.ObservableInt DownloadStatusColor, int fieldId) {
        // Only a whole-object change (BindingIds._all) marks the row dirty. ObservableInt and
        // ObservableField report set() that way, and any other field id is ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeDownloadStatusColor, with bit 0x2.
     */
    private boolean onChangeDownloadProgress(androidx.databinding.ObservableInt DownloadProgress, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, the same bit setFileStatus sets, so a set() on the observable and replacing the
     * observable refresh the same views.
     */
    private boolean onChangeFileStatus(androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder.FileStatus> FileStatus, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and in this class only
        // setFileStatus registers one (slot 2). An unknown slot returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadStatusColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFileStatus((androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder.FileStatus>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setDownloadStatusColor(@Nullable androidx.databinding.ObservableInt DownloadStatusColor) {
        // Stores the reference only: with no registration, dirty bit or rebind request, changing
        // it does not by itself update any view.
        this.mDownloadStatusColor = DownloadStatusColor;
    }

    @Override
    public void setDownloadProgress(@Nullable androidx.databinding.ObservableInt DownloadProgress) {
        // Same as setDownloadStatusColor. The bar's progress is read from the chat message's
        // upload task, not from this value.
        this.mDownloadProgress = DownloadProgress;
    }

    @Override
    public void setFileStatus(@Nullable androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder.FileStatus> FileStatus) {
        // Moves the change listener from the previous observable to this one, so later set() calls
        // reach onChangeFileStatus through slot 2.
        updateRegistration(2, FileStatus);
        this.mFileStatus = FileStatus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding's own fileStatus property, separate from the view
        // refresh that requestRebind schedules.
        notifyPropertyChanged(BindingIds.fileStatus);
        super.requestRebind();
    }

    @Override
    public void setCancelClickListener(@Nullable android.view.View.OnClickListener CancelClickListener) {
        this.mCancelClickListener = CancelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.cancelClickListener);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.clickListener);
        super.requestRebind();
    }

    @Override
    public void setChatMessage(@Nullable ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
        // ChatMessage is not observed, so changes inside the same object, such as upload progress,
        // show only after this setter or invalidateAll runs again.
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setter that runs after this point sets a fresh bit
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once so every block of this pass works from the same
        // values.
        androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder.FileStatus> fileStatus = mFileStatus;
        android.view.View.OnClickListener cancelClickListener = mCancelClickListener;
        int fileStatusColor = 0;
        java.lang.String fileStatusDescription = null;
        java.lang.String chatMessageHourMinuteFormated = null;
        boolean fileStatusShowDismissBtn = false;
        android.view.View.OnClickListener clickListener = mClickListener;
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;
        int fileStatusColorRes = 0;
        android.graphics.drawable.Drawable chatFileUploadMessageStatusjavaLangObjectNullChatFileUploadMessageStatusAndroidDrawableChatLeftMessageBottomChatFileUploadMessageStatusAndroidDrawableChatRightMessageBottom = null;
        boolean fileStatusShowProgressBar = false;
        java.lang.String fileStatusInfo = null;
        int downloadProgressIntValueChatFileUploadMessageProgressBarAndroidProgress = 0;
        int chatFileUploadMessageProgressBarAndroidVisibilityFileStatusShowProgressBar0Visible = 0;
        android.graphics.drawable.Drawable chatFileUploadMessageContentjavaLangObjectNullChatFileUploadMessageContentAndroidDrawableChatLeftMessageTopChatFileUploadMessageContentAndroidDrawableChatRightMessageTop = null;
        int fileStatusShowDismissBtnChatFileUploadMessageFileCloseBtnAndroidVisibilityFileStatusShowDismissBtnVisibleInvisible = 0;
        ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent chatMessageCorespondent = null;
        boolean isSent = false;
        java.lang.String chatMessageFileName = null;
        int mboundView7AndroidVisibilityFileStatusShowProgressBarInvisibleVisible = 0;
        ro.fenroren.chatasyncorange.adapter.FileUploadChatBinderHolder.FileStatus fileStatusValue = null;
        ro.fenroren.chatasyncorange.data.UploadFileTask chatMessageUploadFileTask = null;
        ro.fenroren.chatasyncorange.databinding.ChatFileUploadMessageBindingImpl.OnClickListenerImpl1 cancelClickListenerAndroidViewViewOnClickListener = null;
        ro.fenroren.chatasyncorange.databinding.ChatFileUploadMessageBindingImpl.OnClickListenerImpl clickListenerAndroidViewViewOnClickListener = null;

        // 0x44 means fileStatus changed or a full invalidation. With a null observable or a null
        // value the locals keep their defaults, so the close button and progress bar become
        // INVISIBLE and mboundView7 VISIBLE.
        if ((dirtyFlags & 0x44L) != 0) {


                if (fileStatus != null) {
                    // read fileStatus.get()
                    fileStatusValue = fileStatus.get();
                }


                // getColorRes is a colour resource id, which ContextCompat.getColor below turns
                // into the colour int used for the file-size text.
                if (fileStatusValue != null) {
                    // read fileStatusValue.getInfo()
                    fileStatusInfo = fileStatusValue.getInfo();
                    // read fileStatusValue.getFileDescription()
                    fileStatusDescription = fileStatusValue.getFileDescription();
                    // read fileStatusValue.getShowDismissBtn()
                    fileStatusShowDismissBtn = fileStatusValue.getShowDismissBtn();
                    // read fileStatusValue.getShowProgressBar()
                    fileStatusShowProgressBar = fileStatusValue.getShowProgressBar();
                    // read fileStatusValue.getColorRes()
                    fileStatusColorRes = fileStatusValue.getColorRes();
                }
                // Records the branch taken in the local flags: 0x40000 for a shown close button,
                // 0x20000 otherwise.
                if((dirtyFlags & 0x44L) != 0) {
                    if(fileStatusShowDismissBtn) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // Likewise 0x100 and 0x4000 for a shown progress bar, 0x80 and 0x2000 otherwise.
                if((dirtyFlags & 0x44L) != 0) {
                    if(fileStatusShowProgressBar) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read fileStatusShowDismissBtn ? View.VISIBLE : View.INVISIBLE
                fileStatusShowDismissBtnChatFileUploadMessageFileCloseBtnAndroidVisibilityFileStatusShowDismissBtnVisibleInvisible = ((fileStatusShowDismissBtn) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read fileStatusShowProgressBar ? View.VISIBLE : View.INVISIBLE
                chatFileUploadMessageProgressBarAndroidVisibilityFileStatusShowProgressBar0Visible = ((fileStatusShowProgressBar) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read fileStatusShowProgressBar ? View.INVISIBLE : View.VISIBLE
                mboundView7AndroidVisibilityFileStatusShowProgressBarInvisibleVisible = ((fileStatusShowProgressBar) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read ContextCompat.getColor(getRoot().getContext(), fileStatusColorRes)
                fileStatusColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), fileStatusColorRes);
        }
        // 0x48 means the cancel listener changed or a full invalidation. A null listener leaves
        // the local null, so the close button's listener is cleared below.
        if ((dirtyFlags & 0x48L) != 0) {
            if (cancelClickListener != null) {
                // the listener stub is created once and reused on every rebind
                cancelClickListenerAndroidViewViewOnClickListener = (((mOldCancelClickListenerAndroidViewViewOnClickListener == null) ? (mOldCancelClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : (mOldCancelClickListenerAndroidViewViewOnClickListener)).setValue(cancelClickListener));
            }
        }
        // 0x50 works the same for the general click listener, which is later applied to both the
        // content and the status areas.
        if ((dirtyFlags & 0x50L) != 0) {
            if (clickListener != null) {
                clickListenerAndroidViewViewOnClickListener = (((mOldClickListenerAndroidViewViewOnClickListener == null) ? (mOldClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mOldClickListenerAndroidViewViewOnClickListener)).setValue(clickListener));
            }
        }
        // 0x60 means chatMessage changed or a full invalidation. A null message leaves the texts
        // null, the progress 0 and isSent false.
        if ((dirtyFlags & 0x60L) != 0) {


                if (chatMessage != null) {
                    // read chatMessage.getCorespondent()
                    chatMessageCorespondent = chatMessage.getCorespondent();
                    // read chatMessage.getHourMinuteFormated()
                    chatMessageHourMinuteFormated = chatMessage.getHourMinuteFormated();
                    // read chatMessage.getUploadFileTask()
                    chatMessageUploadFileTask = chatMessage.getUploadFileTask();
                    // read chatMessage.getFileName()
                    chatMessageFileName = chatMessage.getFileName();
                }


                // read chatMessage.getCorespondent() == Corespondent.Sent
                isSent = (chatMessageCorespondent) == (ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent.Sent);
                // Example: Corespondent.Sent gives the right-hand top and bottom drawables, and
                // any other value, including null, gives the left-hand ones.
                if((dirtyFlags & 0x60L) != 0) {
                    if(isSent) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                // Progress comes from the message's upload task and stays 0 when there is no task.
                if (chatMessageUploadFileTask != null) {
                    // read chatMessage.getUploadFileTask().getProgressInt()
                    downloadProgressIntValueChatFileUploadMessageProgressBarAndroidProgress = chatMessageUploadFileTask.getProgressInt();
                }
                // read isSent ? @drawable/chat_right_message_top : @drawable/chat_left_message_top
                chatFileUploadMessageContentjavaLangObjectNullChatFileUploadMessageContentAndroidDrawableChatLeftMessageTopChatFileUploadMessageContentAndroidDrawableChatRightMessageTop = getDrawableFromResource(chatFileUploadMessageContent, ((isSent) ? (R.drawable.chat_right_message_top) : (R.drawable.chat_left_message_top)));
                // read isSent ? @drawable/chat_right_message_bottom : @drawable/chat_left_message_bottom
                chatFileUploadMessageStatusjavaLangObjectNullChatFileUploadMessageStatusAndroidDrawableChatLeftMessageBottomChatFileUploadMessageStatusAndroidDrawableChatRightMessageBottom = ((isSent) ? (getDrawableFromResource(chatFileUploadMessageStatus, R.drawable.chat_right_message_bottom)) : (getDrawableFromResource(chatFileUploadMessageStatus, R.drawable.chat_left_message_bottom)));
        }


        // Applies the message values: bubble drawables, file name, progress and time, with isSent
        // passed to setParentEnd for both the content and the time text.
        if ((dirtyFlags & 0x60L) != 0) {

            ViewBindingAdapter.setBackground(this.chatFileUploadMessageContent, chatFileUploadMessageContentjavaLangObjectNullChatFileUploadMessageContentAndroidDrawableChatLeftMessageTopChatFileUploadMessageContentAndroidDrawableChatRightMessageTop);
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.setParentEnd(this.chatFileUploadMessageContent, isSent);
            TextViewBindingAdapter.setText(this.chatFileUploadMessageName, chatMessageFileName);
            // Progress is written whenever the message is rebound, even while the bar is
            // INVISIBLE.
            this.chatFileUploadMessageProgressBar.setProgress(downloadProgressIntValueChatFileUploadMessageProgressBarAndroidProgress);
            ViewBindingAdapter.setBackground(this.chatFileUploadMessageStatus, chatFileUploadMessageStatusjavaLangObjectNullChatFileUploadMessageStatusAndroidDrawableChatLeftMessageBottomChatFileUploadMessageStatusAndroidDrawableChatRightMessageBottom);
            TextViewBindingAdapter.setText(this.mboundView8, chatMessageHourMinuteFormated);
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.setParentEnd(this.mboundView8, isSent);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.chatFileUploadMessageContent.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
            this.chatFileUploadMessageStatus.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.chatFileUploadMessageFileCloseBtn.setOnClickListener(cancelClickListenerAndroidViewViewOnClickListener);
        }
        // Applies the status values. The progress bar and mboundView7 get opposite visibilities,
        // so exactly one shows; for example, showProgressBar true gives the bar VISIBLE and the
        // info text INVISIBLE.
        if ((dirtyFlags & 0x44L) != 0) {

            this.chatFileUploadMessageFileCloseBtn.setVisibility(fileStatusShowDismissBtnChatFileUploadMessageFileCloseBtnAndroidVisibilityFileStatusShowDismissBtnVisibleInvisible);
            TextViewBindingAdapter.setText(this.chatFileUploadMessageFileSize, fileStatusDescription);
            // Colour int resolved from the FileStatus colour resource.
            this.chatFileUploadMessageFileSize.setTextColor(fileStatusColor);
            this.chatFileUploadMessageProgressBar.setVisibility(chatFileUploadMessageProgressBarAndroidVisibilityFileStatusShowProgressBar0Visible);
            TextViewBindingAdapter.setText(this.mboundView7, fileStatusInfo);
            this.mboundView7.setVisibility(mboundView7AndroidVisibilityFileStatusShowProgressBarInvisibleVisible);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Delegate that receives each click this stub gets.
         */
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null delegate so no stub is handed to a view, otherwise returns this
         * so the call can be chained.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The Callback hooks bracket the delegate call, and the finally block makes the exit
            // hook run even when the delegate throws.
            Callback.onClick_ENTER(arg0);
            try {
        this.value.onClick(arg0);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
    /**
     * A separate class, so the cancel button keeps its own delegate independent of the general
     * click listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            Callback.onClick_ENTER(arg0);
            try {
        this.value.onClick(arg0);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
}
