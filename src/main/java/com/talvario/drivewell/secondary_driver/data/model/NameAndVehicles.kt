/*
 * Each driver's summary row holds the entity number, names and VehicleMakeModel list.
 */
package com.talvario.drivewell.secondary_driver.data.model

data class NameAndVehicles(
    val entityNo: Int,
    val firstName: String,
    val lastName: String,
    val vehicles: List<VehicleMakeModel>
)
