/*
 * Implements the remote data source by forwarding every call, arguments unchanged, to the injected
 * SecondaryDriverApi and returning its Response directly. No status check, retry, mapping or
 * caching happens here. Non-success responses and any thrown exceptions reach the caller exactly
 * as the API produces them.
 */
package com.talvario.drivewell.secondary_driver.data.repository

import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi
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

/**
 * The API instance comes in through the constructor, so a different SecondaryDriverApi
 * implementation can be passed in without changing this class.
 */
class SecondaryDriverRemoteDataSourceImpl(
    private val secondaryDriverApi: SecondaryDriverApi,
) : SecondaryDriverRemoteDataSource {
    /**
     * Uses the same payload type as editAdditionalDriver; only the API method chosen differs.
     */
    override suspend fun saveAdditionalDriver(driver : NewAdditionalDriver): Response<DriverCreatedApiResponse> {
        return secondaryDriverApi.saveAdditionalDriver(driver)
    }

    override suspend fun editAdditionalDriver(driver : NewAdditionalDriver): Response<DriverCreatedApiResponse> {
        return secondaryDriverApi.editAdditionalDriver(driver)
    }

    override suspend fun getAdditionalDriver(driver : ViewDriver): Response<AdditionalDriver> {
        return secondaryDriverApi.getAdditionalDriver(driver)
    }

    override suspend fun getAvailableVehicles(): Response<List<Vehicle>> {
        return secondaryDriverApi.getAvailableVehicles()
    }

    override suspend fun getAdditionalDrivers(): Response<AdditionalDrivers> {
        return secondaryDriverApi.getAdditionalDrivers()
    }

    /**
     * The parameter is named viewDriver but is typed DeleteDriver; it is passed straight through
     * to the API.
     */
    override suspend fun deleteDriver(viewDriver : DeleteDriver): Response<ResponseBody> {
        return secondaryDriverApi.deleteDriver(viewDriver)
    }

    override suspend fun getProgramStatus(): Response<ProgramStatus> {
        return secondaryDriverApi.getProgramStatus()
    }
}
