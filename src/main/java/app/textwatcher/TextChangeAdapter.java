/*
 * Forwards each data-binding text change to one shared callback, adding the view index fixed at
 * construction, so a single callback can tell several watched views apart.
 */
package app.textwatcher;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TextChangeAdapter implements TextViewBindingAdapter.OnTextChanged {
	final TextChangeCallback callback;
	final int viewIndex;

	public TextChangeAdapter(TextChangeCallback callback, int viewIndex) {
		this.callback = callback;
		this.viewIndex = viewIndex;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		callback.onTextChanged2(viewIndex, s, start, before, count);
	}

	public interface TextChangeCallback {
		void onTextChanged2(int viewIdx, CharSequence s, int start, int before, int count);
	}
}
