/*
 * Forwards plain ActionMode.Callback events to SelectionActionMenu in the same way as
 * ActionModeCallback2Adapter. This callback has no content-rect hook, so the menu's rect goes
 * unused on this path.
 */
package selectionmenu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackAdapter(private val selectionMenu: SelectionActionMenu) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) =
            selectionMenu.handleMenuItemClick(mode, item)

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) =
            selectionMenu.createMenu(mode, menu)

    override fun onDestroyActionMode(mode: ActionMode?) = selectionMenu.onActionModeDestroyed()

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = selectionMenu.canPrepare()
}
