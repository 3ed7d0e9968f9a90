package com.talvario.sdk;

import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

/**
 * A component that hands work to WorkManager and keeps the last request it enqueued.
 */
interface WorkEnqueuer {
    EnqueuedWorkRequest getLastWorkRequest();
}
