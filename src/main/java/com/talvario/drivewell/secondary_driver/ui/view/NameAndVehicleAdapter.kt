/*
 * Lists secondary drivers, one row per driver with the full name and that driver's vehicles, and
 * reports a tapped row through onClicked with its entityNo. Callers hand new lists to the public
 * differ. AsyncListDiffer compares the old and new lists in the background and sends row-level
 * updates to this adapter. getItemCount and onBindViewHolder both read differ.currentList, so
 * counts and bound rows stay in step.
 */
package com.talvario.drivewell.secondary_driver.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.SecondaryDriverItemBinding
import com.talvario.drivewell.secondary_driver.data.model.NameAndVehicles

class NameAndVehicleAdapter(private val onClicked: (Int) -> Unit) :
    RecyclerView.Adapter<NameAndVehicleAdapter.NameAndVehicleViewHolder>() {

    class NameAndVehicleViewHolder(private val binding: SecondaryDriverItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(nameAndVehicles: NameAndVehicles, onClicked: (Int) -> Unit) {
            binding.textViewDriver.text =
                "${nameAndVehicles.firstName} ${nameAndVehicles.lastName}"

            val vehicles = StringBuilder()

            // Each vehicle adds make then model with nothing between them, then a newline. Two
            // vehicles give two lines with a trailing newline, and an empty list leaves the text
            // empty.
            for (vehicle in nameAndVehicles.vehicles) {
                vehicles.append(vehicle.vehicleMake)
                    .append(vehicle.vehicleModel)
                    .append("\n")
            }
            binding.textViewVehicle.text = vehicles
            // The listener is set again on every bind, so a recycled holder reports the entityNo
            // of the item it now shows.
            binding.nameVehicleItem.setOnClickListener {
                onClicked(nameAndVehicles.entityNo)
            }
        }
    }

    private val callback = object : DiffUtil.ItemCallback<NameAndVehicles>() {
        override fun areItemsTheSame(oldItem: NameAndVehicles, newItem: NameAndVehicles): Boolean {
            // Rows with the same entityNo count as one item, so a changed driver is updated or
            // moved rather than removed and re-inserted.
            return oldItem.entityNo == newItem.entityNo
        }

        override fun areContentsTheSame(
            oldItem: NameAndVehicles,
            newItem: NameAndVehicles
        ): Boolean {
            // Relies on NameAndVehicles.equals; when it returns false for the same entity, that
            // row is rebound.
            return oldItem == newItem
        }

    }

    val differ = AsyncListDiffer(this, callback)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: NameAndVehicleViewHolder, position: Int) {
        val nameAndVehicles = differ.currentList[position]
        holder.bind(nameAndVehicles, onClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameAndVehicleViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = DataBindingUtil.inflate<SecondaryDriverItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.secondary_driver_item,
            parent, false
        )
        return NameAndVehicleViewHolder(binding)
    }
}
