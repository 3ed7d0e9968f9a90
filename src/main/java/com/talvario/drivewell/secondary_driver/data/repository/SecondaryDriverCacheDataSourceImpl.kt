/*
 * Keeps both lists in memory inside this instance. Each save replaces the stored list with a fresh
 * ArrayList copied from the argument, and each get returns the list stored at that moment.
 */
package com.talvario.drivewell.secondary_driver.data.repository

import com.talvario.drivewell.secondary_driver.data.model.AdditionalDrivers
import com.talvario.drivewell.secondary_driver.data.model.Vehicle

class SecondaryDriverCacheDataSourceImpl : SecondaryDriverCacheDataSource {

    /**
     * Starts empty, so calling get before any save returns an empty list rather than null.
     */
    private var vehicles = ArrayList<Vehicle>()

    override suspend fun getAvailableVehiclesFromCache(): List<Vehicle> {
        return vehicles
    }

    override suspend fun saveAvailableVehiclesToCache(vehicles: List<Vehicle>) {
       // Copying the argument means that later changes to the caller's list do not reach the
       // cache.
       this.vehicles = ArrayList(vehicles)
    }

    private var drivers = ArrayList<AdditionalDrivers>()

    override suspend fun getAdditionalDriversFromCache(): List<AdditionalDrivers> {
        return drivers
    }

    override suspend fun saveAdditionalDriversToCache(additionalDrivers: List<AdditionalDrivers>) {
        this.drivers = ArrayList(additionalDrivers)
    }

}
