/*
 * Shows the additional drivers and offers adding one, using a view model shared with the hosting
 * activity. When the view is created it starts loading vehicles and drivers, then reacts to the
 * events the view model's conversion flow emits: it toggles the progress bar, fills the list,
 * decides whether adding is offered, or shows an error dialog that closes the activity. Before
 * moving to the add or edit screen, a tap on add or on a row resets shared view model fields, so
 * the next screen starts from the right state.
 */
package com.talvario.drivewell.secondary_driver.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.databinding.FragmentViewSecondaryDriverBinding
import com.talvario.drivewell.secondary_driver.data.model.NameAndVehicles
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.Vehicle
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel.SecondaryDriverEvent
import kotlinx.coroutines.launch

class ViewSecondaryDriverFragment : Hilt_ViewSecondaryDriverFragment() {
    /**
     * Scoped to the activity, so the fields set here are the ones the add and edit screens read
     * after navigation.
     */
    val viewModel: SecondaryDriverViewModel by activityViewModels()
    lateinit var binding: FragmentViewSecondaryDriverBinding

    private lateinit var adapter: NameAndVehicleAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the fragment manager adds the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_secondary_driver, container, false)
        (activity as SecondaryDriverMainActivity).supportActionBar?.let {
            it.setTitle(R.string.secondary_driver_title)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.icn_navbar_back_android)
        }
        binding.textViewAddDriver.setOnClickListener { onAddDriverClicked(it) }
        return binding.root
    }
    fun onAddDriverClicked(view: View) {
        viewModel.isEditMode = false
        // A new driver, as after a delete: the form loads the vehicles again and starts empty, not
        // with the last added driver's fields, vehicles and terms.
        viewModel.isLoaded = false
        viewModel.newAdditionalDriver = NewAdditionalDriver()
        viewModel.selectedVehicles.value = null
        viewModel.isTermsAndConditionChecked.value = null
        Navigation.findNavController(view).navigate(R.id.action_viewSecondaryDriverFragment_to_addSecondaryDriverFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again whenever the view is recreated, such as on returning from the add or edit
        // screen, so both lists are fetched fresh each time.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isLoaded = false
            // Both loads run as child coroutines, so collecting starts at once and their results
            // arrive below as events.
            launch{ viewModel.getAvailableVehicles() }
            launch{ viewModel.getAdditionalDrivers() }
            viewModel.conversion.collect {
                // Any event other than these four is ignored.
                when (it) {
                    is SecondaryDriverEvent.LoadVehicleSuccess -> {
                        binding.progressBar.visibility = View.GONE
                        binding.driverViewContainer.visibility = View.VISIBLE
                        // Secondary drivers get neither the add action nor the footer; for others,
                        // add shows only if at least one vehicle came back.
                        if (viewModel.isSecondaryDriver()) {
                            binding.textViewAddDriver.visibility = View.GONE
                            binding.textViewFooter.visibility = View.GONE
                        } else {
                            binding.textViewAddDriver.visibility =
                                if (it.vehicles.isNotEmpty()) View.VISIBLE else View.GONE
                            binding.textViewFooter.visibility = View.VISIBLE
                        }
                        // Kept on the view model for the add form to use.
                        viewModel.vehicles = it.vehicles as ArrayList<Vehicle>
                    }
                    is SecondaryDriverEvent.LoadDriversSuccess -> {
                        binding.progressBar.visibility = View.GONE
                        binding.driverViewContainer.visibility = View.VISIBLE
                        initializeAdapter(it.drivers)
                    }
                    is SecondaryDriverEvent.Failure -> {
                        binding.progressBar.visibility = View.GONE
                        showErrorDialog()
                    }
                    is SecondaryDriverEvent.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }
    fun initializeAdapter(list: List<NameAndVehicles>) {
        binding.recyclerViewDrivers.apply {
            // A new layout manager and adapter are made on every drivers load; the field keeps
            // that same instance for the submit below.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = NameAndVehicleAdapter(::onNameAndVehicleClicked).also { this@ViewSecondaryDriverFragment.adapter = it }
        }
        // The differ compares against the previous list of this adapter, which is empty since it
        // is new, so the list is shown as is.
        adapter.differ.submitList(list)
    }
    fun onNameAndVehicleClicked(entity_number: Int){
        // Cleared before navigating so the edit screen loads the driver for the new entity number
        // instead of reusing earlier state (the last driver too: handed to the new screen, it would
        // mark the driver as loaded).
        viewModel.hasInitializedDriver = false
        viewModel.additionalDriver.value = null
        // The entity number tells the edit screen which driver to load.
        viewModel.setEntityNumber(entity_number)
        findNavController().navigate(
            R.id.action_viewSecondaryDriverFragment_to_editSecondaryFragment
        )
    }

   /**
    * Dismissing the dialog calls onErrorDialogDismissed, which finishes the activity, so a failed
    * load leaves this whole flow.
    */
   fun showErrorDialog() {
        (activity as AppModelActivity).showAlertDialog(R.string.general_wsg_error) { dialog, which -> onErrorDialogDismissed(dialog, which) }
    }

    /**
     * Both arguments are ignored; any dismissal closes the activity.
     */
    fun onErrorDialogDismissed(dialog: DialogInterface, which: Int) {
        (activity as AppModelActivity).finish()
    }

}
