/*
 * Adapts a text-change callback into a call on one shared Listener, adding the fixed mSourceId so
 * a single listener can tell several bound views apart.
 */
package ro.fenroren.chatasyncorange.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
    final Listener mListener;
    final int mSourceId;
    public OnTextChanged(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
        // All four arguments pass through unchanged, preceded by the source id.
        this.mListener._internalCallbackOnTextChanged(this.mSourceId , arg0, arg1, arg2, arg3);
    }
    public interface Listener {
        public void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence arg0, int arg1, int arg2, int arg3);
    }
}
