/*
 * Exposes a TextView's text changes as a SingleEmitObservable built by TextViewChangesObservable.
 */
package textbinding

import android.widget.TextView
import app.reactive2.SingleEmitObservable

fun TextView.textChanges(): SingleEmitObservable<CharSequence> = TextViewChangesObservable(this)
