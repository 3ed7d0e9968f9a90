/*
 * Holds the state and one-shot results for screens that add, view, edit and delete secondary
 * drivers and pick the vehicles each one may drive. Every network action launches on
 * viewModelScope with ioContext, sets Loading, calls one use case and maps the returned Resource
 * onto an event in conversion. The isLoaded flag gates getAvailableVehicles: vehicle or driver
 * loads set it, while save, edit and delete clear it so the next call fetches again. Screens fill
 * the mutable form fields before calling save or edit. The isSelected flags on vehicles drive
 * enableNextLiveData and selectedVehicles. loadAdditionalDriver needs setEntityNumber to run
 * first.
 */
package com.talvario.drivewell.secondary_driver.ui.viewmodel

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.secondary_driver.data.model.AdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.AdditionalDrivers
import com.talvario.drivewell.secondary_driver.data.model.DeleteDriver
import com.talvario.drivewell.secondary_driver.data.model.DriverCreatedApiResponse
import com.talvario.drivewell.secondary_driver.data.model.NameAndVehicles
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.Vehicle
import com.talvario.drivewell.secondary_driver.data.model.ViewDriver
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase
import com.talvario.drivewell.util.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import kotlin.coroutines.CoroutineContext

/**
 * Each use case is reached only through the coroutine launched by its matching method, and
 * ioContext is the context passed to every launch.
 */
