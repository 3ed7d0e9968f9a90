package com.talvario.drivewell.secondary_driver.ui.add_driver

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import callbacks.VehicleCheckedCallback
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.ContactVehicleCheckedListener
import com.talvario.drivewell.databinding.SecondaryDriverSelectVehicleItemBinding
import com.talvario.drivewell.secondary_driver.data.model.Vehicle

/**
 * The vehicles an additional driver may be given, each with a box ticked when the vehicle is
 * selected. Ticking keeps the choice on the vehicle (isSelected) and tells the callback.
 */
class SelectVehicleAdapter(
    private val vehicles: List<Vehicle>,
    private val onChecked: VehicleCheckedCallback
) : RecyclerView.Adapter<SelectVehicleAdapter.SelectVehicleViewHolder>() {

    class SelectVehicleViewHolder(private val binding: SecondaryDriverSelectVehicleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(vehicle: Vehicle, onChecked: VehicleCheckedCallback) {
            binding.textViewVehicleMake.text = vehicle.make
            binding.textViewVehicleRegistrationId.text = vehicle.registrationNumber
            // The listener is cleared first so that restoring a recycled row's state reports
            // nothing.
            binding.checkboxSelectedVehicle.setOnCheckedChangeListener(null)
            binding.checkboxSelectedVehicle.isChecked = vehicle.isSelected
            binding.checkboxSelectedVehicle.setOnCheckedChangeListener(ContactVehicleCheckedListener(vehicle, 1, onChecked))
        }

        companion object {
            @JvmStatic
            fun onVehicleCheckedChanged(vehicle: Vehicle, onChecked: VehicleCheckedCallback, button: CompoundButton, isChecked: Boolean) {
                vehicle.isSelected = isChecked
                onChecked.onVehicleChecked(vehicle, isChecked)
            }
        }
    }

    override fun getItemCount() = vehicles.size

    override fun onBindViewHolder(holder: SelectVehicleViewHolder, position: Int) {
        holder.bind(vehicles[position], onChecked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectVehicleViewHolder {
        val binding = DataBindingUtil.inflate<SecondaryDriverSelectVehicleItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.secondary_driver_select_vehicle_item,
            parent, false
        )
        return SelectVehicleViewHolder(binding)
    }
}
