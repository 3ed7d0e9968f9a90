/*
 * Holds a pair of docked and car flags, tagged "docked_state".
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

internal data class DockedStateTuple(
    val isDocked: Boolean,
    val isCar: Boolean
) : WritableTuple("docked_state") {

    /**
     * Declared in the class body, so equals and copy ignore ts.
     */
    val ts: Long = Clock.now()
}
