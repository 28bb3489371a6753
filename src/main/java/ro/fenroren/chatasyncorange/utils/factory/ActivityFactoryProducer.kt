package ro.fenroren.chatasyncorange.utils.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Return the default [ViewModelProvider.Factory] of this fragment's activity.
 */
class ActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws if the fragment is not attached, so this is only invoked once the
     * fragment is attached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
