/*
 * Base for a loader binding built from a progress bar and a text view. It holds a bindable
 * ObservableBoolean and leaves setShouldDisplay abstract, so ChatSwitchContextLoaderBinding
 * registers the flag and turns it into the root layout's visibility.
 */
package app.chat.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSwitchContextLoaderBinding extends ViewDataBinding {

    @Bindable
    protected ObservableBoolean shouldDisplay;

    protected AbstractSwitchContextLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setShouldDisplay(@Nullable ObservableBoolean shouldDisplay);
}
