/*
 * Declares the contract for key and pointer dispatch, focus clearing, layout-direction updates and
 * reset; implementations supply all behavior through the focus owner.
 */
package app.ui.input

import android.view.KeyEvent
import androidx.compose.ui.unit.LayoutDirection
import pointer.PointerEvent
import focus.FocusOwner

interface InputHandler {
    val focusOwner: FocusOwner
    fun setLayoutDirection(layoutDirection: LayoutDirection)
    fun clearFocus()
    fun processPointerEvent(pointerEvent: PointerEvent): Boolean
    fun reset()
    fun dispatchKeyEvent(compatKeyEvent: KeyEvent): Boolean
}
