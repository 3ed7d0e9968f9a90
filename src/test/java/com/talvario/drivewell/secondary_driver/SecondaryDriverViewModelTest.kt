package com.talvario.drivewell.secondary_driver

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSourceImpl
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSourceImpl
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRepositoryImpl
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel.SecondaryDriverEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Credentials
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.server.DataEndpoints
import standin.server.StandInServer

/**
 * The add-driver screen's sequence through the view model: the vehicle list offers only the
 * vehicles still free, and after a driver is saved with one of them the list is fetched again
 * without it.
 */
@RunWith(RobolectricTestRunner::class)
class SecondaryDriverViewModelTest {

    @Test
    fun savedDriversVehicleLeavesTheOfferedList() = runBlocking {
        StandInServer.start()
        StandInServer.table(DataEndpoints.USERS)["0820000078"] = JsonObject().apply {
            addProperty("appUserId", "au-78"); addProperty("token", "tk-78")
        }
        for ((mac, reg) in listOf("AA:BB:81" to "CA 881", "AA:BB:82" to "CA 882")) {
            StandInServer.table(DataEndpoints.VEHICLE_LINKS)[mac] = JsonObject().apply {
                addProperty("appUserId", "au-78"); addProperty("tagMacAddress", mac); addProperty("vehicleRef", reg)
            }
        }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", Credentials.basic("au-78", "tk-78")).build())
        }.build()
        val api = Retrofit.Builder().baseUrl(StandInServer.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(SecondaryDriverApi::class.java)
        val repo = SecondaryDriverRepositoryImpl(SecondaryDriverRemoteDataSourceImpl(api), SecondaryDriverCacheDataSourceImpl())
        val vm = SecondaryDriverViewModel(
            SaveAdditionalDriverUseCase(repo), GetAvailableVehiclesUseCase(repo), GetAdditionalDriversUseCase(repo),
            GetAdditionalDriverUseCase(repo), EditAdditionalDriverUseCase(repo), DeleteDriverUseCase(repo),
            Dispatchers.IO, SPService.getSPService(ApplicationProvider.getApplicationContext())
        )

        vm.getAvailableVehicles()
        val offered = withTimeout(10_000) { vm.conversion.first { it is SecondaryDriverEvent.LoadVehicleSuccess } }
            as SecondaryDriverEvent.LoadVehicleSuccess
        assertEquals(listOf("CA 881", "CA 882"), offered.vehicles.map { it.registrationNumber }.sorted())

        val given = offered.vehicles.first { it.registrationNumber == "CA 881" }
        vm.newAdditionalDriver = NewAdditionalDriver("Thabo", "Nkosi", "8502025009081", "thabo@example.org", "0827654321", listOf())
        vm.setVehicleNo(listOf(given.vehicleId))
        vm.saveSecondaryDriver()
        withTimeout(10_000) { vm.conversion.first { it is SecondaryDriverEvent.SaveDriverSuccess } }

        vm.getAvailableVehicles()
        val after = withTimeout(10_000) {
            vm.conversion.first { it is SecondaryDriverEvent.LoadVehicleSuccess && it !== offered }
        } as SecondaryDriverEvent.LoadVehicleSuccess
        assertEquals(listOf("CA 882"), after.vehicles.map { it.registrationNumber })
    }
}
