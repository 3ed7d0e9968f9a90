/*
 * Callback interface for dispatching an Intent and for unblocking a foreground-service start with
 * a given reason.
 */
package com.talvario.sdk;

import android.content.Intent;

interface ForegroundServiceCallback {
    void dispatchIntent(Intent i);
    void unblockStartForegroundService(String reason);
}
