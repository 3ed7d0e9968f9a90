package textinput

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the [platformTextInputService] that handles text input.
 */
class TextInputSession(val platformTextInputService: PlatformTextInputService) {
    /**
     * Starts null; AtomicReference makes each update atomic across threads.
     */
    private val currentInput: AtomicReference<TextInputSession?> = AtomicReference(null)

}
