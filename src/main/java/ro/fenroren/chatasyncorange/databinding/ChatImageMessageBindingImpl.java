/*
 * Binds one image message row of a chat list: a ChatMessage, an observable download progress, an
 * observable file status and two click listeners drive the bubble drawables, side, image, name,
 * time, progress bar, close button and status texts. Each setter stores its variable, sets its bit
 * in mDirtyFlags and requests a rebind. The observable ones are also registered, so their later
 * changes reach onFieldChange and set the same bit. executeBindings then takes and clears the
 * flags under the object's lock and updates only the view groups whose masks intersect them, with
 * 0x80 standing for a full rebind.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dynatrace.android.callback.Callback;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;

public class ChatImageMessageBindingImpl extends ChatImageMessageBinding  {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are listed here so mapBindings puts them
        // in a fixed slot; the content icon lands at index 11, the last of the 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chatDocumentMessageContentIcon, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views without ids are known only by their slot in the bindings array: slot 10 receives the
     * message time and slot 7 the file status info text.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView7;
    // variables
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Cached wrapper listeners, created on first need in executeBindings and reused by every later
     * pass, so a new listener only swaps the wrapper's delegate.
     */
    private OnClickListenerImpl1 mCancelClickListenerOnClickAndroidViewViewOnClickListener;

    public ChatImageMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 12-slot array with the views, using sViewsWithIds for
        // the id-only ones; the private constructor then hands those slots to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChatImageMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, ids 0 to 2, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[8]
            );
        // mapBindings finds views through their layout tags; once every view sits in its slot,
        // those tags are reset to null.
        this.chatDocumentMessageContent.setTag(null);
        this.chatDocumentMessageContentImage.setTag(null);
        this.chatDocumentMessageFileCloseBtn.setTag(null);
        this.chatDocumentMessageFileProgressBar.setTag(null);
        this.chatDocumentMessageFileSize.setTag(null);
        this.chatDocumentMessageName.setTag(null);
        this.chatDocumentMessageStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.view2.setTag(null);
        // Ties this binding to root, so later lookups of the binding for that view find this
        // instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit: every mask in executeBindings (0x82, 0x84, 0x90,
                // 0xa0, 0xc0) includes it, so this one bit refreshes every view group.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed, including the all-ones value the field
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a value by its BindingIds id to the typed setter. An unknown id returns false
        // and changes nothing, while a value of the wrong type fails in the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BindingIds.imageDownloaded == variableId) {
            setImageDownloaded((Boolean) variable);
        }
        else if (BindingIds.downloadStatusColor == variableId) {
            setDownloadStatusColor((androidx.databinding.ObservableInt) variable);
        }
        else if (BindingIds.downloadProgress == variableId) {
            setDownloadProgress((androidx.databinding.ObservableInt) variable);
        }
        else if (BindingIds.fileStatus == variableId) {
            setFileStatus((androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus>) variable);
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

    @Override
    public void setImageDownloaded(@Nullable Boolean ImageDownloaded) {
        this.mImageDownloaded = ImageDownloaded;
    }
    @Override
    public void setDownloadStatusColor(@Nullable androidx.databinding.ObservableInt DownloadStatusColor) {
        this.mDownloadStatusColor = DownloadStatusColor;
    }
    @Override
    public void setDownloadProgress(@Nullable androidx.databinding.ObservableInt DownloadProgress) {
        // Local field 1: the change listener moves from the previous observable to this one, so
        // later set() calls on it reach onChangeDownloadProgress; bit 0x2 then schedules the
        // progress bar update.
        updateRegistration(1, DownloadProgress);
        this.mDownloadProgress = DownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged tells listeners of this binding that the variable changed;
        // requestRebind schedules executeBindings rather than running it now.
        notifyPropertyChanged(BindingIds.downloadProgress);
        super.requestRebind();
    }
    @Override
    public void setFileStatus(@Nullable androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus> FileStatus) {
        // Local field 2, bit 0x4: a file status change redraws the progress bar, close button,
        // size text and info text.
        updateRegistration(2, FileStatus);
        this.mFileStatus = FileStatus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.fileStatus);
        super.requestRebind();
    }
    @Override
    public void setCancelClickListener(@Nullable android.view.View.OnClickListener CancelClickListener) {
        // This listener is not observed, so only a new call to this setter marks bit 0x10.
        this.mCancelClickListener = CancelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.cancelClickListener);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Bit 0x20 drives the click listener shared by the content and status views.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.clickListener);
        super.requestRebind();
    }
    @Override
    public void setChatMessage(@Nullable ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
        // Bit 0x40. This setter registers no observer, so changes inside the same message object
        // are shown only after another setChatMessage or invalidateAll.
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change callback by the local field id that was given to updateRegistration; an
        // unknown id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadStatusColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFileStatus((androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloadStatusColor(androidx.databinding.ObservableInt DownloadStatusColor, int fieldId) {
        // Observable primitives and fields report changes as BindingIds._all. Any other id is not treated
        // as a change.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is due.
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadProgress(androidx.databinding.ObservableInt DownloadProgress, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileStatus(androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus> FileStatus, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so each pass works on one consistent set of values.
        androidx.databinding.ObservableInt downloadProgress = mDownloadProgress;
        androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus> fileStatus = mFileStatus;
        int downloadProgressGetValue = 0;
        java.lang.String fileStatusInfo = null;
        java.lang.String fileStatusFileDescription = null;
        java.lang.String chatMessageHourMinuteFormated = null;
        android.view.View.OnClickListener cancelClickListener = mCancelClickListener;
        int fileStatusColorRes = 0;
        android.view.View.OnClickListener clickListener = mClickListener;
        int fileStatusShowProgressBarViewVISIBLEViewINVISIBLE = 0;
        ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus fileStatusGetValue = null;

        boolean fileStatusShowProgressBar = false;
        int fileStatusShowProgressBarViewINVISIBLEViewVISIBLE = 0;
        java.lang.String chatMessageFileName = null;
        java.lang.Long chatMessageFileSize = null;
        int contextCompatGetColorGetRootGetContextFileStatusColorRes = 0;
        OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 cancelClickListenerOnClickAndroidViewViewOnClickListener = null;
        boolean chatMessageCorespondentSent = false;
        Drawable chatMessageCorespondentSentDrawableChatRightMessageBottomDrawableChatLeftMessageBottom = null;
        Drawable chatMessageCorespondentSentDrawableChatRightMessageTopDrawableChatLeftMessageTop = null;
        ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent chatMessageCorespondent = null;
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;

        // 0x82 is the progress bit 0x2 or the full-rebind bit. A null observable leaves the
        // progress value at 0.
        if ((dirtyFlags & 0x82L) != 0) {
            if(downloadProgress != null) {
                // read downloadProgress.getValue()
                downloadProgressGetValue = downloadProgress.get();
            }
        }
        // 0x84 is the file status bit or the full-rebind bit. A null field or null value leaves
        // showProgressBar false, so the close button and progress bar go INVISIBLE and the info
        // text VISIBLE.
        if ((dirtyFlags & 0x84L) != 0) {
            if(fileStatus != null) {
                // read fileStatus.getValue()
                fileStatusGetValue = fileStatus.get();
            }


            if((dirtyFlags & 0x84L) != 0) {
                if(fileStatusGetValue != null) {
                    // read fileStatus.getValue().info
                    fileStatusInfo = fileStatusGetValue.getInfo();
                    // read fileStatus.getValue().fileDescription
                    fileStatusFileDescription = fileStatusGetValue.getFileDescription();
                    // read fileStatus.getValue().getShowProgressBar()
                    fileStatusShowProgressBar = fileStatusGetValue.getShowProgressBar();
                    // read fileStatus.getValue().getColorRes()
                    fileStatusColorRes = fileStatusGetValue.getColorRes();
                }
            }
            if((dirtyFlags & 0x84L) != 0) {
                // Records in the local copy which visibility branch was taken; these high bits are
                // never written back to mDirtyFlags.
                if(fileStatusShowProgressBar) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }

            // read fileStatus.getValue().getShowProgressBar() ? View.VISIBLE : View.INVISIBLE
            fileStatusShowProgressBarViewVISIBLEViewINVISIBLE = fileStatusShowProgressBar ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            // read fileStatus.getValue().getShowProgressBar() ? View.INVISIBLE : View.VISIBLE
            fileStatusShowProgressBarViewINVISIBLEViewVISIBLE = fileStatusShowProgressBar ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            // read ContextCompat.getColor(getRoot().getContext(), fileStatus.getValue().getColorRes())
            contextCompatGetColorGetRootGetContextFileStatusColorRes = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), fileStatusColorRes);
        }
        // 0x90 is the cancel listener bit or the full-rebind bit. A null listener leaves the local
        // null, so the close button's listener is cleared; otherwise the cached
        // OnClickListenerImpl1 gets the new delegate.
        if ((dirtyFlags & 0x90L) != 0) {


            if (cancelClickListener != null) {
                // read (cancelClickListener)::onClick
                cancelClickListenerOnClickAndroidViewViewOnClickListener = (((mCancelClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mCancelClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCancelClickListenerOnClickAndroidViewViewOnClickListener).setValue(cancelClickListener));
            }
        }
        // 0xa0 is the click listener bit or the full-rebind bit, handled the same way with the
        // cached OnClickListenerImpl.
        if ((dirtyFlags & 0xa0L) != 0) {


            if (clickListener != null) {
                // read (clickListener)::onClick
                clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
            }
        }
        // 0xc0 is the message bit or the full-rebind bit. With a null message, or a corespondent
        // other than Sent, the left-side drawables are chosen; == compares the enum constants by
        // identity.
        if ((dirtyFlags & 0xc0L) != 0) {
            if(chatMessage != null) {
                // read chatMessage.corespondent
                chatMessageCorespondent = chatMessage.getCorespondent();
                // read chatMessage.hourMinuteFormated
                chatMessageHourMinuteFormated = chatMessage.getHourMinuteFormated();
                // read chatMessage.fileName
                chatMessageFileName = chatMessage.getFileName();
                // read chatMessage.fileSize
                chatMessageFileSize = chatMessage.getFileSize();
            }


            // read chatMessage.corespondent == Corespondent.Sent
            chatMessageCorespondentSent = (chatMessageCorespondent) == (ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent.Sent);
            if((dirtyFlags & 0xc0L) != 0) {
                if(chatMessageCorespondentSent) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000L;
                }
            }

            // read chatMessage.corespondent == Corespondent.Sent ? @drawable/chat_right_message_bottom : @drawable/chat_left_message_bottom
            chatMessageCorespondentSentDrawableChatRightMessageBottomDrawableChatLeftMessageBottom = ((chatMessageCorespondentSent) ? (androidx.databinding.ViewDataBinding.getDrawableFromResource(chatDocumentMessageStatus, R.drawable.chat_right_message_bottom)) : (androidx.databinding.ViewDataBinding.getDrawableFromResource(chatDocumentMessageStatus, R.drawable.chat_left_message_bottom)));
            // read chatMessage.corespondent == Corespondent.Sent ? @drawable/chat_right_message_top : @drawable/chat_left_message_top
            chatMessageCorespondentSentDrawableChatRightMessageTopDrawableChatLeftMessageTop = ((chatMessageCorespondentSent) ? (androidx.databinding.ViewDataBinding.getDrawableFromResource(chatDocumentMessageContent, R.drawable.chat_right_message_top)) : (androidx.databinding.ViewDataBinding.getDrawableFromResource(chatDocumentMessageContent, R.drawable.chat_left_message_top)));
        }
        // View writes come only after all values are computed, and each group reuses the mask that
        // produced its values. Locals left at their defaults by a skipped block are therefore
        // never written to views.
        if ((dirtyFlags & 0x90L) != 0) {

            this.chatDocumentMessageFileCloseBtn.setOnClickListener(cancelClickListenerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // One wrapper serves both the content and status views, so a tap on either calls the
            // same listener.
            this.chatDocumentMessageContent.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.chatDocumentMessageStatus.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chatDocumentMessageContent, chatMessageCorespondentSentDrawableChatRightMessageTopDrawableChatLeftMessageTop);
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.setParentEnd(this.chatDocumentMessageContent, chatMessageCorespondentSent);
            // loadImageFromFile receives the file name and size; both are null when the message is
            // null.
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.loadImageFromFile(this.chatDocumentMessageContentImage, chatMessageFileName, chatMessageFileSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatDocumentMessageName, chatMessageFileName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chatDocumentMessageStatus, chatMessageCorespondentSentDrawableChatRightMessageBottomDrawableChatLeftMessageBottom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, chatMessageHourMinuteFormated);
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.setParentEnd(this.mboundView10, chatMessageCorespondentSent);
            // isImageReady receives the whole message, null included.
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.isImageReady(this.view2, chatMessage);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // For example, set(40) on the registered progress observable makes
            // onChangeDownloadProgress set 0x2. On the next pass 0x2 & 0x82 is non-zero, so the
            // bar shows 40, while the 0x84 and 0xc0 groups are skipped.
            this.chatDocumentMessageFileProgressBar.setProgress(downloadProgressGetValue);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // The close button and progress bar share one visibility and the info text takes the
            // opposite; INVISIBLE keeps their layout space, so the row does not shift.
            this.chatDocumentMessageFileCloseBtn.setVisibility(fileStatusShowProgressBarViewVISIBLEViewINVISIBLE);
            this.chatDocumentMessageFileProgressBar.setVisibility(fileStatusShowProgressBarViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatDocumentMessageFileSize, fileStatusFileDescription);
            // The color resource id from the file status is resolved to a color through
            // ContextCompat, using the root view's context.
            this.chatDocumentMessageFileSize.setTextColor(contextCompatGetColorGetRootGetContextFileStatusColorRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, fileStatusInfo);
            this.mboundView7.setVisibility(fileStatusShowProgressBarViewINVISIBLEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * A wrapper type whose single cached instance stays set on the views while only its
         * delegate changes.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null delegate makes the caller pass a null listener, so the
            // view drops click handling instead of holding a wrapper with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Callback enter and exit calls bracket the delegated click; the exit is in finally,
            // so it runs even when the delegate throws.
            Callback.onClick_ENTER(view);
            try {
                this.value.onClick(view);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
    /**
     * Same behavior as OnClickListenerImpl, kept as a separate type so the cancel listener has its
     * own cached instance.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            Callback.onClick_ENTER(view);
            try {
                this.value.onClick(view);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
