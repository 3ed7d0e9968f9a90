/*
 * Declares the domain-level suspend operations for additional drivers, vehicles and program
 * status. Each result is wrapped in the util Resource type instead of a Retrofit Response. The use
 * cases in this document call only this contract, not the data sources.
 */
package com.talvario.drivewell.secondary_driver.domain.repository

import com.talvario.drivewell.secondary_driver.data.model.AdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.AdditionalDrivers
import com.talvario.drivewell.secondary_driver.data.model.DeleteDriver
import com.talvario.drivewell.secondary_driver.data.model.DriverCreatedApiResponse
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.ProgramStatus
import com.talvario.drivewell.secondary_driver.data.model.Vehicle
import com.talvario.drivewell.secondary_driver.data.model.ViewDriver
import com.talvario.drivewell.util.Resource
import okhttp3.ResponseBody

interface SecondaryDriverRepository {
    /**
     * Save and edit accept the same NewAdditionalDriver type and return the same result type.
     */
    suspend fun saveAdditionalDriver(driver : NewAdditionalDriver): Resource<DriverCreatedApiResponse>
    suspend fun editAdditionalDriver(driver : NewAdditionalDriver): Resource<DriverCreatedApiResponse>
    suspend fun getAdditionalDriver(driver: ViewDriver): Resource<AdditionalDriver>
    suspend fun getAvailableVehicles(): Resource<List<Vehicle>>
    suspend fun getAdditionalDrivers(): Resource<AdditionalDrivers>
    /**
     * Deletion yields a raw okhttp ResponseBody wrapped in Resource, so callers get no parsed
     * model back.
     */
    suspend fun deleteDriver(viewDriver : DeleteDriver) : Resource<ResponseBody>
    suspend fun getProgramStatus() : Resource<ProgramStatus>

}
