/*
 * Base for a data-binding class over a layout with two buttons and two text views. The constructor
 * stores those four views in public final fields for callers to read. It also declares a chat
 * message and two click listeners as bindable values, but binds nothing itself.
 */
package app.chat.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class AbstractChatActionsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;

    /**
     * These bindable values stay null until something sets them, and nothing in this class reads
     * them.
     */
    @Bindable
    protected ChatMessage chatMessage;
    @Bindable
    protected View.OnClickListener primaryAction;
    @Bindable
    protected View.OnClickListener secondaryAction;

    protected AbstractChatActionsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleText, TextView bodyText, TextView chatHeroMessageTv, MaterialCardView chatTextContentCv, Barrier heroLeftTextHeaderBarrier) {
        // The base ViewDataBinding must be built first, and the final view fields can only be set
        // here, in the constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
}
