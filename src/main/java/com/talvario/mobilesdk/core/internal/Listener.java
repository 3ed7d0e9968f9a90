/*
 * Callback that receives each LogData event through onEvent.
 */
package com.talvario.mobilesdk.core.internal;

public interface Listener {
    void onEvent(LogData logData);
}
