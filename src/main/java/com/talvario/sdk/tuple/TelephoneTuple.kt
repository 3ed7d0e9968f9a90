/*
 * Records a phone call state as a "call_state" tuple, timestamped when it is constructed.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class TelephoneTuple(
    val callState: TelephoneEvent
) : WritableTuple("call_state") {
    enum class TelephoneEvent {
        CALL_STATE_RINGING,
        CALL_STATE_OFFHOOK,
        CALL_STATE_IDLE,
        CALL_STATE_UNAVAILABLE
    }

    /**
     * ts is a body property, so data-class equals and hashCode ignore it.
     */
    val ts = Clock.now()
}
