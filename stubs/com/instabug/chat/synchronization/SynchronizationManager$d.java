/*
 * Stand-in for the bug-report library's chat sync callback (SynchronizationManager's inner d, not
 * served), named as the decompiled import names it.
 */
package com.instabug.chat.synchronization;

import com.instabug.library.networkv2.RequestResponse;

public interface SynchronizationManager$d {
    void onSucceeded(RequestResponse response);

    void onFailed(Throwable error);
}
