/*
 * Wires a DialogHandler to the close image of the chat_input_dialog_more layout. setDialogHandler
 * stores the handler, sets dirty bit 0x1 and requests a rebind. executeBindings then attaches a
 * reused listener that calls close on the handler, or removes the listener when the handler is
 * null. The two attach buttons are only located by id and get no listener here. mDirtyFlags,
 * guarded by the instance lock, is the state shared by the setter, invalidateAll,
 * hasPendingBindings and executeBindings.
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
import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel;

public class ChatInputDialogMoreBindingImpl extends ChatInputDialogMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the attach image button to 2 and the
        // attach document button to 3. Slot 0 holds the root and slot 1 the close image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chatInputDialogAttachImgBtn, 2);
        sViewsWithIds.put(R.id.chatInputDialogAttachDocumentBtn, 3);
    }

    /**
     * Created on the first pass that sees a non-null handler and reused on later passes, with only
     * its handler swapped.
     */
    private OnClickListenerImpl mDialogHandlerCloseAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 means the handler changed and 0x2 means a full invalidation. The -1L start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    public ChatInputDialogMoreBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        // 4 slots: the root, the close image and the two id-mapped buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatInputDialogMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: the document button from slot 3, the image button
        // from slot 2 and the close image from slot 1, matching the id table above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Only the close image and the root get their tag reset. The two attach buttons are
        // reached through sViewsWithIds.
        this.chatInputDialogCloseBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // An id other than dialogHandler returns false and leaves the flags untouched.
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
            // OR preserves a pending 0x2, so both reasons are served by a single pass.
            mDirtyFlags |= 0x1L;
        }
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
            // Snapshot and clear under the lock, so a handler change during the pass queues
            // another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel.DialogHandler dialogHandler = mDialogHandler;
        android.view.View.OnClickListener dialogHandlerCloseAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    // read dialogHandler != null
                    boolean dialogHandlerJavaLangObjectNull = (dialogHandler) != (null);


                // A null handler leaves the local listener null, and that null clears the close
                // image's listener below.
                if (dialogHandlerJavaLangObjectNull) {
                    // read dialogHandler::close
                    dialogHandlerCloseAndroidViewViewOnClickListener = ((mDialogHandlerCloseAndroidViewViewOnClickListener == null) ? (mDialogHandlerCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogHandlerCloseAndroidViewViewOnClickListener).setValue(dialogHandler);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
                // Runs for either dirty bit. For example, flags of 0x2 from the first
                // invalidateAll with no handler set install null here.
                this.chatInputDialogCloseBtn.setOnClickListener(dialogHandlerCloseAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ChatInputViewModel.DialogHandler value;
        public OnClickListenerImpl setValue(ChatInputViewModel.DialogHandler value) {
            this.value = value;
            // Returns null for a null handler so the result can go straight to setOnClickListener;
            // otherwise it returns this.
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            // onClick_EXIT is in finally, so it still runs if close throws.
            Callback.onClick_ENTER(arg0);
            try {this.value.close(arg0); } finally {
                Callback.onClick_EXIT();
            }
        }
    }
}
