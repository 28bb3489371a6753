/*
 * Base for an error card binding. It holds a bindable ObservableBoolean and leaves setError
 * abstract, so ChatErrorBinding decides how the flag is observed and shown.
 */
package app.chat.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractChatErrorBinding extends ViewDataBinding {

    @Bindable
    protected ObservableBoolean error;

    protected AbstractChatErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setError(@Nullable ObservableBoolean error);
}
