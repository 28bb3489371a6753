/*
 * Declares the binding for the chat input dialog layout: four public views for the attach
 * document, attach image, take picture and close controls, plus a dialog handler variable that a
 * subclass binds through setDialogHandler. Every static inflate and bind method ends in
 * ViewDataBinding with R.layout.chat_input_dialog, and the shorter overloads pass
 * DataBindingUtil's default component.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel;

public abstract class ChatInputDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button chatInputDialogAttachDocumentBtn;
    @NonNull
    public final Button chatInputDialogAttachImgBtn;
    @NonNull
    public final Button chatInputDialogAttachTakePictureBtn;
    @NonNull
    public final AppCompatImageView chatInputDialogCloseBtn;
    /**
     * Protected so the implementing subclass can store the handler it binds; getDialogHandler
     * returns whatever it holds.
     */
    protected ChatInputViewModel.DialogHandler mDialogHandler;

    protected ChatInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button chatInputDialogAttachDocumentBtn, Button chatInputDialogAttachImgBtn,
        Button chatInputDialogAttachTakePictureBtn, AppCompatImageView chatInputDialogCloseBtn) {
        // _localFieldCount tells the base class how many observable fields the subclass may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatInputDialogAttachDocumentBtn = chatInputDialogAttachDocumentBtn;
        this.chatInputDialogAttachImgBtn = chatInputDialogAttachImgBtn;
        this.chatInputDialogAttachTakePictureBtn = chatInputDialogAttachTakePictureBtn;
        this.chatInputDialogCloseBtn = chatInputDialogCloseBtn;
    }

    public abstract void setDialogHandler(@Nullable ChatInputViewModel.DialogHandler DialogHandler);

    @Nullable
    public ChatInputViewModel.DialogHandler getDialogHandler() {
        return mDialogHandler;
    }

    @NonNull
    public static ChatInputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatInputDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
        // supplies the layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.chat_input_dialog, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ChatInputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated detached and gets no layout params from a root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.chat_input_dialog, null, false, component);
    }

    public static ChatInputDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatInputDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from chat_input_dialog; the base class looks up the
        // binding for that layout id.
        return (ChatInputDialogBinding)bind(component, view, R.layout.chat_input_dialog);
    }
}
