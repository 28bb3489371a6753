/*
 * Wraps an already built ViewModel in a factory, so a ViewModelProvider hands back that same
 * instance instead of creating one.
 */
package ro.fenroren.chatasyncorange.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Create a ViewModel factory for a single already created object
 */

object ViewModelUtil {
    fun <T : ViewModel> createFor(model: T): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any requested class that the model's class is assignable to returns the model
                // itself; any other class throws.
                if (modelClass.isAssignableFrom(model.javaClass)) {
                    return model as T
                }
                throw IllegalArgumentException("unexpected model class $modelClass")
            }
        }
    }
}
