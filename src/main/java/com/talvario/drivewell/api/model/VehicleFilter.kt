/*
 * Serializable holder tying a non-null user id and nullable name to vehicles.
 */
package com.talvario.drivewell.api.model

import java.io.Serializable

data class VehicleFilter(val userId: Int, var name: String?, var vehicles: List<Vehicle>) : Serializable {
}
