package com.talvario.drivewell.secondary_driver.ui.add_driver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.cards.ActionClickListener
import com.talvario.drivewell.databinding.FragmentVehicleListBinding
import com.talvario.drivewell.secondary_driver.data.model.Vehicle
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel

/**
 * Picks the vehicles an additional driver may drive, from the available ones (adding a driver)
 * or from those together with the driver's own (editing). Next hands the ticked vehicles to the
 * shared view model and goes back to the form; it is enabled once one vehicle is ticked.
 */
class VehicleListFragment : Hilt_VehicleListFragment() {

    private lateinit var binding: FragmentVehicleListBinding
    private val viewModel: SecondaryDriverViewModel by activityViewModels()
    private var vehicles: List<Vehicle> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_list, container, false)
        (activity as SecondaryDriverMainActivity).supportActionBar?.run {
            setTitle(R.string.menu_select_vehicle)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vehicles = if (viewModel.isEditMode) viewModel.getCombinedVehicleListForEdit() else viewModel.vehicles
        binding.recyclerViewSelectVehicles.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewSelectVehicles.adapter = SelectVehicleAdapter(vehicles) { _, _ -> updateNext() }
        binding.nextButton.setOnClickListener(ActionClickListener(1, this))
        binding.progressBar.visibility = View.GONE
        updateNext()
    }

    private fun updateNext() {
        binding.nextButton.isEnabled = vehicles.any { it.isSelected }
    }

    companion object {
        /** Next: the ticked vehicles become the driver's selection. */
        @JvmStatic
        fun onVehicleListClick(fragment: VehicleListFragment, view: View) {
            fragment.viewModel.selectedVehicles.value = fragment.vehicles.filter { it.isSelected }
            fragment.findNavController().popBackStack()
        }
    }
}
