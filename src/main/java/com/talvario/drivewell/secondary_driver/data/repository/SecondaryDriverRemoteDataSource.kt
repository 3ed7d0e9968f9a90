/*
 * Defines the suspend network calls for additional drivers, vehicles and program status. Each call
 * returns a Retrofit Response, so callers can check the HTTP status and the body themselves.
 */
package com.talvario.drivewell.secondary_driver.data.repository

import com.talvario.drivewell.secondary_driver.data.model.AdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.AdditionalDrivers
import com.talvario.drivewell.secondary_driver.data.model.DeleteDriver
import com.talvario.drivewell.secondary_driver.data.model.DriverCreatedApiResponse
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.ProgramStatus
import com.talvario.drivewell.secondary_driver.data.model.Vehicle
import com.talvario.drivewell.secondary_driver.data.model.ViewDriver
import okhttp3.ResponseBody
import retrofit2.Response

interface SecondaryDriverRemoteDataSource {

    suspend fun saveAdditionalDriver(driver : NewAdditionalDriver): Response<DriverCreatedApiResponse>

    /**
     * Takes the same NewAdditionalDriver payload as saveAdditionalDriver and yields the same
     * DriverCreatedApiResponse type; only the method called differs.
     */
    suspend fun editAdditionalDriver(driver : NewAdditionalDriver): Response<DriverCreatedApiResponse>

    /**
     * Fetches a single driver, chosen by the ViewDriver value passed in.
     */
    suspend fun getAdditionalDriver(driver: ViewDriver): Response<AdditionalDriver>

    suspend fun getAvailableVehicles() : Response<List<Vehicle>>

    suspend fun getAdditionalDrivers(): Response<AdditionalDrivers>

    /**
     * Returns the raw okhttp ResponseBody rather than a parsed model type.
     */
    suspend fun deleteDriver(viewDriver: DeleteDriver): Response<ResponseBody>

    suspend fun getProgramStatus() : Response<ProgramStatus>
}
