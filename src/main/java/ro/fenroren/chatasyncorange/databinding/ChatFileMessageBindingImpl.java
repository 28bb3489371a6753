/*
 * Binds one chat file message to the chat_file_message views: file name and time, bubble
 * backgrounds and side, download progress, status text and colour, and click handling. Each setter
 * stores its variable, sets its bit in mDirtyFlags and requests a rebind. The observable variables
 * are also registered by local field id, so a later set() on them arrives in onFieldChange, which
 * sets the same bit. executeBindings then takes and clears the flags under the lock, computes
 * values only for groups whose bit or the full-rebind bit 0x40 is set, and applies them to the
 * views. Click listeners reach the views through reusable stub objects that forward to the current
 * listener.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.R;

public class ChatFileMessageBindingImpl extends ChatFileMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the icon into slot 9 of the bindings array by its view id; it has no bound
        // expression, so it is found by id, while slots 0 to 8 are found through their binding
        // tags.
        sViewsWithIds.put(R.id.chatDocumentMessageContentIcon, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Slots 7 and 8 are not public fields: 7 shows the status info text and 8 the message time.
     */
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    /**
     * Created lazily and reused across rebinds; only the listener each one wraps changes.
     */
    private OnClickListenerImpl mCancelClickListenerOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClickListenerOnClickAndroidViewViewOnClickListener;

    public ChatFileMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 10-slot array, one entry per
        // tagged or id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ChatFileMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields: 0 for downloadStatusColor, 1 for
        // downloadProgress, 2 for fileStatus. The casts assume the slot order matches the layout,
        // and a mismatch fails here with ClassCastException.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clears the tags that were used to locate the views during mapping.
        this.chatDocumentMessageContent.setTag(null);
        this.chatDocumentMessageFileCloseBtn.setTag(null);
        this.chatDocumentMessageFileProgressBar.setTag(null);
        this.chatDocumentMessageFileSize.setTag(null);
        this.chatDocumentMessageName.setTag(null);
        this.chatDocumentMessageStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Marks root as belonging to this binding, which lets DataBindingUtil find this binding
        // again from the view.
        setRootTag(root);
        // Forces the first pass to compute every group, since no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x40 alone enables every group in executeBindings, so
                // any pending per-variable bits add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable by its BindingIds id to the typed setter; a value of the wrong type
        // throws ClassCastException, and an unknown id returns false with nothing changed.
        boolean variableSet = true;
        if (BindingIds.downloadStatusColor == variableId) {
            setDownloadStatusColor((androidx.databinding.ObservableInt) variable);
        }
        else if (BindingIds.downloadProgress == variableId) {
            setDownloadProgress((androidx.databinding.ObservableInt) variable);
        }
        else if (BindingIds.fileStatus == variableId) {
            setFileStatus((androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder.FileStatus>) variable);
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

    public void setDownloadStatusColor(@Nullable androidx.databinding.ObservableInt DownloadStatusColor) {
        this.mDownloadStatusColor = DownloadStatusColor;
    }
    public void setDownloadProgress(@Nullable androidx.databinding.ObservableInt DownloadProgress) {
        // Moves the slot-1 listener from any previous ObservableInt to the new one, so later set()
        // calls reach onFieldChange; passing null only unregisters.
        updateRegistration(1, DownloadProgress);
        this.mDownloadProgress = DownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of this binding; requestRebind only schedules
        // executeBindings, so several setters called in a row lead to a single pass.
        notifyPropertyChanged(BindingIds.downloadProgress);
        super.requestRebind();
    }
    public void setFileStatus(@Nullable androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder.FileStatus> FileStatus) {
        // Same registration as downloadProgress, on slot 2.
        updateRegistration(2, FileStatus);
        this.mFileStatus = FileStatus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.fileStatus);
        super.requestRebind();
    }
    public void setCancelClickListener(@Nullable android.view.View.OnClickListener CancelClickListener) {
        // A plain field, not observable: a new listener is picked up only through this setter,
        // under bit 0x8.
        this.mCancelClickListener = CancelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.cancelClickListener);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.clickListener);
        super.requestRebind();
    }
    public void setChatMessage(@Nullable ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
        // The message object is not observed, so changes inside the same ChatMessage reach the
        // views only if this setter is called again.
        this.mChatMessage = ChatMessage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the registered listeners with the local field id given to updateRegistration;
        // returning true tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadStatusColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFileStatus((androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder.FileStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloadStatusColor(androidx.databinding.ObservableInt object, int fieldId) {
        // ObservableInt and ObservableField report set() with BindingIds._all, so any other field id is
        // ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadProgress(androidx.databinding.ObservableInt object, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFileStatus(androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder.FileStatus> object, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a setter or observable change that
        // arrives during this pass sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass uses one set of values even
        // if a setter runs meanwhile.
        androidx.databinding.ObservableInt downloadProgress = mDownloadProgress;
        androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder.FileStatus> fileStatus = mFileStatus;
        android.view.View.OnClickListener cancelClickListener = mCancelClickListener;
        android.view.View.OnClickListener clickListener = mClickListener;
        ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = mChatMessage;
        int downloadProgressGet = 0;
        ro.fenroren.chatasyncorange.adapter.FileChatBinderHolder.FileStatus fileStatusGet = null;
        java.lang.String fileStatusFileDescription = null;
        java.lang.String fileStatusInfo = null;
        boolean chatMessageCorespondentSent = false;
        int fileStatusColorRes = 0;
        boolean fileStatusShowProgressBar = false;
        java.lang.String chatMessageFileName = null;
        android.graphics.drawable.Drawable chatMessageCorespondentSentChatMessageCorespondentChatRightMessageBottomChatMessageCorespondentChatLeftMessageBottom = null;
        int colorGetColorFileStatusHandlerColorRes = 0;
        int progressBarVisibilityFileStatuses = 0;
        ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent chatMessageCorespondent = null;
        int infoVisibilityFileStatuses = 0;
        android.graphics.drawable.Drawable chatMessageCorespondentSentChatMessageCorespondentChatRightMessageTopChatMessageCorespondentChatLeftMessageTop = null;
        java.lang.String chatMessageHourMinuteFormated = null;
        OnClickListenerImpl cancelClickListenerOnClick = null;
        OnClickListenerImpl1 clickListenerOnClick = null;

        // 0x42 is the downloadProgress bit 0x2 or the full rebind 0x40; a null ObservableInt
        // leaves progress at 0.
        if ((dirtyFlags & 0x42L) != 0) {



                if (downloadProgress != null) {
                    // read downloadProgress.get()
                    downloadProgressGet = downloadProgress.get();
                }
        }
        // Example: showProgressBar true makes the close button and progress bar VISIBLE and the
        // info text INVISIBLE, while false does the reverse; INVISIBLE keeps the view's space, so
        // the layout does not shift between the two states.
        if ((dirtyFlags & 0x44L) != 0) {



                // A null ObservableField or a null status keeps the defaults: no texts, colour
                // resource 0 and showProgressBar false.
                if (fileStatus != null) {
                    // read fileStatus.get()
                    fileStatusGet = fileStatus.get();
                }


                if (fileStatusGet != null) {
                    // read fileStatus.get().getColorRes()
                    fileStatusColorRes = fileStatusGet.getColorRes();
                    // read fileStatus.get().getInfo()
                    fileStatusInfo = fileStatusGet.getInfo();
                    // read fileStatus.get().getFileDescription()
                    fileStatusFileDescription = fileStatusGet.getFileDescription();
                    // read fileStatus.get().getShowProgressBar()
                    fileStatusShowProgressBar = fileStatusGet.getShowProgressBar();
                }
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


                // read ContextCompat.getColor(getRoot().getContext(), fileStatusColorRes)
                colorGetColorFileStatusHandlerColorRes = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), fileStatusColorRes);
            // read fileStatusShowProgressBar ? View.VISIBLE : View.INVISIBLE
            progressBarVisibilityFileStatuses = ((fileStatusShowProgressBar) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // read fileStatusShowProgressBar ? View.INVISIBLE : View.VISIBLE
            infoVisibilityFileStatuses = ((fileStatusShowProgressBar) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // 0x48 is the cancel listener bit or full rebind; when the listener is null,
        // cancelClickListenerOnClick stays null and the close button's listener is cleared.
        if ((dirtyFlags & 0x48L) != 0) {
                if (cancelClickListener != null) {
                    // reuse one listener stub wrapping cancelClickListener
                    if (mCancelClickListenerOnClickAndroidViewViewOnClickListener == null) {
                        mCancelClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    cancelClickListenerOnClick = mCancelClickListenerOnClickAndroidViewViewOnClickListener.setValue(cancelClickListener);
                }
        }
        // 0x50 is the click listener bit or full rebind, handled the same way for the content and
        // status areas.
        if ((dirtyFlags & 0x50L) != 0) {
                if (clickListener != null) {
                    // reuse one listener stub wrapping clickListener
                    if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                        mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    clickListenerOnClick = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        // 0x60 is the chatMessage bit or full rebind. Example: corespondent Sent picks
        // chat_right_message_top and bottom; any other value, or a null message, picks the left
        // drawables and leaves name and time null.
        if ((dirtyFlags & 0x60L) != 0) {



                if (chatMessage != null) {
                    // read chatMessage.getCorespondent()
                    chatMessageCorespondent = chatMessage.getCorespondent();
                    // read chatMessage.getFileName()
                    chatMessageFileName = chatMessage.getFileName();
                    // read chatMessage.getHourMinuteFormated()
                    chatMessageHourMinuteFormated = chatMessage.getHourMinuteFormated();
                }


                // read chatMessage.getCorespondent() == ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent.Sent
                chatMessageCorespondentSent = (chatMessageCorespondent) == (ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent.Sent);
            if((dirtyFlags & 0x60L) != 0) {
                if(chatMessageCorespondentSent) {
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


                // read ViewDataBinding.getDrawableFromResource(chatDocumentMessageStatus, chatMessageCorespondentSent ? R.drawable.chat_right_message_bottom : R.drawable.chat_left_message_bottom)
                chatMessageCorespondentSentChatMessageCorespondentChatRightMessageBottomChatMessageCorespondentChatLeftMessageBottom = ViewDataBinding.getDrawableFromResource(chatDocumentMessageStatus, chatMessageCorespondentSent ? R.drawable.chat_right_message_bottom : R.drawable.chat_left_message_bottom);
                // read ViewDataBinding.getDrawableFromResource(chatDocumentMessageContent, chatMessageCorespondentSent ? R.drawable.chat_right_message_top : R.drawable.chat_left_message_top)
                chatMessageCorespondentSentChatMessageCorespondentChatRightMessageTopChatMessageCorespondentChatLeftMessageTop = ViewDataBinding.getDrawableFromResource(chatDocumentMessageContent, chatMessageCorespondentSent ? R.drawable.chat_right_message_top : R.drawable.chat_left_message_top);
        }
        // Views are written only after every value is computed, group by group, using the same
        // masks as the computation above.
        if ((dirtyFlags & 0x44L) != 0) {

            this.chatDocumentMessageFileCloseBtn.setVisibility(progressBarVisibilityFileStatuses);
            this.chatDocumentMessageFileProgressBar.setVisibility(progressBarVisibilityFileStatuses);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatDocumentMessageFileSize, fileStatusFileDescription);
            // setTextColor takes the colour int resolved from the status colour resource against
            // the root's context, not the resource id.
            this.chatDocumentMessageFileSize.setTextColor(colorGetColorFileStatusHandlerColorRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, fileStatusInfo);
            this.mboundView7.setVisibility(infoVisibilityFileStatuses);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chatDocumentMessageContent, chatMessageCorespondentSentChatMessageCorespondentChatRightMessageTopChatMessageCorespondentChatLeftMessageTop);
            // setParentEnd gets the same Sent flag here and for the time text in slot 8, so the
            // bubble and its time follow one side.
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.setParentEnd(this.chatDocumentMessageContent, chatMessageCorespondentSent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatDocumentMessageName, chatMessageFileName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chatDocumentMessageStatus, chatMessageCorespondentSentChatMessageCorespondentChatRightMessageBottomChatMessageCorespondentChatLeftMessageBottom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, chatMessageHourMinuteFormated);
            ro.fenroren.chatasyncorange.utils.BindingAdaptersKt.setParentEnd(this.mboundView8, chatMessageCorespondentSent);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.chatDocumentMessageFileCloseBtn.setOnClickListener(cancelClickListenerOnClick);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Content and status areas share one stub, so a tap on either reaches the same
            // listener.
            this.chatDocumentMessageContent.setOnClickListener(clickListenerOnClick);
            this.chatDocumentMessageStatus.setOnClickListener(clickListenerOnClick);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // ProgressBar clamps the value to its range of 0 to max.
            this.chatDocumentMessageFileProgressBar.setProgress(downloadProgressGet);
        }
    }
    // Listener Stub Implementations
        public static class OnClickListenerImpl implements android.view.View.OnClickListener{
            /**
             * The wrapped listener; each rebind that has a non-null listener replaces it.
             */
            private android.view.View.OnClickListener value;
            public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
                this.value = value;
                // Returns null for a null value, so the caller can pass the result straight to
                // setOnClickListener and clear the view's listener.
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // ENTER and EXIT callbacks wrap each click, and the finally block runs EXIT even
                // when the wrapped listener throws.
                com.dynatrace.android.callback.Callback.onClick_ENTER(arg0);
                try {
                    this.value.onClick(arg0);
                } finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                }
            }
        }
        /**
         * Works the same as OnClickListenerImpl; it is a separate type for the general click
         * listener on the content and status areas.
         */
        public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
            private android.view.View.OnClickListener value;
            public OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                com.dynatrace.android.callback.Callback.onClick_ENTER(arg0);
                try {
                    this.value.onClick(arg0);
                } finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                }
            }
        }
    // dirty flag: bits 0x1-0x20 mark the variables, 0x40 marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
