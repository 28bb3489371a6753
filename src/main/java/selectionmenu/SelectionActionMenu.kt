/*
 * Holds optional copy, paste, cut and select-all lambdas and an anchor Rect. createMenu adds one
 * item for each non-null lambda, and handleMenuItemClick runs the lambda whose id was clicked. The
 * adapters forward ActionMode callbacks here. The setters can replace actions or the rect at any
 * time, but the menu items reflect only the actions present when createMenu ran.
 */
package selectionmenu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

class SelectionActionMenu(private var rect: Rect = Rect.Zero,
                          private var copyAction: (() -> Unit)? = null,
                          private var pasteAction: (() -> Unit)? = null,
                          private var cutAction: (() -> Unit)? = null,
                          private var selectAllAction: (() -> Unit)? = null) {

    fun onActionModeDestroyed() {
    }

    fun canPrepare() = false

    fun getRect() = rect

    // Menu item ids: 0 copy, 1 paste, 2 cut, 3 select all
    fun handleMenuItemClick(mode: ActionMode?, item: MenuItem?): Boolean {
        // item!! throws if the framework passes null. An unknown id returns false and leaves the
        // mode open. A known id whose lambda was cleared after the menu was built still finishes
        // the mode and returns true.
        when (item!!.itemId) {
            0 -> copyAction?.invoke()
            1 -> pasteAction?.invoke()
            2 -> cutAction?.invoke()
            3 -> selectAllAction?.invoke()
            else -> return false
        }
        // Closes the action mode once a handled item has run.
        mode?.finish()
        return true
    }

    fun createMenu(mode: ActionMode?, menu: Menu?): Boolean {
        // Both checks throw IllegalArgumentException on null before any item is added.
        requireNotNull(menu)
        requireNotNull(mode)
        copyAction?.let {
            // Each item's order equals its id, so items appear as copy, paste, cut, select all;
            // SHOW_AS_ACTION_IF_ROOM moves them to overflow when space runs out.
            menu.add(0, 0, 0, android.R.string.copy).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        }
        pasteAction?.let { menu.add(0, 1, 1, android.R.string.paste).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM) }
        cutAction?.let { menu.add(0, 2, 2, android.R.string.cut).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM) }
        selectAllAction?.let { menu.add(0, 3, 3, android.R.string.selectAll).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM) }


        // Returns true even when every lambda is null, so the mode still starts, with an empty
        // menu.
        return true
    }

    fun setCopyAction(copyAction: (() -> Unit)?) {
        this.copyAction = copyAction
    }

    fun setCutAction(cutAction: (() -> Unit)?) {
        this.cutAction = cutAction

    }

    fun setPasteAction(pasteAction: (() -> Unit)?) {
        this.pasteAction = pasteAction

    }

    fun setSelectAllAction(selectAllAction: (() -> Unit)?) {
        this.selectAllAction = selectAllAction
    }

    fun setRect(rect: Rect) {
        this.rect = rect
    }
}
