/*
 * Supplies the given fragment itself as the owner for a ViewModel lookup.
 */
package ro.fenroren.chatasyncorange.utils.factory

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
