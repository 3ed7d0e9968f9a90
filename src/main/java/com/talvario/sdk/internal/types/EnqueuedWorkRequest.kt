package com.talvario.sdk.internal.types

import androidx.work.Operation
import java.util.UUID

/**
 * A WorkManager request the SDK enqueued: its id and the enqueue operation.
 */
data class EnqueuedWorkRequest(val id: UUID, val operation: Operation)
