package com.talvario.drivewell.secondary_driver

import com.google.gson.JsonObject
import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi
import com.talvario.drivewell.secondary_driver.data.model.DeleteDriver
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.ViewDriver
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSourceImpl
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSourceImpl
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRepositoryImpl
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase
import com.talvario.drivewell.util.Resource
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.DataEndpoints
import standin.server.StandInServer

/** Additional driver add / view / edit / remove through the use cases, repository and gateway API. */
@RunWith(RobolectricTestRunner::class)
class SecondaryDriverRepositoryTest {

    private fun repository(appUserId: String, token: String): SecondaryDriverRepositoryImpl {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", Credentials.basic(appUserId, token)).build())
        }.build()
        val api = Retrofit.Builder().baseUrl(StandInServer.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(SecondaryDriverApi::class.java)
        return SecondaryDriverRepositoryImpl(SecondaryDriverRemoteDataSourceImpl(api), SecondaryDriverCacheDataSourceImpl())
    }

    @Test
    fun addViewEditRemoveAnAdditionalDriver() = runBlocking {
        StandInServer.start()
        val user = JsonObject().apply { addProperty("appUserId", "au-77"); addProperty("token", "tk-77") }
        StandInServer.table(DataEndpoints.USERS)["0820000077"] = user
        StandInServer.table(DataEndpoints.VEHICLE_LINKS)["AA:BB:77"] = JsonObject().apply {
            addProperty("appUserId", "au-77"); addProperty("tagMacAddress", "AA:BB:77"); addProperty("vehicleRef", "CA 777")
        }
        val repo = repository("au-77", "tk-77")

        val vehicles = GetAvailableVehiclesUseCase(repo).getAvailableVehicles().data!!
        assertEquals(listOf("CA 777"), vehicles.map { it.registrationNumber })
        assertTrue(vehicles[0].isAvailable)

        val driver = NewAdditionalDriver("Lerato", "Mokoena", "8001015009087", "lerato@example.org", "0821234567", listOf(vehicles[0].vehicleId))
        assertTrue(SaveAdditionalDriverUseCase(repo).saveAdditionalDriver(driver).data!!.success)
        val listed = GetAdditionalDriversUseCase(repo).getAdditionalDrivers().data!!.additionalDrivers
        assertEquals(listOf("Lerato Mokoena"), listed.map { it.firstName + " " + it.lastName })
        assertEquals("CA 777", listed[0].vehicles[0].vehicleModel)
        assertFalse(GetAvailableVehiclesUseCase(repo).getAvailableVehicles().data!![0].isAvailable)

        driver.emailAddress = "l.mokoena@example.org"
        assertTrue(EditAdditionalDriverUseCase(repo).editAdditionalDriver(driver).data!!.success)
        val viewed = GetAdditionalDriverUseCase(repo).getAdditionalDriver(ViewDriver(listed[0].entityNo)).data!!
        assertEquals("l.mokoena@example.org", viewed.email)
        assertEquals(listOf("CA 777"), viewed.selectedVehicles.map { it.registrationNumber })

        assertTrue(DeleteDriverUseCase(repo).deleteDriver(DeleteDriver(listed[0].entityNo)) is Resource.Success)
        assertTrue(GetAdditionalDriversUseCase(repo).getAdditionalDrivers().data!!.additionalDrivers.isEmpty())
        assertTrue(repository("au-77", "wrong").getAdditionalDrivers() is Resource.Error)
    }
}
