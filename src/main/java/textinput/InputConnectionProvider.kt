/*
 * Supplies a TextInputController and builds TextInputConnection objects from EditorInfo
 * attributes.
 */
package textinput

import android.view.inputmethod.EditorInfo

interface InputConnectionProvider {
    val controller: TextInputController

    fun createInputConnection(outAttrs: EditorInfo): TextInputConnection
}
