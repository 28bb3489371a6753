/*
 * Binds a DialogHandler to four clickable views of a dialog layout. setDialogHandler stores the
 * handler, sets dirty bit 0x1 and requests a rebind. executeBindings later reads the handler and
 * installs one click listener per view, and each listener forwards to a different handler method:
 * attachPicture, attachDocument, takePicture or close. mDirtyFlags is the state shared by the
 * setters, invalidateAll, hasPendingBindings and executeBindings, and it is always accessed under
 * the instance lock. The listener objects are created once and reused on later passes with only
 * their handler swapped, and a null handler removes every listener.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dynatrace.android.callback.Callback;

import app.resources.BindingIds;
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel;

public class ChatInputDialogBindingImpl extends ChatInputDialogBinding  {

    /**
     * Both stay null, so mapBindings receives no include descriptions and no id-to-slot table for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * One cached listener per handler method. Each is allocated on the first executeBindings pass
     * that sees a non-null handler and is reused afterwards.
     */
    private OnClickListenerImpl mDialogHandlerAttachPictureAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mDialogHandlerAttachDocumentAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDialogHandlerTakePictureAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mDialogHandlerCloseAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full invalidation. Starting at -1L
     * (all bits set) keeps hasPendingBindings true until the constructor's invalidateAll narrows
     * the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    public ChatInputDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of slots in the bindings array: the root LinearLayout at index 0 and
        // four clickable views at indexes 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatInputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange can return false in every case.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.chatInputDialogAttachDocumentBtn.setTag(null);
        this.chatInputDialogAttachImgBtn.setTag(null);
        this.chatInputDialogAttachTakePictureBtn.setTag(null);
        this.chatInputDialogCloseBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so listeners are installed or
        // cleared even if setDialogHandler is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough because executeBindings tests the
                // combined mask 0x3, so a pending 0x1 needs no separate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BindingIds.dialogHandler is accepted. Any other id returns false and changes nothing. A
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BindingIds.dialogHandler == variableId) {
            setDialogHandler((ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel.DialogHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialogHandler(@Nullable ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel.DialogHandler DialogHandler) {
        this.mDialogHandler = DialogHandler;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. For example, 0x2 | 0x1 = 0x3, and one
            // executeBindings pass then handles both.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the dialogHandler property are told before the rebind is scheduled, but the
        // click listeners are swapped only later, in executeBindings.
        notifyPropertyChanged(BindingIds.dialogHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setDialogHandler call made
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read once into a local, so all four listeners receive the same instance
        // within one pass.
        ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel.DialogHandler dialogHandler = mDialogHandler;
        // These stay null unless the handler is non-null, so a null handler clears every view's
        // listener in the second step below.
        android.view.View.OnClickListener dialogHandlerAttachPictureAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dialogHandlerAttachDocumentAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dialogHandlerTakePictureAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dialogHandlerCloseAndroidViewViewOnClickListener = null;

        // Either bit, handler change (0x1) or full invalidation (0x2), triggers recomputation.
        // With flags at 0, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                if (dialogHandler != null) {
                    // read dialogHandler::attachPicture
                    dialogHandlerAttachPictureAndroidViewViewOnClickListener = ((mDialogHandlerAttachPictureAndroidViewViewOnClickListener == null) ? (mDialogHandlerAttachPictureAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogHandlerAttachPictureAndroidViewViewOnClickListener).setValue(dialogHandler);
                    // read dialogHandler::attachDocument
                    dialogHandlerAttachDocumentAndroidViewViewOnClickListener = ((mDialogHandlerAttachDocumentAndroidViewViewOnClickListener == null) ? (mDialogHandlerAttachDocumentAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mDialogHandlerAttachDocumentAndroidViewViewOnClickListener).setValue(dialogHandler);
                    // read dialogHandler::takePicture
                    dialogHandlerTakePictureAndroidViewViewOnClickListener = ((mDialogHandlerTakePictureAndroidViewViewOnClickListener == null) ? (mDialogHandlerTakePictureAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mDialogHandlerTakePictureAndroidViewViewOnClickListener).setValue(dialogHandler);
                    // read dialogHandler::close
                    dialogHandlerCloseAndroidViewViewOnClickListener = ((mDialogHandlerCloseAndroidViewViewOnClickListener == null) ? (mDialogHandlerCloseAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mDialogHandlerCloseAndroidViewViewOnClickListener).setValue(dialogHandler);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                // Listeners are applied only after all four have been computed, and a null value
                // removes that view's click listener.
                this.chatInputDialogAttachDocumentBtn.setOnClickListener(dialogHandlerAttachDocumentAndroidViewViewOnClickListener);
                this.chatInputDialogAttachImgBtn.setOnClickListener(dialogHandlerAttachPictureAndroidViewViewOnClickListener);
                this.chatInputDialogAttachTakePictureBtn.setOnClickListener(dialogHandlerTakePictureAndroidViewViewOnClickListener);
                this.chatInputDialogCloseBtn.setOnClickListener(dialogHandlerCloseAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ChatInputViewModel.DialogHandler value;
        /**
         * Returns null for a null handler so the caller can hand the result straight to
         * setOnClickListener and detach the listener; otherwise it returns this.
         */
        public OnClickListenerImpl setValue(ChatInputViewModel.DialogHandler value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            // onClick_EXIT sits in finally, so it runs even when attachPicture throws, and each
            // ENTER call is paired with an EXIT call.
            Callback.onClick_ENTER(arg0);
            try {this.value.attachPicture(arg0); } finally {
                Callback.onClick_EXIT();
            }
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ChatInputViewModel.DialogHandler value;
        public OnClickListenerImpl1 setValue(ChatInputViewModel.DialogHandler value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            Callback.onClick_ENTER(arg0);
            // Same pattern as the picture listener, but forwards the clicked view to
            // attachDocument.
            try {this.value.attachDocument(arg0); } finally {
                Callback.onClick_EXIT();
            }
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ChatInputViewModel.DialogHandler value;
        public OnClickListenerImpl2 setValue(ChatInputViewModel.DialogHandler value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            Callback.onClick_ENTER(arg0);
            // Forwards the clicked view to takePicture. The finally block keeps the ENTER/EXIT
            // pairing when the handler throws.
            try {this.value.takePicture(arg0); } finally {
                Callback.onClick_EXIT();
            }
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ChatInputViewModel.DialogHandler value;
        public OnClickListenerImpl3 setValue(ChatInputViewModel.DialogHandler value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            Callback.onClick_ENTER(arg0);
            // Forwards the clicked view to close, with the same ENTER/EXIT pairing as the other
            // listeners.
            try {this.value.close(arg0); } finally {
                Callback.onClick_EXIT();
            }
        }
    }
}
