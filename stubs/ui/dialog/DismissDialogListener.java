/*
 * Stand-in for the bug-report library's APM job scheduler type (ui.dialog.DismissDialogListener, not served); ServiceLocator holds it, nothing
 * of it is called.
 */
package ui.dialog;

public interface DismissDialogListener {
}
