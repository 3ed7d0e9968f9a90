/*
 * Holds one DeviceEvent occurrence with its time, optional end time, count and key-value blob, as
 * a WritableTuple given "fraud".
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class DeviceEventTuple(@Transient val rowId: Long,
                       val ts: Long = Clock.getFilterEngineClock(),
                       val event: DeviceEvent,
                       val lastEventEndTs: Long?,
                       val count: Int?,
                       val blob: Map<String, Any>?) : WritableTuple("fraud") {

    /**
     * Sets rowId to -1 and leaves lastEventEndTs and count null, as the other shorthand
     * constructors do.
     */
    constructor(event: DeviceEvent, blob: Map<String,Any>?)
            : this(-1, Clock.getFilterEngineClock(), event, null, null, blob)
    constructor(event: DeviceEvent)
            : this(event, null)
    constructor(event: DeviceEvent, ts: Long)
            : this(-1, ts, event, null,null, null)
    /**
     * Wraps one pair, so (BLUETOOTH_ON, "k", 1) gives blob {k=1}.
     */
    constructor(event: DeviceEvent, key: String, value: Any)
            : this(event, mapOf(Pair(key, value)))

    override fun toString(): String {
        return "DeviceEventTuple{ts=$ts, last_event_end_ts=$lastEventEndTs, count=$count, event=$event, blob=$blob}"
    }
}
