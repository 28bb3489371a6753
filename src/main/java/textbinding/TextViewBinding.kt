package textbinding

import android.widget.TextView
import app.reactive2.a_2

/**
 * Emits the text on every change. Each subscription attaches its own TextWatcher.
 */
fun TextView.textChanges(): a_2<CharSequence> = TextViewChangesObservable(this)
