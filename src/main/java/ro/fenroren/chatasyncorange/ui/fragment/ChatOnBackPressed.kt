/*
 * Declares a back-press handler that returns a Boolean result.
 */
package ro.fenroren.chatasyncorange.ui.fragment

interface ChatOnBackPressed {
    fun onBackPressed(): Boolean
}
