/*
 * Toggle state whose equals ignores enabled, so any two ToggleState instances compare equal.
 */
package app.recharge.model

class ToggleState(var enabled: Boolean = true) : ModelBase() {
    override fun equals(other: Any?) = other is ToggleState
}
