package ro.fenroren.chatasyncorange.utils.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Return a [ViewModelStore] owned by this fragment's activity.
 */
class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws if the fragment is not attached. View models stored here are shared
     * by every fragment of that activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
