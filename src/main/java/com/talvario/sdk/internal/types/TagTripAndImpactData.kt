/*
 * Bundles a TagTrip with its TagImpactData as one immutable value.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.TagTrip

internal data class TagTripAndImpactData(val tagTrip: TagTrip,
                                         val impactData: TagImpactData)
