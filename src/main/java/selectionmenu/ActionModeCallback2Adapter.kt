/*
 * Adapts SelectionActionMenu to ActionMode.Callback2 by forwarding each callback to it. It also
 * supplies the content rectangle the floating action mode uses to place itself.
 */
package selectionmenu

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallback2Adapter(private val menuCallback: SelectionActionMenu) : ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) =
            menuCallback.handleMenuItemClick(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) =
            menuCallback.createMenu(mode, menu)

    override fun onDestroyActionMode(mode: ActionMode?) = menuCallback.onActionModeDestroyed()

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        // The Compose Rect has Float edges. toInt truncates toward zero, so a left edge of 10.7
        // becomes 10. When outRect is null, nothing is written.
        val rect = menuCallback.getRect()
        // left, top, right, bottom
        outRect?.set(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }

    /**
     * canPrepare is always false, which tells the framework the menu was not changed on prepare.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = menuCallback.canPrepare()
}
