/*
 * Base for a chat text message binding that matches AbstractChatTextMessageBinding except that the
 * action container argument is a LinearLayout. The constructor keeps the sender, operator name,
 * time and body text views in public final fields, and ChatTextMessageLinearBinding fills them
 * from the bindable chat message.
 */
package app.chat.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class AbstractChatTextMessageLinearBinding extends ViewDataBinding {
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

    protected AbstractChatTextMessageLinearBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier leftTextHeaderBarrier, TextView senderText, TextView operatorNameText, TextView timeText, TextView bodyText, MaterialCardView chatTextContentCv, LinearLayout heroActionsContainer) {
        // The arguments arrive in a different order from the fields, so each field is matched to
        // its argument by name.
        super(_bindingComponent, _root, _localFieldCount);
        this.operatorNameText = operatorNameText;
        this.senderText = senderText;
        this.timeText = timeText;
        this.bodyText = bodyText;
    }
}
