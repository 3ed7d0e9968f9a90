/*
 * Adapter that declares an inner generic class bound to InputConnectionProvider.
 */
package textinput

class DefaultTextInputAdapter : TextInputAdapter {

    inner class TypeBound<T : InputConnectionProvider>
}
