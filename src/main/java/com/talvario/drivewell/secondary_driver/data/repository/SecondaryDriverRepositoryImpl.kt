/*
 * Wraps the remote calls for additional drivers, available vehicles and program status into
 * Resource results, and keeps a cache of available vehicles. Each public override forwards
 * straight to a private helper that calls the remote data source. A helper returns
 * Resource.Success only when the response is successful and has a body, and otherwise returns
 * Resource.Error with the response message. Exceptions thrown by those calls are recorded with
 * Crashlytics, printed and turned into Resource.Error rather than rethrown. The vehicle cache path
 * reads the cache first and calls the API only when the cache is empty, then saves what the API
 * returns.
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
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.ResponseBody

/**
 * Holds a remote source for every API call and a cache source that only
 * getAvailableVehiclesFromCache uses; no other state is kept between calls.
 */
class SecondaryDriverRepositoryImpl (
    private val secondaryDriverRemoteDataSource: SecondaryDriverRemoteDataSource,
    private val secondaryDriverCacheDataSource: SecondaryDriverCacheDataSource
) : SecondaryDriverRepository {

    companion object {
        private val TAG = "SecondaryDriverRepositoryImpl"
    }

    private suspend fun deleteDriverFromAPI(driver: DeleteDriver): Resource<ResponseBody> {
        //Delete a driver
        return try {
            val driverObject = secondaryDriverRemoteDataSource.deleteDriver(driver)
            // Both checks must hold, so a successful status with no body still ends in
            // Resource.Error carrying the response message.
            if (driverObject.body()!= null && driverObject.isSuccessful) {
                return Resource.Success(driverObject.body()!!)
            }
            return Resource.Error(driverObject.message())
        } catch (e: Exception){
            // The exception is logged to Crashlytics and its stack trace printed before it becomes
            // an error result; a null exception message falls back to the fixed text.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }

    /**
     * Follows the same success and error rules as the delete helper but yields the edit's response
     * body.
     */
    private suspend fun editAdditionalDriverFromAPI(driver: NewAdditionalDriver): Resource<DriverCreatedApiResponse> {
        //Update a driver's details
        return try {
            val driverObject = secondaryDriverRemoteDataSource.editAdditionalDriver(driver)
            if (driverObject.body()!= null && driverObject.isSuccessful) {
                return Resource.Success(driverObject.body()!!)
            }
            return Resource.Error(driverObject.message())
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }

    /**
     * Fetches one driver under the same body-and-status rule.
     */
    private suspend fun getAdditionalDriverFromAPI(driver: ViewDriver): Resource<AdditionalDriver> {
        //get a driver
        return try {
            val driverObject = secondaryDriverRemoteDataSource.getAdditionalDriver(driver)
            if (driverObject.body()!= null && driverObject.isSuccessful) {
                return Resource.Success(driverObject.body()!!)
            }
            return Resource.Error(driverObject.message())
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }

    /**
     * Fetches all additional drivers; it has no parameters, so each call asks the API afresh.
     */
    private suspend fun getAdditionalDriversFromAPI(): Resource<AdditionalDrivers> {
        return try {
            val driverObject = secondaryDriverRemoteDataSource.getAdditionalDrivers()
            if (driverObject.body()!= null && driverObject.isSuccessful) {
                return Resource.Success(driverObject.body()!!)
            }
           return Resource.Error(driverObject.message())
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }

    /**
     * Checks isSuccessful before the body, unlike the delete helper, but the outcome is the same
     * because both conditions must hold.
     */
    private suspend fun getAvailableVehiclesFromAPI(): Resource<List<Vehicle>> {
        //Get the available vehicles
        return try {
            val driverObject = secondaryDriverRemoteDataSource.getAvailableVehicles()
            if (driverObject.isSuccessful && driverObject.body() != null) {
                return Resource.Success(driverObject.body()!!)
            }
          return Resource.Error(driverObject.message())
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }

    private suspend fun getProgramStatusFromAPI(): Resource<ProgramStatus> {
        return try {
            val driverObject = secondaryDriverRemoteDataSource.getProgramStatus()
            // Written as an if-else expression, but it applies the same rule as the other helpers.
            return if (driverObject.body() != null && driverObject.isSuccessful) {
                Resource.Success(driverObject.body()!!)
            }
            else {
                Resource.Error(driverObject.message())
            }
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }

    /**
     * Saves a new driver under the same rules and returns the same response type as the edit
     * helper.
     */
    private suspend fun saveAdditionalDriverFromAPI(driver: NewAdditionalDriver):
            Resource<DriverCreatedApiResponse> {
        //save a driver
        return try {
            val driverObject = secondaryDriverRemoteDataSource.saveAdditionalDriver(driver)
            if (driverObject.isSuccessful && driverObject.body() != null) {
                return Resource.Success(driverObject.body()!!)
            }
            return Resource.Error(driverObject.message())
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Resource.Error(e.message ?: "An error occurred")
        }
    }

    /**
     * Each override only forwards to its private API helper, so any change to error handling
     * belongs in the helpers.
     */
    override suspend fun deleteDriver(driver: DeleteDriver) = deleteDriverFromAPI(driver)

    override suspend fun editAdditionalDriver(driver: NewAdditionalDriver) =
        editAdditionalDriverFromAPI(driver)

    override suspend fun getAdditionalDriver(driver: ViewDriver) =
        getAdditionalDriverFromAPI(driver)

    override suspend fun getAdditionalDrivers() = getAdditionalDriversFromAPI()

    override suspend fun getAvailableVehicles() = getAvailableVehiclesFromAPI()

    /**
     * Not an override of the repository interface; unlike the API helpers, it returns a plain list
     * and rethrows failures.
     */
    suspend fun getAvailableVehiclesFromCache(): List<Vehicle> {
        return try {
            //Get vehicles from cache
            val vehicles = secondaryDriverCacheDataSource.getAvailableVehiclesFromCache()
            // A non-empty cache is returned without a network call; for example, two cached
            // vehicles come back as they are.
            if (vehicles.isNotEmpty())
                return vehicles
            //Cache empty so fetch from API
            val result = getAvailableVehiclesFromAPI()
            // On an API error the empty cached list is returned, so the caller sees no vehicles
            // and nothing is saved.
            if(result is Resource.Error)
                return vehicles
            // Any other Resource kind also yields the empty list; after this check the smart cast
            // gives access to data.
            if(result !is Resource.Success)
                return vehicles
            // Null data becomes an empty list, and that empty list is still written to the cache.
            val vehiclesFromAPI: List<Vehicle> = result.data ?: emptyList()
            //Save vehicles to cache
            secondaryDriverCacheDataSource.saveAvailableVehiclesToCache(vehiclesFromAPI)
            return vehiclesFromAPI
        } catch  (ex:Exception){
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
            // Failures in reading or saving the cache are logged and then rethrown to the caller.
            throw ex
        }
    }

    override suspend fun getProgramStatus() = getProgramStatusFromAPI()

    override suspend fun saveAdditionalDriver(driver: NewAdditionalDriver) =
        saveAdditionalDriverFromAPI(driver)
}
