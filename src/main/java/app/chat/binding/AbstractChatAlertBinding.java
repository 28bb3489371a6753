/*
 * Base for a data-binding class over an alert layout. The constructor keeps a close image view and
 * a message text view in public final fields. A chat message and a close listener are declared as
 * bindable values, which ChatAlertBinding stores and binds.
 */
package app.chat.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class AbstractChatAlertBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final TextView messageText;

    @Bindable
    protected ChatMessage chatMessage;
    @Bindable
    protected View.OnClickListener closeAction;

    protected AbstractChatAlertBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView closeButton, AppCompatImageView chatAlertMessageImageView, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.messageText = messageText;
    }
}
