/*
 * Pairs a vehicle make and model; equality is by reference.
 */
package com.talvario.drivewell.secondary_driver.data.model

class VehicleMakeModel(val vehicleMake: String,
                       val vehicleModel: String)
