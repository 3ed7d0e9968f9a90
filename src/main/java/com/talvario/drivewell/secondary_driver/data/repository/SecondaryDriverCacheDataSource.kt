/*
 * Declares suspend methods to read and replace two cached lists: the available vehicles and the
 * AdditionalDrivers entries. Each list has one get method and one save method.
 */
package com.talvario.drivewell.secondary_driver.data.repository

import com.talvario.drivewell.secondary_driver.data.model.AdditionalDrivers
import com.talvario.drivewell.secondary_driver.data.model.Vehicle

interface SecondaryDriverCacheDataSource {
    suspend fun getAvailableVehiclesFromCache(): List<Vehicle>

    suspend fun saveAvailableVehiclesToCache(vehicles: List<Vehicle>)

    suspend fun getAdditionalDriversFromCache(): List<AdditionalDrivers>

    suspend fun saveAdditionalDriversToCache(additionalDrivers: List<AdditionalDrivers>)
}
