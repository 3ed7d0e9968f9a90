/*
 * ViewModelProvider.Factory that creates a ViewModel by running the registered initializer whose
 * class matches the requested one, with the creation extras as receiver.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    // The last initializer registered for the class wins
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Matching uses exact Class equality, so an initializer for a parent class never serves a
        // subclass. The fold visits every initializer even after a match. If nothing matches,
        // create throws IllegalArgumentException naming the class.
        @Suppress("UNCHECKED_CAST")
        return initializers.fold(null as? T) { acc, viewModelInitializer ->
            if (viewModelInitializer.clazz == modelClass) {
                viewModelInitializer.initializer(extras) as? T
            } else {
                acc
            }
        } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
