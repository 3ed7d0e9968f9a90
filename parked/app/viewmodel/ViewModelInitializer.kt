package app.viewmodel

import androidx.lifecycle.h0_2

/**
 * Pairs a view model class with the lambda that builds it from creation extras.
 */
class ViewModelInitializer<T : h0_2>(
    val clazz: Class<T>,
    val initializer: CreationExtras.() -> T
)
