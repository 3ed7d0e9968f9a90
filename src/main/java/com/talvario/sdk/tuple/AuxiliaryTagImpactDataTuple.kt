/*
 * Records a tag impact's id, log offset, and optional tag MAC and trip-start delta as
 * impact_auxiliary_data.
 */
package com.talvario.sdk.tuple

data class AuxiliaryTagImpactDataTuple(
    val tagMacAddress: String?,
    val tripStartTimeDelta: Long?,
    val logOffset: Int,
    val tagImpactId: Int
) : WritableTuple(
    "impact_auxiliary_data", true, true
)
