/*
 * Casts the produced owner to ViewModelStoreOwner and returns its store; a non-owner throws
 * ClassCastException.
 */
package ro.fenroren.chatasyncorange.utils.factory

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
