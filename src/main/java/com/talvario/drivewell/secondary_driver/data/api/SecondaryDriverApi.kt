/*
 * Declares Retrofit endpoints for additional drivers: GET calls for the driver list, available
 * vehicles and program status, and POST calls that add, edit, view or remove a driver with a JSON
 * body. Each call suspends and returns a Response, so HTTP error codes come back as unsuccessful
 * responses to check rather than as exceptions.
 */
package com.talvario.drivewell.secondary_driver.data.api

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SecondaryDriverApi {

  /**
   * A leading slash resolves each path from the host root, so any path in the base URL is dropped.
   */
  @GET("/vitalitydriveservices/restful-services/additional-driver/app/retrieve-additional-drivers")
  suspend fun getAdditionalDrivers(): Response<AdditionalDrivers>

  @GET("/vitalitydriveservices/restful-services/additional-driver/app/retrieve-available-vehicles")
  suspend fun getAvailableVehicles(): Response<List<Vehicle>>

  @GET("/vitalitydriveservices/restful-services/additional-driver/app/program/status")
  suspend fun getProgramStatus(): Response<ProgramStatus>

  /**
   * Adding and editing send the same NewAdditionalDriver body and report the result in a success
   * flag.
   */
  @POST("/vitalitydriveservices/restful-services/additional-driver/app/add-additional-driver")
  suspend fun saveAdditionalDriver(@Body driver: NewAdditionalDriver): Response<DriverCreatedApiResponse>

  @POST("/vitalitydriveservices/restful-services/additional-driver/app/edit-additional-driver")
  suspend fun editAdditionalDriver(@Body driver: NewAdditionalDriver): Response<DriverCreatedApiResponse>

  /**
   * Fetching one driver uses POST, with the ViewDriver selector sent in the body.
   */
  @POST("/vitalitydriveservices/restful-services/additional-driver/app/view-additional-driver")
  suspend fun getAdditionalDriver(@Body viewDriver: ViewDriver): Response<AdditionalDriver>

  /**
   * The reply is a raw ResponseBody, which must be closed or read fully.
   */
  @POST("/vitalitydriveservices/restful-services/additional-driver/app/remove-additional-driver")
  suspend fun deleteDriver(@Body deleteDriver: DeleteDriver): Response<ResponseBody>
}
