/*
 * Wraps single calls on ViewStructure and AutofillValue so callers can set a node's autofill
 * hints, type and virtual id, read back its id, and test or read a value's kind.
 */
package autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillHelper {
  fun applyHints(structure: ViewStructure, hints: Array<String>) {
    structure.setAutofillHints(hints)
  }

  fun applyAutofillType(structure: ViewStructure, type: Int) {
    structure.setAutofillType(type)
  }

  fun applyAutofillId(
    structure: ViewStructure,
    parent: AutofillId,
    virtualId: Int
  ) {
    structure.setAutofillId(parent, virtualId)
  }

  fun autofillIdOf(structure: ViewStructure): AutofillId? = structure.autofillId

  fun isTextValue(value: AutofillValue): Boolean = value.isText

  /**
   * Valid only for text values; check isTextValue first, because the platform throws for any other
   * kind.
   */
  fun readText(value: AutofillValue): CharSequence = value.textValue

  fun isDateValue(value: AutofillValue): Boolean = value.isDate

  fun isListValue(value: AutofillValue): Boolean = value.isList

  fun isToggleValue(value: AutofillValue): Boolean = value.isToggle

}
