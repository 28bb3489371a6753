/*
 * Base for a data-binding class over a hero message layout. The constructor receives the layout's
 * views and keeps four text views in public final fields. A chat message is the only bindable
 * value.
 */
package app.chat.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class AbstractChatHeroMessageBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    @Bindable
    protected ChatMessage chatMessage;

    protected AbstractChatHeroMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chatHeroMessageTv, MaterialCardView chatTextContentCv, Barrier chatHeroMessageMiddleSeparator, Barrier chatHeroMessageBottomSeparator, TextView headSubTitleTv, TextView headTitleTv, TextView headDisclaimerTv) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes a differently named argument: titleText gets chatHeroMessageTv,
        // subtitleText gets headSubTitleTv, primaryText gets headTitleTv and secondaryText gets
        // headDisclaimerTv.
        this.titleText = chatHeroMessageTv;
        this.subtitleText = headSubTitleTv;
        this.primaryText = headTitleTv;
        this.secondaryText = headDisclaimerTv;
    }
}
