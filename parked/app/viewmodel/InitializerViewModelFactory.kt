package app.viewmodel

import androidx.lifecycle.h0_2
import androidx.lifecycle.k0

/**
 * Looks up a view model by exact class match; subclasses and superclasses of a registered class
 * are not matched.
 */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : k0.b_2 {
    // The last initializer registered for the class wins
    override fun <T : h0_2> b(modelClass: Class<T>, extras: MutableCreationExtras): T {
        // A matching initializer whose result is not a T yields null here, which also ends in the
        // exception below.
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
