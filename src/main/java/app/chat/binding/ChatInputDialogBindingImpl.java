/*
 * Binds the attachment dialog's layout to an attachment handler. setDialogHandler stores the
 * handler, sets bit 0x1 and requests a rebind; executeBindings then installs a click listener on
 * the attach image view that forwards to the handler's onAttachClick. Bit 0x2 is the full-rebind
 * bit set by invalidateAll, so the single mask 0x3 passes on either a new handler or the first
 * bind. No observable is registered, so field change events never cause a rebind.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import input.InputViewModel;
import app.resources.BindingIds;
import app.resources.ViewIds;

public class ChatInputDialogBindingImpl extends ChatInputDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The two buttons have ids but no binding expressions, so they are listed with slots 2 and 3
    // of the four slots that mapBindings fills.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.chatInputDialogAttachImgBtn, 2);
    sViewsWithIds.put(ViewIds.chatInputDialogAttachDocumentBtn, 3);
  }
  // views
  @NonNull
  private final LinearLayout mRootLayout;
  // listeners
  private DialogHandlerClickListener mDialogHandlerImpl;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ChatInputDialogBindingImpl(
      @Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets exactly 0x2, so a full pass runs even when no handler has been set.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variableValue) {
    boolean variableSet = true;
    if (BindingIds.dialogHandler == variableId) {
      setDialogHandler((InputViewModel.ChatAttachmentHandler) variableValue);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDialogHandler(@Nullable InputViewModel.ChatAttachmentHandler DialogHandler) {
    this.dialogHandler = DialogHandler;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.dialogHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is ever registered, so there is no field change to
    // act on.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field variables
    final InputViewModel.ChatAttachmentHandler DialogHandler = this.dialogHandler;
    // variables
    DialogHandlerClickListener dialogHandlerClickListenerImpl = null;
    DialogHandlerClickListener dialogHandlerClickListener = null;

    // get value
    if ((dirtyFlags & 0x3L) != 0) {
      // A null handler leaves the listener null, and the view write below then clears any earlier
      // listener.
      if(DialogHandler != null) {
        // reuse or create the dialog handler click listener
        dialogHandlerClickListenerImpl = (mDialogHandlerImpl == null) ? (mDialogHandlerImpl = new DialogHandlerClickListener()) : mDialogHandlerImpl;
        // For a non-null handler, setHandler returns the kept wrapper, so one listener object
        // serves every rebind.
        dialogHandlerClickListener = dialogHandlerClickListenerImpl.setHandler(DialogHandler);
      }
    }

    // View Bindings
    if ((dirtyFlags & 0x3L) != 0) {
      this.attachImageView.setOnClickListener(dialogHandlerClickListener);
    }
  }
  // Listeners
  public static class DialogHandlerClickListener implements android.view.View.OnClickListener{
    private InputViewModel.ChatAttachmentHandler handler;

    public DialogHandlerClickListener setHandler(InputViewModel.ChatAttachmentHandler value) {
        this.handler = value;
        // A null value returns null, so the result can go straight to setOnClickListener.
        return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View view){
        // The enter and exit callbacks stay paired whether onAttachClick returns or throws; a
        // throwable is rethrown after the exit call.
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            this.handler.onAttachClick(view);
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }
  }

  private ChatInputDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slot 3 is passed as the document button and slot 2 as the image button, matching
    // sViewsWithIds; slot 1 is the bound image view and slot 0 is the root.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    this.attachImageView.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first full bind through bit 0x2.
    invalidateAll();
  }
}
