/*
 * Binds a "user is typing" chat row to a ChatMessage by writing the sender and operator name text
 * from it. setMessage stores the message, sets bit 0x1 and asks for a rebind, while invalidateAll
 * sets 0x2. executeBindings takes and clears the bits and rewrites both texts if either bit is
 * set. Nothing inside the message is observed, so the row changes only when setMessage or
 * invalidateAll runs.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.resources.BindingIds;
import app.resources.ViewIds;
import ro.fenroren.chatasyncorange.data.ChatMessage;
import ro.fenroren.chatasyncorange.ui.view.LoadingDots;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChatUserIsTypingBinding extends ChatMessageBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Slots 3 and 4 hold the card and the loading dots, which go to the superclass without any
		// binding expression.
		sViewsWithIds.put(ViewIds.chatMessageUserIsTypingContentCv, 3);
		sViewsWithIds.put(ViewIds.chatMessageUserIsTypingLoadingDots, 4);
	}

	private final ConstraintLayout rootLayout;
	/**
	 * Starts with every bit set, so the first pass writes the texts even before a message is set;
	 * 0x1 marks a new message and 0x2 a full invalidation.
	 */
	private long dirtyFlags = -1L;

	public ChatUserIsTypingBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so a field change never triggers a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BindingIds.chatMessage == variableId) {
			setMessage((ChatMessage) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setMessage(ChatMessage message) {
		this.message = message;
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BindingIds.chatMessage);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		String operatorNameString = null;
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ChatMessage chatMessage = this.message;
		String textString = null;
		// Both texts are built using the root view's context; with a null message both stay null,
		// and null is written to both views.
		if ((dirtyFlags & 0x3L) != 0L) {
			if (chatMessage != null) {
				textString = chatMessage.chatConversationSender(getRoot().getContext());
				operatorNameString = chatMessage.chatOperatorName(getRoot().getContext());
			}
		}
		if ((dirtyFlags & 0x3L) != 0L) {
			TextViewBindingAdapter.setText(this.senderText, textString);
			TextViewBindingAdapter.setText(this.operatorNameText, operatorNameString);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting 0x2 alone triggers a full pass, since the mask in executeBindings is 0x3.
			this.dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	private ChatUserIsTypingBinding(DataBindingComponent bindingComponent, View root, Object[] obj) {
		// Slot 1 is the operator name view and slot 2 the sender view; the 0 tells the superclass
		// there are no observable fields.
		super(bindingComponent, root, 0, (TextView) obj[2], (MaterialCardView) obj[3], (LoadingDots) obj[4], (TextView) obj[1]);
		this.senderText.setTag(null);
		this.operatorNameText.setTag(null);
		this.rootLayout = (ConstraintLayout) obj[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
}
