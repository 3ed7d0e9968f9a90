/*
 * Records a screen, lock or shutdown event as a "ui" tuple.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

data class UITuple(val event: UIEvent) :
    WritableTuple("ui") {
    enum class UIEvent {
        SCREEN_ON_LOCKED, SCREEN_ON_UNLOCKED, SCREEN_OFF_LOCKED, SCREEN_OFF_UNLOCKED, SHUTDOWN
    }

    /**
     * Set at construction outside the primary constructor, so equality ignores it.
     */
    val ts = Clock.now()
}
