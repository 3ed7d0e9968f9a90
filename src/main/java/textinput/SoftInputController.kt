package textinput

import android.view.inputmethod.InputMethodManager

class SoftInputController {

    fun showSoftInput(imm: InputMethodManager) {
        // This TaskRunner is only constructed, never run or posted here.
        TaskRunner(imm, 0, this)
        // There is no view to post the request to, so this always throws.
        throw NullPointerException()
    }

    fun hideSoftInput(imm: InputMethodManager) {
        // There is no view to hide the keyboard from, so this always throws.
        throw NullPointerException()
    }
}
