/*
 * Abstract base for a chat message row binding. It hands the binding component, root view and
 * observable slot count to ViewDataBinding. It keeps the timestamp, file name, description and
 * info text views as public final fields. The protected chatMessage field is left for subclasses
 * to fill and read when they bind.
 */
package app.chat.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public abstract class ChatMessageBindingBase extends ViewDataBinding {

    protected ChatMessageBindingBase(Object _bindingComponent,  View _root, int _localFieldCount,  Barrier messageBarrier,  TextView timestampText,  TextView fileNameText,  TextView descriptionText,  TextView infoText,  MaterialCardView messageCard,  LinearLayout chatMessageRow) {
        super(_bindingComponent, _root, _localFieldCount);
            this.timestampText = timestampText;
            this.fileNameText = fileNameText;
            this.descriptionText = descriptionText;
            this.infoText = infoText;

    }
    // fields
    protected ChatMessage chatMessage;
    // views
    public final TextView timestampText;
    public final TextView fileNameText;
    public final TextView descriptionText;
    public final TextView infoText;
}
