package app.viewmodel

/**
 * Starts from a copy of another extras set so entries can be added without touching the source.
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    init {
        // Copies the entries of the initial extras into this one.
        extras += initialExtras.extras
    }
}
