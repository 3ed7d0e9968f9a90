/*
 * Stand-in for the bug-report library's OnInvokeCallback (not served): the app's hook before the
 * report prompt opens; InstabugConfig holds it.
 */
package com.instabug.library.invocation;

public interface OnInvokeCallback {
}
