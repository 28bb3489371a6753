/*
 * Base for a chat text message binding over a layout with a card and a Flexbox action container.
 * The constructor keeps the sender, operator name, time and body text views in public final
 * fields. The chat message is the one bindable value, and ChatTextMessageBinding writes it into
 * those views.
 */
package app.chat.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class AbstractChatTextMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView operatorNameText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView senderText;
    @NonNull
    public final TextView timeText;

    @Bindable
    protected ChatMessage chatMessage;

    protected AbstractChatTextMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier leftTextHeaderBarrier, TextView senderText, TextView operatorNameText, TextView timeText, TextView bodyText, MaterialCardView chatTextContentCv, FlexboxLayout heroActionsContainer) {
        // The arguments arrive in a different order from the fields, so each field is matched to
        // its argument by name.
        super(_bindingComponent, _root, _localFieldCount);
        this.operatorNameText = operatorNameText;
        this.senderText = senderText;
        this.timeText = timeText;
        this.bodyText = bodyText;
    }
}
