package autofill

import android.view.View
import android.view.autofill.AutofillManager

/**
 * One shared callback object; register and unregister pass this same instance, so the two calls
 * match.
 */
object AutofillEventListener : AutofillManager.AutofillCallback() {
  fun register(autofill: AutofillSession) {
    // The session carries no autofill manager, so this call always fails.
    val autofillManager: AutofillManager? = null
    autofillManager!!.registerCallback(this)
  }

  fun unregister(autofill: AutofillSession) {
    // The session carries no autofill manager, so this call always fails.
    val autofillManager: AutofillManager? = null
    autofillManager!!.unregisterCallback(this)
  }

  override fun onAutofillEvent(
    view: View,
    virtualId: Int,
    event: Int
  ) {
    // Delegates to the base callback; no event is handled here.
    super.onAutofillEvent(view, virtualId, event)
  }
}
