/*
 * Base for a system message binding. It keeps the message text view in a public final field and
 * declares the chat message as a bindable value, which ChatSystemMessageBinding sets and renders
 * as HTML text.
 */
package app.chat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class AbstractChatSystemMessageBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView messageText;

    @Bindable
    protected ChatMessage chatMessage;

    protected AbstractChatSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier systemTextHeaderBarrier, AppCompatTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
}
