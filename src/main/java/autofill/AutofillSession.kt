/*
 * Declares a session type with no members beyond what Autofill supplies.
 */
package autofill

class AutofillSession : Autofill
