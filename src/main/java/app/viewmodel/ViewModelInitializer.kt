/*
 * Pairs a ViewModel class with a lambda that builds it from CreationExtras, the entry
 * InitializerViewModelFactory matches against.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: CreationExtras.() -> T
)
