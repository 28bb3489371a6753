/*
 * Declares a view contract with a single parameterless state-reset operation.
 */
package app.form.view

import app.form.base.BaseView

interface ThemeResettable : BaseView {

    fun resetState()
}
