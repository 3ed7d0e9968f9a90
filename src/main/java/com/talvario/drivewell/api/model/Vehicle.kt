/*
 * Serializable value holder pairing a nullable vehicle name with a nullable id.
 */
package com.talvario.drivewell.api.model

import java.io.Serializable

data class Vehicle(var name: String?, var vehicleId: Int?) : Serializable
