/*
 * InputConnection stub that keeps no text state. Every query returns null or 0, every edit or
 * command returns false, and closeConnection does nothing. An input method talking to it sees an
 * empty editor that rejects all changes.
 */
package textinput

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.CorrectionInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

/**
 * An [InputConnection] that ignores every request.
 */
class TextInputConnection : InputConnection {

    /**
     * Like the other text queries below, null means no text is offered, whatever n or flags are.
     */
    override fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? = null

    override fun getTextAfterCursor(n: Int, flags: Int): CharSequence? = null

    override fun getSelectedText(flags: Int): CharSequence? = null

    /**
     * 0 reports that none of the caps modes in reqModes are active.
     */
    override fun getCursorCapsMode(reqModes: Int): Int = 0

    override fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? = null

    /**
     * Every edit method returns false, telling the caller the change was not applied.
     */
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean = false

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean = false

    override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean = false

    override fun setComposingRegion(start: Int, end: Int): Boolean = false

    override fun finishComposingText(): Boolean = false

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean = false

    override fun commitCompletion(text: CompletionInfo?): Boolean = false

    override fun commitCorrection(correctionInfo: CorrectionInfo?): Boolean = false

    override fun setSelection(start: Int, end: Int): Boolean = false

    override fun performEditorAction(editorAction: Int): Boolean = false

    override fun performContextMenuAction(id: Int): Boolean = false

    /**
     * No batch is opened, so endBatchEdit has nothing to close.
     */
    override fun beginBatchEdit(): Boolean = false

    override fun endBatchEdit(): Boolean = false

    override fun sendKeyEvent(event: KeyEvent?): Boolean = false

    override fun clearMetaKeyStates(states: Int): Boolean = false

    override fun reportFullscreenMode(enabled: Boolean): Boolean = false

    override fun performPrivateCommand(action: String?, data: Bundle?): Boolean = false

    override fun requestCursorUpdates(cursorUpdateMode: Int): Boolean = false

    /**
     * No Handler is supplied for this connection.
     */
    override fun getHandler(): Handler? = null

    /**
     * Nothing is held, so closing has nothing to release.
     */
    override fun closeConnection() {
    }

    /**
     * The content is refused whatever flags or opts say.
     */
    override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean = false
}
