/*
 * Looks up a view model by key in the store. It reuses the model when its class matches; otherwise
 * it creates one through the factory and stores it under that key.
 */
package app.lifecycle2

import androidx.lifecycle.M_2
import androidx.lifecycle.O_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import app.viewmodel.ViewModelKeys
import kotlin.reflect.KClass

/**
 * Returns the view models kept in [store], creating missing ones with [factory].
 */
internal class ViewModelProvider(
    internal val store: ViewModelStore,
    internal val factory: M_2,
    internal val extras: CreationExtras
) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T : ViewModel> get(key: String, modelClass: KClass<T>): T {
        var viewModel: ViewModel? = store.a[key]
        if (modelClass.isInstance(viewModel)) {
            // A reused model is passed to d only when the factory is an O_2.
            if (factory is O_2) {
                factory.d(viewModel!!)
            }
            return viewModel as T
            // no worry that viewModel is null here, we checked isInstance (above) => not null
        } else {
            // The extras are copied, so adding the key leaves this.extras unchanged.
            val extras = MutableCreationExtras(this.extras)
            extras[ViewModelKeys.VIEW_MODEL_KEY] = key
            // Each AbstractMethodError falls back to the next signature: b with the KClass and
            // extras, then c with the Java class and extras, then a with the class alone.
            viewModel = try {
                factory.b(modelClass, extras)
            } catch (e: AbstractMethodError) {
                try {
                    factory.c(modelClass.java, extras)
                } catch (e: AbstractMethodError) {
                    factory.a(modelClass.java)
                }
            }
            // A model of another class under the same key is replaced, and its d is called.
            val oldViewModel = store.a.put(key, viewModel)
            if (oldViewModel != null) {
                oldViewModel.d()
            }
            return viewModel as T
        }
    }
}
