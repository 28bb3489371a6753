/*
 * Creates fragment ViewModels lazily: viewModels wraps the owner producer in OwnerStoreProducer
 * and hands it with the factory to ViewModelLazy. The producers run only when the Lazy is first
 * read, so the owner must be ready by then.
 */
package ro.fenroren.chatasyncorange.utils.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<VM> {
    // The fallback is this fragment's own default factory, even when the owner is another
    // component.
    val factoryPromise = factoryProducer ?: { defaultViewModelProviderFactory }
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}

/**
 * A ViewModel scoped to this fragment (or to the owner given), made on first access.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> Any? = FragmentOwnerProducer(this),
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(VM::class, OwnerStoreProducer(ownerProducer), factoryProducer)
