/*
 * Provides a search bar that switches between a collapsed state, showing only the search action,
 * and an active state, showing the text input and a close icon. The active state is not kept in a
 * field. isSearchActive reads it from the search action's visibility, so openSearch and
 * closeSearch must set the visibilities before they notify the listener. Typed text is passed to
 * the query listener after every change, and the keyboard is shown or hidden with each switch.
 */
package com.orange.contultauorange.view.custom

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.orange.contultauorange.R

import kotlinx.android.synthetic.main.view_search_layout.view.*

class SearchLayoutView constructor(context:Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnSearchActiveListener{
        fun onSearchActiveChanged(isActive:Boolean)
    }

    interface OnSearchQueryChangedListener{
        fun onQueryChanged(query:String)
    }

    private var inputMethodManager:InputMethodManager?=null
    private var searchQueryListener:OnSearchQueryChangedListener ?=null
    private var searchActiveListener:OnSearchActiveListener ?=null

    init {

        inflate(context, R.layout.view_search_layout, this)
        // Each click toggles the state, opening a closed search and closing an open one.
        searchAndCloseActionLayout.setOnClickListener{
            SearchLayoutView.toggleSearchClicked(this, it)
        }

        searchInput.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Fires after every edit, including the clearing done by closeSearch, so the
                // listener receives an empty query when search closes.
                searchQueryListener?.onQueryChanged(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        // Tints the close icon black using MULTIPLY. If the drawable is null, the close image is
        // cleared.
        ContextCompat.getDrawable(context, R.drawable.filter_icon_close).apply {
            this?.colorFilter = PorterDuffColorFilter(Color.BLACK,PorterDuff.Mode.MULTIPLY)
            searchClose.setImageDrawable(this)
        }

    }

    private fun openSearch(){
        searchAction.visibility = View.GONE
        searchClose.visibility = View.VISIBLE
        searchInput.visibility = View.VISIBLE
        searchInput.requestFocus()
        // The input method manager is looked up only on first use and reused after that.
        if(inputMethodManager==null){
            inputMethodManager= this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        inputMethodManager?.showSoftInput(searchInput,InputMethodManager.SHOW_IMPLICIT)
        searchActiveListener?.onSearchActiveChanged(isSearchActive())

    }

    private fun toggleSearch(){

        if(isSearchActive()) closeSearch() else openSearch()
    }

    fun closeSearch(){
        searchAction.visibility = View.VISIBLE
        searchClose.visibility = View.GONE
        searchInput.visibility = View.GONE
        // Clearing the text runs afterTextChanged, which reports an empty query before the active
        // listener hears false.
        searchInput.setText("")
        if(inputMethodManager==null){
            inputMethodManager= this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        inputMethodManager?.hideSoftInputFromWindow(searchInput?.windowToken,0)
        searchActiveListener?.onSearchActiveChanged(isSearchActive())

    }

    fun isSearchActive(): Boolean = searchAction.visibility==View.GONE

    // Disabling hides the whole bar and enabling shows it again, on top of the normal enabled
    // flag.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if(enabled){
            this.visibility=View.VISIBLE
        }else{
            this.visibility=View.GONE
        }
    }

    fun setOnSearchActiveListener(searchListener:OnSearchActiveListener?){
        searchActiveListener = searchListener
    }

    fun setOnSearchQueryChangedListener(queryListener:OnSearchQueryChangedListener?){
        searchQueryListener = queryListener
    }

    companion object {
        private fun toggleSearchClicked(searchLayoutView: SearchLayoutView, view:View){
            searchLayoutView.toggleSearch()
        }
    }

}
