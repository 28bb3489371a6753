/*
 * Hides the soft keyboard whenever the attached RecyclerView is flung, then returns false so the
 * list still runs its normal fling; the fragment attaches it to its search results list.
 */
package com.orange.contultauorange.fragment.selectmsisdn

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

class ProfileListFlingListener(
    private val recyclerView: RecyclerView
) : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        (recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            recyclerView.applicationWindowToken,
            0
        )
        return false
    }
}
