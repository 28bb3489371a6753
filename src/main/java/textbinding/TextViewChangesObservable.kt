/*
 * Turns a TextView's edits into a stream of CharSequence. prepare registers a listener that emits
 * on each text change, and produceValue gives the base class the current text. The listener also
 * serves as the subscription's Disposable and removes itself from the TextView when disposed.
 */
package textbinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.MainThreadDisposable
import app.reactive2.SingleEmitObservable

class TextViewChangesObservable(private val textView: TextView) : SingleEmitObservable<CharSequence>() {
    override fun prepare(observer: Observer<in CharSequence>) {
        // onSubscribe comes before addTextChangedListener so the observer holds the Disposable
        // before any onNext can arrive.
        with(TextChangeListener(textView, observer)) {
            observer.onSubscribe(this)
            textView.addTextChangedListener(this)
        }
    }

    override fun produceValue(): CharSequence {
        return textView.text
    }

    private class TextChangeListener(private val textView: TextView, private val observer: Observer<in CharSequence>)
        : MainThreadDisposable(), TextWatcher {
        // Called when the subscription is disposed
        override fun onDispose() {
            // MainThreadDisposable runs onDispose on the main thread, which is where the
            // TextView's listeners are changed.
            textView.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Drops edits that arrive after dispose but before the listener has been removed.
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }
}
