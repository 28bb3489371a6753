/*
 * Declares the attachment dialog binding: the attach-image view, kept as a public field, and the
 * handler variable that a subclass sets and installs as that view's click target.
 */
package app.chat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import input.InputViewModel;

public abstract class ChatInputDialogBinding extends ViewDataBinding {
  // Fields
  public final androidx.appcompat.widget.AppCompatImageView attachImageView;
  // variables
  protected InputViewModel.ChatAttachmentHandler dialogHandler;

  protected ChatInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button attachDocumentButton
    , android.widget.Button attachImageButton
    , androidx.appcompat.widget.AppCompatImageView attachImageView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachImageView = attachImageView;
  }
}
