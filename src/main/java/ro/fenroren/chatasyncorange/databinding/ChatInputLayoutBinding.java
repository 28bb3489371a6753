/*
 * Declares the binding for the chat_input_layout layout. It holds a bindable ChatInputViewModel
 * and five view references: two AppCompatImageViews, a plain View, an EditText and an ImageView.
 * Static factories inflate the layout or bind an existing view, falling back to
 * DataBindingUtil.getDefaultComponent() when no component is passed. The view-model setter is
 * abstract, and the getter returns the stored field, which stays null until a subclass assigns it.
 */
package ro.fenroren.chatasyncorange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.R;
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputViewModel;

public abstract class ChatInputLayoutBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected ChatInputViewModel mChatInputViewModel;

  // views
  @NonNull
  public final AppCompatImageView chaInputtActionsImgBtn;

  @NonNull
  public final View chaInputtActionsImgBtnClickView;

  @NonNull
  public final EditText chatInputEditText;

  @NonNull
  public final ImageView chatInputMoreBtn;

  @NonNull
  public final AppCompatImageView chatInputSendBtn;

  /**
   * Stores the views that the subclass has already resolved, and passes localFieldCount to
   * ViewDataBinding unchanged.
   */
  protected ChatInputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatImageView chaInputtActionsImgBtn,
      @NonNull View chaInputtActionsImgBtnClickView, @NonNull EditText chatInputEditText,
      @NonNull ImageView chatInputMoreBtn, @NonNull AppCompatImageView chatInputSendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chaInputtActionsImgBtn = chaInputtActionsImgBtn;
    this.chaInputtActionsImgBtnClickView = chaInputtActionsImgBtnClickView;
    this.chatInputEditText = chatInputEditText;
    this.chatInputMoreBtn = chatInputMoreBtn;
    this.chatInputSendBtn = chatInputSendBtn;
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.chat_input_layout and returns the binding typed through the generic
    // argument.
    return ViewDataBinding.<ChatInputLayoutBinding>inflateInternal(inflater, R.layout.chat_input_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root view is returned unattached and the caller
    // must place it.
    return ViewDataBinding.<ChatInputLayoutBinding>inflateInternal(inflater, R.layout.chat_input_layout, null, false, component);
  }

  @NonNull
  public static ChatInputLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInputLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view inflated from R.layout.chat_input_layout, and the result is cast to this
    // abstract type.
    return (ChatInputLayoutBinding)bind(component, view, R.layout.chat_input_layout);
  }

  @Nullable
  public ChatInputViewModel getChatInputViewModel() {
    // Returns null until the subclass setter has stored a view model.
    return mChatInputViewModel;
  }

  /**
   * Abstract, so callers go through a subclass, which decides how a new view model reaches the
   * views.
   */
  public abstract void setChatInputViewModel(@Nullable ChatInputViewModel chatInputViewModel);
}
