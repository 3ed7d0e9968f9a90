/*
 * Records a phone impact's id and optional trip-start delta as impact_auxiliary_data.
 */
package com.talvario.sdk.tuple

data class AuxiliaryPhoneImpactDataTuple(
    val tripStartTimeDelta: Long?,
    val phoneImpactId: Long
) : WritableTuple(
    "impact_auxiliary_data", true, true
)
