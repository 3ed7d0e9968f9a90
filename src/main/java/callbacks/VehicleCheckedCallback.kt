package callbacks

import com.talvario.drivewell.secondary_driver.data.model.Vehicle

/**
 * Told when a vehicle's box is ticked or cleared in the additional driver's vehicle list.
 */
fun interface VehicleCheckedCallback {
    fun onVehicleChecked(vehicle: Vehicle, isChecked: Boolean)
}