class SecondaryDriverViewModel(
    private val saveAdditionalDriverUseCase: SaveAdditionalDriverUseCase,
    private val getAvailableVehiclesUseCase: GetAvailableVehiclesUseCase,
    private val getAdditionalDriversUseCase: GetAdditionalDriversUseCase,
    private val getAdditionalDriverUseCase: GetAdditionalDriverUseCase,
    private val editAdditionalDriverUseCase: EditAdditionalDriverUseCase,
    private val deleteDriverUseCase: DeleteDriverUseCase,
    private val ioContext: CoroutineContext,
    private val sharePreferenceService: SPService
) : ViewModel() {

    /**
     * Draft for the add flow that saveSecondaryDriver sends; setVehicleNo writes its vehicle ids,
     * and a successful delete replaces it with an empty instance.
     */
    var newAdditionalDriver: NewAdditionalDriver = NewAdditionalDriver()
    /**
     * Payload that editSecondaryDriver sends; callers fill it, for example from
     * mapNewAdditionalDriver.
     */
    var editAdditionalDriver: NewAdditionalDriver = NewAdditionalDriver()
    /**
     * While true, getAvailableVehicles does nothing, so the last vehicle event stands until a
     * save, edit or delete clears the flag.
     */
    var isLoaded: Boolean = false
    var hasInitializedDriver: Boolean = false
    /**
     * Starts as Empty; a StateFlow keeps only the latest value and skips a value equal to the
     * current one, so Loading set twice in a row is emitted once.
     */
    private val _conversion = MutableStateFlow<SecondaryDriverEvent>(SecondaryDriverEvent.Empty)
    val conversion: StateFlow<SecondaryDriverEvent> = _conversion
    /**
     * When true, getVehiclesForDisplay merges the loaded driver's vehicles into vehicles.
     */
    var isEditMode: Boolean = false;
    /**
     * Its values feed the share message; values() follows HashMap iteration order, not insertion
     * order.
     */
    var updatedVehicles: HashMap<Int, Vehicle> = hashMapOf()
    var drivers: ArrayList<NameAndVehicles> = arrayListOf()
    /**
     * Working vehicle list whose isSelected flags are read by handleCheckedChanged and
     * setSelectedVehicles.
     */
    var vehicles: ArrayList<Vehicle> = arrayListOf()
    var isTermsAndConditionChecked: MutableLiveData<Boolean> = MutableLiveData()
    var selectedVehicles: MutableLiveData<List<Vehicle>> = MutableLiveData()
    var entityNumberLiveData: MutableLiveData<Int> = MutableLiveData()
    val enableNextLiveData = MutableLiveData<Boolean>()
    /**
     * Its selectedVehicles are placed ahead of vehicles by getCombinedVehicleListForEdit.
     */
    var additionalDriver: MutableLiveData<AdditionalDriver> = MutableLiveData()
    /**
     * Rebuilt from scratch on each populateSelectedVehicles call.
     */
    val initialVehicleNumbers: MutableList<Int> = arrayListOf()

    /**
     * On success clears isLoaded and resets the add draft, so a later add starts empty and
     * refetches vehicles.
     */
    fun deleteSecondaryDriver(entityNumber: Int) {
        viewModelScope.launch(ioContext) {
            _conversion.value = SecondaryDriverEvent.Loading
            val deleteDriver = DeleteDriver(entityNumber)
            val result = deleteDriverUseCase.deleteDriver(deleteDriver)
            if (result is Resource.Error) {
                // The Error's message must be non-null here, since !! throws on null.
                _conversion.value = SecondaryDriverEvent.Failure(result.message!!)
            } else if (result is Resource.Success) {
                // A Success with null data is reported as a Failure, not as a delete.
                result.data?.let {
                    isLoaded = false
                    newAdditionalDriver = NewAdditionalDriver()
                    _conversion.value = SecondaryDriverEvent.DeleteDriverSuccess(it)
                } ?: run {
                    _conversion.value = SecondaryDriverEvent.Failure("Error, unable to delete driver")
                }
            }
        }
    }

    /**
     * Sends editAdditionalDriver as it stands, so it must be filled before the call; success
     * clears isLoaded.
     */
    fun editSecondaryDriver() {
        viewModelScope.launch(ioContext) {
            _conversion.value = SecondaryDriverEvent.Loading
            val result = editAdditionalDriverUseCase.editAdditionalDriver(editAdditionalDriver)

            if (result is Resource.Error) {
                _conversion.value = SecondaryDriverEvent.Failure(result.message!!)
            } else if (result is Resource.Success) {
                result.data?.let {
                    isLoaded = false
                    _conversion.value = SecondaryDriverEvent.EditDriverSuccess(it)
                } ?: run {
                    _conversion.value = SecondaryDriverEvent.Failure("Error, unable to update driver")
                }
            }
        }
    }

    /**
     * Emits only the additionalDrivers list from the response, and the drivers field is not
     * written here.
     */
    fun getAdditionalDrivers() {
        viewModelScope.launch(ioContext) {
            _conversion.value = SecondaryDriverEvent.Loading
            val result = getAdditionalDriversUseCase.getAdditionalDrivers()

            if (result is Resource.Error) {
                _conversion.value = SecondaryDriverEvent.Failure(result.message!!)
            } else if (result is Resource.Success) {
                result.data?.let {
                    _conversion.value =
                        SecondaryDriverEvent.LoadDriversSuccess(it.additionalDrivers)
                } ?: run {
                    _conversion.value = SecondaryDriverEvent.Failure("Unexpected error")
                }
            }

        }
    }
    /**
     * Skipped entirely when isLoaded is true, so no Loading event is emitted either.
     */
    fun getAvailableVehicles() {
        if (!isLoaded) {
            viewModelScope.launch(ioContext) {
                _conversion.value = SecondaryDriverEvent.Loading
                val result = getAvailableVehiclesUseCase.getAvailableVehicles()

                if (result is Resource.Error) {
                    _conversion.value = SecondaryDriverEvent.Failure(result.message!!)
                } else if (result is Resource.Success) {
                    result.data?.let {
                        isLoaded = true
                        // Only vehicles with isAvailable are passed on; for example, three fetched
                        // with one unavailable gives a list of two.
                        _conversion.value =  SecondaryDriverEvent.LoadVehicleSuccess(it.filter {vehicle -> vehicle.isAvailable})
                    } ?: run {
                        _conversion.value = SecondaryDriverEvent.Failure("Unexpected error")
                    }

                }
            }
        }
    }

    // Joins the makes of the updated vehicles as "A, B and C"
    private fun getShareMessageVehicles(): String {
        // Worked example with makes A, B, C: index 0 appends "A, ", index 1 is second to last so
        // appends "B" with no comma, index 2 appends " and C". Two vehicles give "A and B", and
        // none give "".
        val vehicleList: List<Vehicle> = updatedVehicles.values.toList()
        val stringBuilder = java.lang.StringBuilder()
        if (vehicleList.size == 1) {
            stringBuilder.append(vehicleList[0].make)
        } else if (vehicleList.size > 1) {
            vehicleList.forEachIndexed { index, element ->
                if (index + 1 != vehicleList.size) {
                    if (index + 1 != vehicleList.size - 1) {
                        stringBuilder.append(element.make)
                        stringBuilder.append(", ")
                    } else {
                        stringBuilder.append(element.make)
                    }
                } else {
                    stringBuilder.append(" and ")
                    stringBuilder.append(element.make)
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * The driver's vehicles come first, so distinctBy keeps the driver's copy (flagged selected by
     * loadAdditionalDriver) when the same vehicleId is also in vehicles.
     */
    fun getCombinedVehicleListForEdit(): List<Vehicle> {
        val value: MutableList<Vehicle> = vehicles
        val additionalVehicles = additionalDriver.value?.selectedVehicles ?: emptyList()
        val combinedList = additionalVehicles + value
        return combinedList.distinctBy { it.vehicleId }
    }

    /**
     * The format string takes the first name, then the joined makes from updatedVehicles.
     */
    fun getSharingMessage(firstName: String, resources: Resources): String {
        val driverVehicles = getShareMessageVehicles()
        return String.format(
            resources.getString(R.string.share_secondary_driver_message_content),
            firstName,
            driverVehicles
        )
    }

    /**
     * Adds a newline after every make, including the last; an empty list gives "".
     */
    fun getVehicleMake(vehicles: List<Vehicle>): String {
        val stringBuilder = StringBuilder()
        vehicles.forEach(){
            stringBuilder.append(it.make)
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Returns the ids sorted ascending, e.g. [7, 2, 5] gives [2, 5, 7].
     */
    fun getVehicleNumbers(vehicles: List<Vehicle>) : List<Int> {
        val resultList = mutableListOf<Int>();
        vehicles.forEach(){
            resultList.add(it.vehicleId)
        }
        resultList.sort()
        return  resultList;

    }

    /**
     * Next is enabled exactly when at least one vehicle in vehicles is selected.
     */
    fun handleCheckedChanged() {
        val results = vehicles.filter {
            it.isSelected
        }
        enableNextLiveData.value = results.isNotEmpty()
    }

    fun isSecondaryDriver(): Boolean {
        return sharePreferenceService.driverType.equals("ADDITIONAL_DRIVER")
    }

    /**
     * Copies the fields by position and keeps only the vehicle ids, in the driver's order.
     */
    fun mapNewAdditionalDriver(driver: AdditionalDriver): NewAdditionalDriver {
        val newAdditionalDriver = driver
        return NewAdditionalDriver(
            newAdditionalDriver.firstName,
            newAdditionalDriver.lastName,
            newAdditionalDriver.legalRef,
            newAdditionalDriver.email,
            newAdditionalDriver.mobileNo,
            newAdditionalDriver.selectedVehicles.map {it.vehicleId}.toMutableList(),
        )
    }

    /**
     * Unlike getVehicleMake, puts newlines only between makes, e.g. "A\nB". It also records each
     * vehicleId in initialVehicleNumbers.
     */
    fun populateSelectedVehicles(selectedVehicles: List<Vehicle>): String {
        val stringBuilder: StringBuilder = StringBuilder()
        initialVehicleNumbers.clear()

        selectedVehicles.forEachIndexed { index, driverVehicle ->
            initialVehicleNumbers.add(driverVehicle.vehicleId)
            stringBuilder.append(driverVehicle.make)
            if (index + 1 != selectedVehicles.size) stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Success clears isLoaded so the vehicle list is fetched again.
     */
    fun saveSecondaryDriver() {
        viewModelScope.launch(ioContext) {
            _conversion.value = SecondaryDriverEvent.Loading
            val result = saveAdditionalDriverUseCase.saveAdditionalDriver(newAdditionalDriver)

            if (result is Resource.Error) {
                _conversion.value = SecondaryDriverEvent.Failure(result.message!!)
            } else if (result is Resource.Success) {
                result.data?.let {
                    isLoaded = false
                    _conversion.value = SecondaryDriverEvent.SaveDriverSuccess(it)
                } ?: run {
                    _conversion.value = SecondaryDriverEvent.Failure("Unexpected error")
                }
            }
        }
    }

    /**
     * Writes straight to the draft's _vehicleNo, replacing any earlier ids.
     */
    fun setVehicleNo(vehicleNumbers: List<Int>) {
        newAdditionalDriver._vehicleNo = vehicleNumbers
    }

    fun setEntityNumber(entityNumber: Int) {
        entityNumberLiveData.value = entityNumber
    }

    /**
     * Returns without launching anything when no entity number has been set.
     */
    fun loadAdditionalDriver() {
        val entityNumber = entityNumberLiveData.value ?: return
        viewModelScope.launch(ioContext) {
            _conversion.value = SecondaryDriverEvent.Loading
            val result = getAdditionalDriverUseCase.getAdditionalDriver(ViewDriver(entityNumber))
            if (result is Resource.Error) {
                _conversion.value = SecondaryDriverEvent.Failure(result.message!!)
            } else if (result is Resource.Success) {
                result.data?.let {
                    isLoaded = true
                    // Marks the driver's vehicles selected so the merged edit list shows them as
                    // checked.
                    it.selectedVehicles.forEach { vehicle -> vehicle.isSelected = true}
                    _conversion.value = SecondaryDriverEvent.LoadDriverSuccess(it)
                } ?: run {
                    _conversion.value = SecondaryDriverEvent.Failure("No driver found.")
                }
            }
        }
    }

    /**
     * In edit mode this overwrites the vehicles field itself, so later selection reads use the
     * merged list.
     */
    fun getVehiclesForDisplay(): List<Vehicle> {
        if(isEditMode) {
            vehicles = getCombinedVehicleListForEdit() as ArrayList<Vehicle>
        }
        return vehicles
    }

    /**
     * Publishes the current selection from vehicles; call it after the flags change.
     */
    fun setSelectedVehicles() {
        selectedVehicles.value = vehicles.filter {
            it.isSelected
        }
    }

    /**
     * Results published through conversion; each Success type carries the use case's payload, and
     * Failure carries the text to show.
     */
    sealed class SecondaryDriverEvent {
        class Failure(val errorText: String) : SecondaryDriverEvent()
        class LoadDriversSuccess(val drivers: List<NameAndVehicles>) : SecondaryDriverEvent()
        class LoadVehicleSuccess(val vehicles: List<Vehicle>) : SecondaryDriverEvent()
        class LoadDriverSuccess(val driver: AdditionalDriver) : SecondaryDriverEvent()
        class SaveDriverSuccess(val result: DriverCreatedApiResponse) : SecondaryDriverEvent()
        class EditDriverSuccess(val result: DriverCreatedApiResponse) : SecondaryDriverEvent()
        class DeleteDriverSuccess(val result: ResponseBody) : SecondaryDriverEvent()
        object Empty : SecondaryDriverEvent()
        object Loading : SecondaryDriverEvent()
    }
}
