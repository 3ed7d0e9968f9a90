/*
 * Snapshot of service state, foreground flag and app importance, timestamped at construction; ts
 * stays outside data-class equality.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.types.ServiceState

internal data class ServiceStateTuple(
    val isForeground: Boolean,
    val state: ServiceState,
    val appImportance: AppImportance
) : WritableTuple("service_state") {
    val ts: Long = Clock.now()
}
