/*
 * Holds the views of the chat input bar: its attach, voice and send buttons, the text field, the
 * attachment icon and its container, plus the view model variable that a generated subclass binds
 * to them. The constructor receives the views already looked up from the inflated layout and keeps
 * those that callers use as public final fields.
 */
package app.chat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import input.InputViewModel;

public abstract class ChatInputBinding extends ViewDataBinding {
  // Fields
  public final androidx.appcompat.widget.AppCompatImageButton attachImageButton;
  public final androidx.appcompat.widget.AppCompatImageButton attachDocumentButton;
  public final androidx.appcompat.widget.AppCompatImageButton voiceButton;
  public final androidx.appcompat.widget.AppCompatImageButton sendButton;
  public final android.widget.EditText messageInput;
  public final android.widget.ImageView attachmentIcon;
  public final android.widget.FrameLayout inputContainer;
  // variables
  protected InputViewModel inputHandler;

  protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.appcompat.widget.AppCompatImageButton attachImageButton
    , androidx.appcompat.widget.AppCompatImageButton attachDocumentButton
    , androidx.appcompat.widget.AppCompatImageButton voiceButton
    , androidx.appcompat.widget.AppCompatImageButton sendButton
    , android.widget.EditText messageInput
    , android.widget.ImageView attachmentIcon
    , android.widget.FrameLayout inputContainer
    , android.view.View divider4
    , androidx.constraintlayout.widget.Barrier barrier4
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachImageButton = attachImageButton;
    this.attachDocumentButton = attachDocumentButton;
    this.voiceButton = voiceButton;
    this.sendButton = sendButton;
    this.messageInput = messageInput;
    this.attachmentIcon = attachmentIcon;
    this.inputContainer = inputContainer;
  }
}
