/*
 * Lists SortVehiclesFragment.SortItem entries as rows with a radio button, an icon and a title,
 * and reports each row tap to ICheckedListener. The title and icon depend on the wrapped item's
 * runtime type: a VehicleFilter shows its name with a user icon, a Vehicle shows its name with a
 * car icon, and anything else shows its toString with the car icon. A tap toggles only that row's
 * RadioButton view and does not write the new state into the SortItem. After the next bind, the
 * row shows whatever item.isChecked holds.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.Vehicle
import com.talvario.drivewell.api.model.VehicleFilter
import com.talvario.drivewell.ui.SortVehiclesFragment

class SortVehicleAdapter : RecyclerView.Adapter<SortVehicleAdapter.SortVehicleViewHolder>() {

    /**
     * Declared inner so the click handler can reach the adapter's listener and vehicles.
     */
    inner class SortVehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkbox: RadioButton = itemView.findViewById<View>(R.id.search_checkbox) as RadioButton
        val icon: ImageView = itemView.findViewById<View>(R.id.search_icon) as ImageView
        val title: TextView = itemView.findViewById<View>(R.id.search_title) as TextView

        init {
            // The listener is set once per holder, so the position is read when the tap happens
            // rather than when the row is bound.
            itemView.setOnClickListener { view -> handleItemClick(view) }
        }

        fun handleItemClick(view: View?) {
            // bindingAdapterPosition is NO_POSITION (-1) when the row is no longer bound; such a tap
            // is ignored.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // The new state is toggled on the view first, and that toggled value is what the
            // listener receives.
            checkbox.isChecked = !checkbox.isChecked
            // If vehicles is null, the listener receives a null item.
            listener?.checked(vehicles?.get(position), checkbox.isChecked)
        }
    }

    /**
     * Assigning a list redraws every row, and null is shown as an empty list.
     */
    var vehicles: List<SortVehiclesFragment.SortItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: ICheckedListener? = null

    /**
     * Returns 0 when the list is null or empty.
     */
    override fun getItemCount() = if (vehicles.isNullOrEmpty()) 0 else vehicles!!.size

    override fun onBindViewHolder(holder: SortVehicleViewHolder, position: Int) {
        vehicles?.let {
            val item = it[position]
            holder.checkbox.isChecked = item.isChecked
            holder.title.text =
                when (item.item) {
                    is VehicleFilter -> (item.item as VehicleFilter).name
                    is Vehicle -> (item.item as Vehicle).name
                    else -> item.item.toString()
                }

            holder.icon.setImageResource(
                when (item.item) {
                    is VehicleFilter -> R.drawable.search_vehicle_user
                    else -> R.drawable.search_vehicle_car
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortVehicleViewHolder {
        return SortVehicleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_vehicle_sort,
                parent,
                false
            )
        )
    }

    interface ICheckedListener {
        fun checked(item: SortVehiclesFragment.SortItem?, checked: Boolean)
    }
}
