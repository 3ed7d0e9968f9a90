/*
 * Describes a connected tag as a loggable event, including seconds since first seen.
 */
package com.talvario.sdk.internal.types

data class TagConnectedStats (
    val tagMacAddress: String,
    val mule: Boolean,
    val secondsSinceFirstSeen: Double,
) : EventSource {
    @Transient
    override val deviceLogKey: String = "tag_connected"
}
