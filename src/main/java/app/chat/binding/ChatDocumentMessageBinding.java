/*
 * Declares the view references and bound variables for a chat row that shows a document attachment
 * with its download progress. A generated subclass fills the variables and pushes their values
 * into these views. The constructor receives each view already looked up from the inflated layout
 * and stores the ones callers need as public final fields, so callers can reach those views
 * directly while the binding logic runs in the subclass.
 */
package app.chat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChatDocumentMessageBinding extends ViewDataBinding {
  // Fields
  public final androidx.constraintlayout.widget.ConstraintLayout chatContentLayout;
  public final android.widget.ImageView attachImageView;
  public final androidx.appcompat.widget.AppCompatImageButton cancelButton;
  public final android.widget.ProgressBar downloadProgressBar;
  public final android.widget.TextView fileDescriptionView;
  public final android.widget.TextView infoView;
  public final androidx.constraintlayout.widget.ConstraintLayout fileLayout;
  public final android.widget.LinearLayout senderLayout;
  public final androidx.cardview.widget.CardView contentCard;
  // variables
  protected androidx.databinding.ObservableInt downloadProgress;
  protected androidx.databinding.ObservableField<ro.fenroren.chatasyncorange.adapter.ImageChatBinderHolder.FileStatus> fileStatus;
  protected android.view.View.OnClickListener cancelClickListener;
  protected android.view.View.OnClickListener clickListener;
  /**
   * The message whose file name, size, time and corespondent feed the row's views.
   */
  protected ro.fenroren.chatasyncorange.data.ChatMessage message;

  protected ChatDocumentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.constraintlayout.widget.ConstraintLayout chatContentLayout
    , androidx.appcompat.widget.AppCompatImageView chatDocumentMessageContentIcon
    , android.widget.ImageView attachImageView
    , androidx.appcompat.widget.AppCompatImageButton cancelButton
    , android.widget.ProgressBar downloadProgressBar
    , android.widget.TextView fileDescriptionView
    , android.widget.TextView infoView
    , androidx.constraintlayout.widget.ConstraintLayout fileLayout
    , android.widget.LinearLayout senderLayout
    , androidx.cardview.widget.CardView contentCard
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatContentLayout = chatContentLayout;
    this.attachImageView = attachImageView;
    this.cancelButton = cancelButton;
    this.downloadProgressBar = downloadProgressBar;
    this.fileDescriptionView = fileDescriptionView;
    this.infoView = infoView;
    this.fileLayout = fileLayout;
    this.senderLayout = senderLayout;
    this.contentCard = contentCard;
  }
}
