/*
 * Stand-in for the bug-report library's OnSdkDismissCallback (not served): the app's hook for when
 * the library's screens close; InstabugConfig holds it.
 */
package com.instabug.library;

public interface OnSdkDismissCallback {
}
