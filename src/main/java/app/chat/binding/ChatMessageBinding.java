/*
 * Base binding for chat message rows: it holds the two text views and the ChatMessage that
 * subclasses fill, and leaves all binding logic to them.
 */
package app.chat.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;
import ro.fenroren.chatasyncorange.ui.view.LoadingDots;

public abstract class ChatMessageBinding extends ViewDataBinding {
	public final TextView senderText;
	public final TextView operatorNameText;

	/**
	 * Subclasses set this through their own setter and read it on each binding pass.
	 */
	protected ChatMessage message;

	/**
	 * The third argument goes to ViewDataBinding as the count of observable fields;
	 * ChatUserIsTypingBinding passes 0.
	 */
	protected ChatMessageBinding(Object bindingComponent, View root, int variableId, TextView senderTextView, MaterialCardView cb, LoadingDots loadingDots, TextView newTextView) {
		super(bindingComponent, root, variableId);
		this.senderText = senderTextView;
		this.operatorNameText = newTextView;
	}

}
