/*
 * Wraps the AndroidX MutableCreationExtras, seeded with the given extras or with Empty, and
 * exposes it as the extras property.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.CreationExtras.Empty

class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) {

    val extras = androidx.lifecycle.viewmodel.MutableCreationExtras(initialExtras)
}
