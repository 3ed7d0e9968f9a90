/*
 * Identifies a tag by a MAC string and flags whether it is a mule.
 */
package com.talvario.sdk.internal.types

internal data class TagConnectData(
    val mac: String,
    val isMule: Boolean)
