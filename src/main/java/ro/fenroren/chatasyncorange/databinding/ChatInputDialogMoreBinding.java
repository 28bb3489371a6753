/*
 * Declares the binding for the chat_input_dialog_more layout. It exposes three views (two Buttons
 * and an AppCompatImageView) as final fields plus a bindable DialogHandler variable. Static
 * factories either inflate that layout or bind an existing view to it. The handler setter is
 * abstract, so a subclass decides how a change reaches the views, while the getter just returns
 * the stored field.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel;

public abstract class ChatInputDialogMoreBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected ChatInputViewModel.DialogHandler mDialogHandler;

  // views
  @NonNull
  public final Button chatInputDialogAttachDocumentBtn;

  @NonNull
  public final Button chatInputDialogAttachImgBtn;

  @NonNull
  public final AppCompatImageView chatInputDialogCloseBtn;

  /**
   * Views arrive already resolved from the subclass's bindings array. This constructor only stores
   * them and passes localFieldCount on to ViewDataBinding.
   */
  protected ChatInputDialogMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Button chatInputDialogAttachDocumentBtn, @NonNull Button chatInputDialogAttachImgBtn,
      @NonNull AppCompatImageView chatInputDialogCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatInputDialogAttachDocumentBtn = chatInputDialogAttachDocumentBtn;
    this.chatInputDialogAttachImgBtn = chatInputDialogAttachImgBtn;
    this.chatInputDialogCloseBtn = chatInputDialogCloseBtn;
  }

  @NonNull
  public static ChatInputDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInputDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatInputDialogMoreBinding>inflateInternal(inflater, R.layout.chat_input_dialog_more, root, attachToRoot, component);
  }

  @NonNull
  public static ChatInputDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInputDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ChatInputDialogMoreBinding>inflateInternal(inflater, R.layout.chat_input_dialog_more, null, false, component);
  }

  @NonNull
  public static ChatInputDialogMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInputDialogMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view against the chat_input_dialog_more layout id and casts the
    // result to this type.
    return (ChatInputDialogMoreBinding)bind(component, view, R.layout.chat_input_dialog_more);
  }

  @Nullable
  public ChatInputViewModel.DialogHandler getDialogHandler() {
    return mDialogHandler;
  }

  /**
   * ChatInputDialogMoreBindingImpl implements this by storing the handler, setting dirty bit 0x1
   * and requesting a rebind.
   */
  public abstract void setDialogHandler(
      @Nullable ChatInputViewModel.DialogHandler dialogHandler);
}
