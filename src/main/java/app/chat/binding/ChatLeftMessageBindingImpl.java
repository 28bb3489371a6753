/*
 * Binds a chat message row to a ChatMessage. setChatMessage stores the message in the base class
 * field, sets bit 0x1 and requests a rebind; executeBindings then reads four strings from the
 * message and writes them to four text views. The sender and the operator name are computed with
 * the root view's context, while the text and the formatted time come straight from the message.
 * Bit 0x2 is the full-rebind bit, so the single mask 0x3 covers both a new message and the first
 * bind.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingIds;
import app.resources.ViewIds;
import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatLeftMessageBindingImpl extends ChatMessageBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The barrier, card and actions container carry ids but no binding expressions; they fill
    // slots 5 to 7 of the eight slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.chatLeftTextHeaderBarrier, 5);
    sViewsWithIds.put(ViewIds.chatTextContentCv, 6);
    sViewsWithIds.put(ViewIds.heroActionsContainer, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout mRootLayout;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ChatLeftMessageBindingImpl(
      @Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets exactly 0x2, forcing one pass that rewrites all four texts.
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
    if (BindingIds.chatMessage == variableId) {
      setChatMessage((ChatMessage) variableValue);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The message is kept in the base class's chatMessage field, which executeBindings reads back.
   */
  public void setChatMessage(@Nullable ChatMessage ChatMessage) {
    this.chatMessage = ChatMessage;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.chatMessage);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable holders are registered, so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Snapshotting and clearing under the lock means a message set mid-pass gets its own later
      // pass.
      mDirtyFlags = 0;
    }
    // field variables
    final ChatMessage chatMessage = this.chatMessage;
    // variables
    java.lang.String chatMessageChatConversationSender = null;
    java.lang.String chatMessageChatOperatorName = null;
    java.lang.String chatMessageDisplayMessageText = null;
    java.lang.String chatMessageGetHourMinuteFormated = null;

    // get value
    if ((dirtyFlags & 0x3L) != 0) {
      // A null message leaves all four strings null, so each text view is set to null.
      if(chatMessage != null) {
        // read chatMessage.chatConversationSender(getRoot().getContext())
        chatMessageChatConversationSender = chatMessage.chatConversationSender(getRoot().getContext());
        // read chatMessage.chatOperatorName(getRoot().getContext())
        chatMessageChatOperatorName = chatMessage.chatOperatorName(getRoot().getContext());
        // read chatMessage.displayMessageText()
        chatMessageDisplayMessageText = chatMessage.displayMessageText();
        // read chatMessage.getHourMinuteFormated()
        chatMessageGetHourMinuteFormated = chatMessage.getHourMinuteFormated();
      }
    }

    // View Bindings
    if ((dirtyFlags & 0x3L) != 0) {
      // Each view gets the value written here regardless of its field name: timestampText gets the
      // conversation sender, fileNameText the operator name, descriptionText the hour-minute time,
      // and infoText the display text.
      TextViewBindingAdapter.setText(this.timestampText, chatMessageChatConversationSender);
      TextViewBindingAdapter.setText(this.fileNameText, chatMessageChatOperatorName);
      TextViewBindingAdapter.setText(this.descriptionText, chatMessageGetHourMinuteFormated);
      TextViewBindingAdapter.setText(this.infoText, chatMessageDisplayMessageText);
    }
  }

  private ChatLeftMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slots are cast in the order the base constructor takes them: the barrier from slot 5, the
    // text views from slots 2, 1, 4 and 3, the card from slot 6 and the container from slot 7; the
    // 0 is the local field count.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (com.google.android.material.card.MaterialCardView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        );
    // Clears the tags that mapBindings used to locate the four text views.
    this.timestampText.setTag(null);
    this.fileNameText.setTag(null);
    this.descriptionText.setTag(null);
    this.infoText.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass with the full-rebind bit.
    invalidateAll();
  }
}
