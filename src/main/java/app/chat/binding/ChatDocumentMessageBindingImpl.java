/*
 * Binds a document chat message row. Setters store the message, the click listeners and two
 * observable holders, mark bits in a dirty mask and request a rebind; executeBindings later reads
 * only the values whose bits are set and writes them to the views. The observable holders are
 * registered under local field ids 1 and 2, so their change events come back through onFieldChange
 * and mark the same bits a setter would. Bit 0x80 is the full-rebind bit and is part of every mask
 * test, so after invalidateAll every view is written.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingIds;
import app.resources.ViewIds;
import ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder;

public class ChatDocumentMessageBindingImpl extends ChatDocumentMessageBinding {

  /**
   * There are no included layouts, so mapBindings only collects plain views from this layout.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Views that have an id but no binding expression are listed here with their slot in the
    // bindings array; the content icon takes slot 12, the last of the 13 slots passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.chatDocumentMessageContentIcon, 12);
  }
  // views
  @NonNull
  private final ConstraintLayout mRootLayout;
  /**
   * These two views are bound here but not exposed on the base class: timeView is slot 11 and
   * statusView is slot 8 of the bindings array.
   */
  @NonNull
  private final TextView timeView;
  @NonNull
  private final TextView statusView;
  // listeners
  private CancelClickListenerImpl mCancelClickListenerImpl;
  /**
   * Each wrapper is created the first time executeBindings needs it and then kept, so later
   * rebinds only swap its delegate.
   */
  private ClickListenerImpl mClickListenerImpl;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * Looks up the 13 view slots from the inflated root, then hands the array to the private
   * constructor, which casts each slot to its view type.
   */
  public ChatDocumentMessageBindingImpl(
      @Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the mask with exactly 0x80 rather than adding to it; because every mask test in
      // executeBindings includes 0x80, one pass rewrites all views.
      mDirtyFlags = 128;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the full-rebind bit, means some view is out of date.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variableValue) {
    // Dispatches by variable id and returns true for each id listed and false otherwise;
    // imageDownloaded and downloadStatusColor are accepted, but their setters store nothing, so a
    // true result alone does not show that the layout uses a variable.
    boolean variableSet = true;
    if (BindingIds.imageDownloaded == variableId) {
      setImageDownloaded((Boolean) variableValue);
    }
    else if (BindingIds.downloadStatusColor == variableId) {
      setDownloadStatusColor((androidx.databinding.ObservableInt) variableValue);
    }
    else if (BindingIds.downloadProgress == variableId) {
      setDownloadProgress((androidx.databinding.ObservableInt) variableValue);
    }
    else if (BindingIds.fileStatus == variableId) {
      setFileStatus((androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus>) variableValue);
    }
    else if (BindingIds.cancelClickListener == variableId) {
      setCancelClickListener((android.view.View.OnClickListener) variableValue);
    }
    else if (BindingIds.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variableValue);
    }
    else if (BindingIds.chatMessage == variableId) {
      setChatMessage((ro.fenroren.chatasyncorange.data.ChatMessage) variableValue);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Accepting the value without effect lets setVariable report the id as known; no flag is set and
   * no rebind is requested.
   */
  public void setImageDownloaded(@Nullable Boolean ImageDownloaded) {
    // not bound in this layout
  }
  public void setDownloadStatusColor(@Nullable androidx.databinding.ObservableInt DownloadStatusColor) {
    // not bound in this layout
  }
  public void setDownloadProgress(@Nullable androidx.databinding.ObservableInt DownloadProgress) {
    // Moves the local field 1 registration to the new holder and drops the old one, so later set
    // calls on the new ObservableInt reach onChangeDownloadProgress; a null holder leaves nothing
    // registered.
    updateRegistration(1, DownloadProgress);
    this.downloadProgress = DownloadProgress;
    synchronized (this) {
      // Bit 0x2 drives only the progress bar write in executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.downloadProgress);
    // requestRebind schedules executeBindings rather than running it now, so several setters
    // called in a row share one pass.
    super.requestRebind();
  }
  public void setFileStatus(@Nullable androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus> FileStatus) {
    // Registered under local field id 2; bit 0x4 covers the file description, its colour, the
    // status text, and the visibility of the cancel button, progress bar and status view.
    updateRegistration(2, FileStatus);
    this.fileStatus = FileStatus;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.fileStatus);
    super.requestRebind();
  }
  public void setCancelClickListener(@Nullable android.view.View.OnClickListener CancelClickListener) {
    this.cancelClickListener = CancelClickListener;
    synchronized (this) {
      // Bit 0x10 covers only the cancel button's listener.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.cancelClickListener);
    super.requestRebind();
  }
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized (this) {
      // Bit 0x20 covers the listener on both chatContentLayout and fileLayout.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingIds.clickListener);
    super.requestRebind();
  }
  public void setChatMessage(@Nullable ro.fenroren.chatasyncorange.data.ChatMessage ChatMessage) {
    this.message = ChatMessage;
    synchronized (this) {
      // Bit 0x40 covers the attachment image, the file name, the time, the alignment of the sender
      // layout and time view, and the card's file visibility.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BindingIds.chatMessage);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 is the status colour holder, 1 the
    // progress holder and 2 the file status holder; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeDownloadStatusColor((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeFileStatus((androidx.databinding.ObservableField<ImageChatBinderHolder.FileStatus>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDownloadStatusColor(androidx.databinding.ObservableInt DownloadStatusColor, int fieldId) {
    // Only a whole-object change, the _all id that ObservableInt and ObservableField send from
    // set, marks the bit; returning true makes the base class schedule a rebind.
    if (fieldId == BindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDownloadProgress(androidx.databinding.ObservableInt DownloadProgress, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFileStatus(androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus> FileStatus, int fieldId) {
    if (fieldId == BindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and then clearing under the lock means a setter that runs during this pass sets a
      // fresh bit and gets its own later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field variables
    final androidx.databinding.ObservableInt DownloadProgress = this.downloadProgress;
    final androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus> FileStatus = this.fileStatus;
    final android.view.View.OnClickListener cancelClickListener = this.cancelClickListener;
    final android.view.View.OnClickListener clickListener = this.clickListener;
    final ro.fenroren.chatasyncorange.data.ChatMessage chatMessage = this.message;
    // variables
    int downloadProgressGet = 0;
    ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus fileStatusGet = null;
    int fileStatusGetGetColorRes = 0;
    java.lang.String fileStatusGetGetInfo = null;
    java.lang.String fileStatusGetGetFileDescription = null;
    int fileStatusGetColor = 0;
    boolean notFileStatusGetShowProgressBar = false;
    CancelClickListenerImpl cancelClickListenerImpl = null;
    boolean fileStatusGetShowProgressBar = false;
    ClickListenerImpl clickListenerImpl = null;
    java.lang.String chatMessageFileName = null;
    java.lang.Long chatMessageFileSize = null;
    java.lang.String chatMessageGetHourMinuteFormated = null;
    boolean chatMessageCorespondentSentCorespondent = false;
    ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent chatMessageGetCorespondent = null;

    // get value
    if ((dirtyFlags & 0x82L) != 0) {
      if(DownloadProgress != null) {
        // read DownloadProgress.get()
        downloadProgressGet = DownloadProgress.get();
      }
    }
    if ((dirtyFlags & 0x84L) != 0) {
      if(FileStatus != null) {
        // read FileStatus.get()
        fileStatusGet = FileStatus.get();
      }
      // With a null holder or a null status, the colour res stays 0, both texts stay null and
      // showProgressBar stays false, so the negated flag later passed for statusView is true.
      if(fileStatusGet != null) {
        // read FileStatus.get().getColorRes()
        fileStatusGetGetColorRes = fileStatusGet.getColorRes();
        // read FileStatus.get().getInfo()
        fileStatusGetGetInfo = fileStatusGet.getInfo();
        // read FileStatus.get().getFileDescription()
        fileStatusGetGetFileDescription = fileStatusGet.getFileDescription();
        // read FileStatus.get().getShowProgressBar()
        fileStatusGetShowProgressBar = fileStatusGet.getShowProgressBar();
      }
      // read ContextCompat.getColor(getRoot().getContext(), FileStatus.get().getColorRes())
      fileStatusGetColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), fileStatusGetGetColorRes);
      // read !FileStatus.get().getShowProgressBar()
      notFileStatusGetShowProgressBar = !fileStatusGetShowProgressBar;
    }
    if ((dirtyFlags & 0x90L) != 0) {
      // A null listener leaves the local wrapper null, so the button's listener is cleared;
      // otherwise the single kept wrapper is pointed at the new delegate.
      if(cancelClickListener != null) {
        // reuse or create the cancel click listener wrapper
        cancelClickListenerImpl = (mCancelClickListenerImpl == null) ? (mCancelClickListenerImpl = new CancelClickListenerImpl()) : mCancelClickListenerImpl;
        cancelClickListenerImpl = cancelClickListenerImpl.setListener(cancelClickListener);
      }
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      if(clickListener != null) {
        // reuse or create the click listener wrapper
        clickListenerImpl = (mClickListenerImpl == null) ? (mClickListenerImpl = new ClickListenerImpl()) : mClickListenerImpl;
        clickListenerImpl = clickListenerImpl.setListener(clickListener);
      }
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      // With a null message, the name, size, time and corespondent stay null, so the Sent test
      // below yields false and false is passed to both setAlignEnd calls.
      if(chatMessage != null) {
        // read chatMessage.getFileName()
        chatMessageFileName = chatMessage.getFileName();
        // read chatMessage.getFileSize()
        chatMessageFileSize = chatMessage.getFileSize();
        // read chatMessage.getHourMinuteFormated()
        chatMessageGetHourMinuteFormated = chatMessage.getHourMinuteFormated();
        // read chatMessage.getCorespondent()
        chatMessageGetCorespondent = chatMessage.getCorespondent();
      }
      // read chatMessage.getCorespondent() == Corespondent.Sent
      chatMessageCorespondentSentCorespondent = (chatMessageGetCorespondent) == (ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent.Sent);
      // This inner test always holds, since the outer branch used the same mask; it records 0x200
      // for a Sent message and 0x100 otherwise, in the local copy only and never in mDirtyFlags.
      if((dirtyFlags & 0xc0L) != 0) {
        if(chatMessageCorespondentSentCorespondent) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
    }
    // View Bindings
    if ((dirtyFlags & 0xa0L) != 0) {
      // One wrapper serves both the whole content area and the file area, so both forward to the
      // same delegate.
      this.chatContentLayout.setOnClickListener(clickListenerImpl);
      this.fileLayout.setOnClickListener(clickListenerImpl);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      // loadImage receives both the file name and the size, and setFileVisibility receives the
      // whole message, even when it is null.
      ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt.loadImage(this.attachImageView, chatMessageFileName, chatMessageFileSize);
      TextViewBindingAdapter.setText(this.infoView, chatMessageFileName);
      ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt.setAlignEnd(this.senderLayout, chatMessageCorespondentSentCorespondent);
      TextViewBindingAdapter.setText(this.timeView, chatMessageGetHourMinuteFormated);
      ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt.setAlignEnd(this.timeView, chatMessageCorespondentSentCorespondent);
      ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt.setFileVisibility(this.contentCard, chatMessage);
    }
    if ((dirtyFlags & 0x90L) != 0) {
      this.cancelButton.setOnClickListener(cancelClickListenerImpl);
    }
    if ((dirtyFlags & 0x84L) != 0) {
      // The cancel button and progress bar get showProgressBar and the status view gets its
      // negation, so one flag drives the status text and the download controls in opposite
      // directions.
      ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt.setInvisible(this.cancelButton, fileStatusGetShowProgressBar);
      ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt.setInvisible(this.downloadProgressBar, fileStatusGetShowProgressBar);
      TextViewBindingAdapter.setText(this.fileDescriptionView, fileStatusGetGetFileDescription);
      this.fileDescriptionView.setTextColor(fileStatusGetColor);
      TextViewBindingAdapter.setText(this.statusView, fileStatusGetGetInfo);
      ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt.setInvisible(this.statusView, notFileStatusGetShowProgressBar);
    }
    if ((dirtyFlags & 0x82L) != 0) {
      // Writes the int read from the holder; for example, holder.set(40) fires an _all change,
      // which sets 0x2, and the next pass calls setProgress(40).
      this.downloadProgressBar.setProgress(downloadProgressGet);
    }
  }
  // Listeners
  public static class CancelClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * onClick relies on this being non-null, which executeBindings ensures by installing the
     * wrapper only for a non-null delegate.
     */
    private android.view.View.OnClickListener delegate;

    public CancelClickListenerImpl setListener(android.view.View.OnClickListener value) {
        this.delegate = value;
        // Returning null for a null value lets the caller assign the result straight to the view,
        // clearing its listener instead of installing a wrapper with no delegate.
        return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View view){
        // Calling ENTER before delegating and EXIT on both the normal path and the thrown path
        // keeps the Callback enter and exit calls paired, and the original throwable is rethrown
        // unchanged.
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            this.delegate.onClick(view);
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
  }
  /**
   * Follows the same pattern as CancelClickListenerImpl but is kept as a separate type, so the
   * content listener and the cancel listener hold their delegates independently.
   */
  public static class ClickListenerImpl implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener delegate;

    public ClickListenerImpl setListener(android.view.View.OnClickListener value) {
        this.delegate = value;
        return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View view){
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            this.delegate.onClick(view);
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
  }

  /**
   * Slots 1 to 12 are cast in the order the base constructor declares them; slot 0 is the root
   * layout, and slots 8 and 11 are private to this class.
   */
  private ChatDocumentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // 3 is the number of local field slots, matching ids 0 to 2 handled by onFieldChange.
    super(bindingComponent, root, 3
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (android.widget.ImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[9]
        );
    // Clears the layout tags by which mapBindings located each bound view, so the views no longer
    // carry binding markers.
    this.chatContentLayout.setTag(null);
    this.attachImageView.setTag(null);
    this.cancelButton.setTag(null);
    this.downloadProgressBar.setTag(null);
    this.fileDescriptionView.setTag(null);
    this.infoView.setTag(null);
    this.fileLayout.setTag(null);
    this.senderLayout.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.timeView = (TextView) bindings[11];
    this.timeView.setTag(null);
    this.statusView = (TextView) bindings[8];
    this.statusView.setTag(null);
    this.contentCard.setTag(null);
    // setRootTag ties this binding to the root view, and invalidateAll then sets 0x80 so the first
    // pass binds every view.
    setRootTag(root);
    invalidateAll();
  }
}
