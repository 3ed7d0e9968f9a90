/*
 * Stand-in for the bug-report library's OnSdkInvokedCallback (not served): the app's hook for when
 * the library is invoked; InstabugConfig holds it.
 */
package com.instabug.library;

public interface OnSdkInvokedCallback {
}
