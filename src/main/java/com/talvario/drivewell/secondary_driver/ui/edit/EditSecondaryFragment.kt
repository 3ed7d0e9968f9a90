/*
 * Edits an existing additional driver (names, mobile, email and assigned vehicles), then saves the
 * changes or removes the driver. Loading, saving and deleting go through the activity-scoped view
 * model, which reports results as events on `conversion`. When the driver loads, the fragment
 * builds the edit copy, fills the fields through the `additionalDriver` observer, locks some
 * fields and then attaches the watchers. Each watcher writes its value into `editAdditionalDriver`
 * and calls `updateDoneEnabled`, which combines that field's own flag with `validateFields` over
 * `formFields`. Flags held in the view model, such as `hasInitializedDriver`, survive leaving for
 * the vehicle list and coming back, so a view made again does not reload the driver.
 */
package com.talvario.drivewell.secondary_driver.ui.edit

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.content.DialogInterface
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.databinding.FragmentEditSecondaryBinding
import com.talvario.drivewell.secondary_driver.data.model.AdditionalDriver
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel
import com.talvario.drivewell.util.MaskUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditSecondaryFragment : Hilt_EditSecondaryFragment() {

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    private val viewModel: SecondaryDriverViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; any access before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: FragmentEditSecondaryBinding
    /**
     * Views that `validateFields` requires to be filled in. It is rebuilt in initialization, and
     * the confirm-mobile layout is added or removed as its visibility changes.
     */
    private val formFields = mutableListOf<View>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_edit_secondary, container, false
        )

        (activity as SecondaryDriverMainActivity).supportActionBar?.apply {
            // Runs only when the action bar exists. The cast above requires the host to be
            // `SecondaryDriverMainActivity`.
            setTitle(R.string.secondary_driver_edit_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icn_navbar_back_android)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isEditMode = true

        // Fills the fields with masked ID, mobile and email values, not the raw ones. The focus
        // listeners later clear the masked text so the user types a fresh value.
        viewModel.additionalDriver.observe(viewLifecycleOwner) { driver ->
            driver?.let {
                binding.editTextFirstName.setText(it.firstName)
                binding.editTextLastName.setText(it.lastName)
                binding.editTextIdNumber.setText(MaskUtil.maskIDNumber(it.legalRef))
                binding.editTextMobileNumber.setText(MaskUtil.maskMobileNumber(driver.mobileNo))
                binding.editTextEmailAddress.setText(MaskUtil.maskEmailAddress(it.email))
                // Replaced by the `getVehicleMake` text whenever `selectedVehicles` emits.
                binding.textViewSelectedVehicleRegistration.text =
                    viewModel.populateSelectedVehicles(it.selectedVehicles)
                viewModel.hasInitializedDriver = true
            }
        }

        // Loads only once per view model. A remade view gets the current `additionalDriver` value
        // through the observer above, because LiveData delivers the latest value to a new
        // observer.
        if (!viewModel.hasInitializedDriver) {
            viewModel.loadAdditionalDriver()
        }

        // Picks up the vehicles chosen in the vehicle list and puts their numbers into the edit
        // copy.
        viewModel.selectedVehicles.observe(viewLifecycleOwner) { vehicles ->
            vehicles?.let {
                val vehicleNumbers = viewModel.getVehicleNumbers(it)
                // Sorted in place, so the list equality below compares against the initial numbers
                // in ascending order. For example, initial [3, 1] becomes [1, 3], and a selection
                // [1, 3] then gives hasChanged false.
                viewModel.initialVehicleNumbers.sort()
                val hasChanged =
                    vehicleNumbers != viewModel.initialVehicleNumbers
                // An unchanged selection passes false, which disables Done until another field
                // reports a change.
                updateDoneEnabled(hasChanged)
                binding.textViewSelectedVehicleRegistration.text = viewModel.getVehicleMake(vehicles)
                (viewModel.editAdditionalDriver._vehicleNo as MutableList<Int>).clear()
                (viewModel.editAdditionalDriver._vehicleNo as MutableList<Int>).addAll(vehicleNumbers)
            }
        }

        // Events are collected only while the fragment is at least started, for this view (the one
        // made again after the vehicle list has its own).
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each event sets the progress bar and the container, then shows the next screen or a
            // dialog; other event types are ignored.
            viewModel.conversion.collect { event ->
                when (event) {
                    is SecondaryDriverViewModel.SecondaryDriverEvent.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }

                    is SecondaryDriverViewModel.SecondaryDriverEvent.LoadDriverSuccess -> {
                        binding.progressBar.visibility = View.GONE

                        // A logged-in secondary driver sees a different subtitle.
                        if (viewModel.isSecondaryDriver()) {
                            binding.content.text = this@EditSecondaryFragment.getString(R.string.logged_in_secondary_driver_edit_sub_title)
                        }
                        binding.editDriverContainer.visibility = View.VISIBLE
                        // The edit copy is built before additionalDriver is set. Setting the value
                        // fills the fields through the observer above, and that happens before
                        // initialization attaches the text watchers, so loading does not trigger
                        // them. A view made again (back from the vehicle list) is handed the same
                        // event again and keeps the edit copy, with the vehicles picked there.
                        if (!viewModel.hasInitializedDriver) {
                            viewModel.editAdditionalDriver =
                                viewModel.mapNewAdditionalDriver(event.driver)
                            viewModel.additionalDriver.value = event.driver
                        }
                        // Runs for every delivered load event, so the remade view's new input
                        // fields also get their watchers.
                        initialization(event.driver)
                    }
                    is SecondaryDriverViewModel.SecondaryDriverEvent.EditDriverSuccess -> {
                        binding.progressBar.visibility = View.GONE
                        binding.editDriverContainer.visibility = View.VISIBLE
                        // A saved edit moves on to the success screen.
                        findNavController().navigate(R.id.action_editSecondaryFragment_to_editSecondaryDriverSuccessFragment)
                    }

                    is SecondaryDriverViewModel.SecondaryDriverEvent.DeleteDriverSuccess -> {
                        binding.progressBar.visibility = View.GONE
                        // A removed driver leads back to onboarding.
                        findNavController().navigate(R.id.action_editSecondaryFragment_to_secondaryDriverOnBoardingFragment)
                    }
                    is SecondaryDriverViewModel.SecondaryDriverEvent.Failure -> {
                        binding.progressBar.visibility = View.GONE
                        // The error dialog's button finishes the whole activity (see
                        // onErrorDialogDismiss).
                        showErrorDialog()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The ID number can never be edited. For a legal-entity driver, the only thing left to edit is
     * the vehicle selection.
     */
    fun initialization(driver: AdditionalDriver) {
        binding.editTextIdNumber.isEnabled = false
        if (driver.legalEntity) {
            binding.editTextFirstName.isEnabled = false
            binding.editTextLastName.isEnabled = false
            binding.editTextMobileNumber.isEnabled = false
            binding.editTextEmailAddress.isEnabled = false
        }

        // Every one of these must have non-empty text, and the input layouts must also show no
        // error, before Done can be enabled. This view's fields only: a view made again (back from
        // the vehicle list) replaces those of the last one.
        formFields.clear()
        // The vehicle registration view is a plain TextView, so `validateFields` only checks that
        // its text is non-empty.
        formFields.addAll(
            listOf(
                binding.textInputLayoutFirstName,
                binding.textInputLayoutLastName,
                binding.textInputLayoutIdNumber,
                binding.textInputLayoutMobileNumber,
                binding.textInputLayoutEmailAddress,
                binding.textViewSelectedVehicleRegistration
            )
        )
        setUpListeners(driver)
    }

    /**
     * The driver passed in is the loaded original; each watcher decides "changed" by comparing the
     * field's text with it.
     */
    private fun setUpListeners(driver: AdditionalDriver) {
        binding.editTextFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // The edit copy takes every keystroke, valid or not. Example: the original is
                // "Ann"; typing "Anna" passes true, and deleting back to "Ann" passes false.
                viewModel.editAdditionalDriver._firstName = s.toString()
                updateDoneEnabled(driver.firstName != s.toString())
            }
        })

        binding.editTextLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.editAdditionalDriver._lastName = s.toString()
                updateDoneEnabled(driver.lastName != s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The field shows a masked value, so it is cleared when the user starts editing
        binding.editTextMobileNumber.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.editTextMobileNumber.text?.clear()
        }
        binding.editTextMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            // Acts only while focused, so text set by the observer (field not focused) is ignored.
            // The clear done on gaining focus arrives here as empty text: the error is shown,
            // confirmation is hidden and Done is disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.editTextMobileNumber.hasFocus() && s != null) {

                    // Only the first character is checked. "0821234567" and "+27…" pass, while
                    // "821234567" gets the error.
                    if (s.isEmpty() || (s[0] != '0' && s[0] != '+')) {
                        binding.textInputLayoutMobileNumber.error = resources.getString(R.string.secondary_driver_invalid_mobile)
                    } else binding.textInputLayoutMobileNumber.error = null

                    // `_telephoneNo` is written only for a valid, different number, so invalid
                    // input leaves the edit copy's previous number in place.
                    val isChanged = s.toString() != driver.mobileNo &&
                            binding.textInputLayoutMobileNumber.error == null

                    if (isChanged) {
                        // Showing this layout makes `validateFields` require it, so Done stays
                        // disabled until the confirmation is typed in and has no error.
                        binding.textInputLayoutConfirmMobileNumber.visibility = View.VISIBLE
                        viewModel.editAdditionalDriver._telephoneNo = s.toString()
                    } else binding.textInputLayoutConfirmMobileNumber.visibility = View.GONE

                    updateDoneEnabled(isChanged)
                }
            }
        })

        binding.editTextConfirmMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // An empty confirmation is not flagged as a mismatch. It reaches the else
                    // branch and passes true, but `validateFields` still fails on the empty text,
                    // so Done stays off.
                    if (it.toString() != binding.editTextMobileNumber.text.toString() && it.isNotEmpty()) {
                        binding.textInputLayoutConfirmMobileNumber.helperText = null
                        binding.textInputLayoutConfirmMobileNumber.isHelperTextEnabled = false
                        binding.textInputLayoutConfirmMobileNumber.error =
                            resources.getString(R.string.secondary_driver_mobile_mismatches)
                        updateDoneEnabled(false)
                    } else {
                        binding.textInputLayoutConfirmMobileNumber.helperText =
                            resources.getString(R.string.secondary_driver_mobile_matches)
                        binding.textInputLayoutConfirmMobileNumber.isHelperTextEnabled = true
                        binding.textInputLayoutConfirmMobileNumber.setHelperTextColor(
                            ContextCompat.getColorStateList(requireContext(),
                                R.color.input_green)
                        )
                        binding.textInputLayoutConfirmMobileNumber.error = null
                        // Also removes the error icon left by an earlier mismatch.
                        binding.textInputLayoutConfirmMobileNumber.errorIconDrawable = null
                        updateDoneEnabled(true)
                    }
                }
            }
        })

        // The field shows a masked value, so it is cleared when the user starts editing
        binding.editTextEmailAddress.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.editTextEmailAddress.text?.clear()
        }
        binding.editTextEmailAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any address that matches the pattern passes true; unlike the name and mobile
                // watchers, the text is not compared with the original email.
                if (binding.editTextEmailAddress.hasFocus()) {

                    // The empty text left by the focus-clear fails the pattern and shows the
                    // error.
                    if (Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()) {
                        binding.textInputLayoutEmailAddress.error = null
                        viewModel.editAdditionalDriver._emailAddress = s.toString()
                        updateDoneEnabled(true)
                    } else {
                        binding.textInputLayoutEmailAddress.error = resources.getString(R.string.secondary_driver_invalid_email_message)
                        updateDoneEnabled(false)
                    }
                }
            }
        })

        // Both the link and the current registration open the vehicle list. Coming back makes this
        // view again and goes through the `hasInitializedDriver` path.
        binding.textViewSelectVehicle.setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.action_editSecondaryFragment_to_vehicleListFragment)
        }


        binding.textViewSelectedVehicleRegistration.setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.action_editSecondaryFragment_to_vehicleListFragment)
        }

        binding.buttonDone.setOnClickListener { onDoneClick(it) }
        binding.textViewRemoveDriver.setOnClickListener { onRemoveClick(it) }

    }

    fun onDoneClick(view: View) {
        // The outcome comes back through the `conversion` collector in onViewCreated.
        viewModel.editSecondaryDriver()
    }

    fun onRemoveClick(view: View) {
        // Remove asks for confirmation: the positive button deletes, the negative one only
        // dismisses.
        val builder = MaterialAlertDialogBuilder(view.context)
        builder.setTitle(R.string.remove_additional_user)
        builder.setPositiveButton(R.string.remove) { dialog, which -> onConfirmRemoveDialog(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, which -> onDismissDialog(dialog, which) }
        builder.create().show()
    }

    fun onConfirmRemoveDialog(dialog: DialogInterface, which: Int) {
        // With no entity number set, the dialog just closes and no delete is requested.
        viewModel.entityNumberLiveData.value?.let { entityNumber ->
            viewModel.deleteSecondaryDriver(entityNumber)
        }
        dialog.dismiss()
    }

    /**
     * Requires the host to be an `AppModelActivity`. It ends the activity instead of returning to
     * the form.
     */
    fun onErrorDialogDismiss(dialog: DialogInterface, which: Int) {
        (activity as AppModelActivity).finish()
    }

    fun showErrorDialog() {
        (activity as AppModelActivity).showAlertDialog(
            R.string.general_wsg_error, DialogInterface.OnClickListener { dialog, which -> onErrorDialogDismiss(dialog, which) })
    }

    companion object {
        @JvmStatic
        fun onDismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The button's state comes entirely from this call. A false argument disables Done whatever
     * other fields changed before, and true enables it only if every required field passes
     * `validateFields`.
     */
    fun updateDoneEnabled(enableDoneBtn: Boolean) {
        binding.buttonDone.isEnabled = enableDoneBtn && validateFields()
    }

    /**
     * First makes the confirm-mobile layout's membership match its visibility, adding it at most
     * once. Then every field must pass: a TextInputLayout needs non-empty text and no error, a
     * TextView needs non-empty text. An empty list passes.
     */
    private fun validateFields(): Boolean {
        if (binding.textInputLayoutConfirmMobileNumber.visibility == View.VISIBLE) {
            if (binding.textInputLayoutConfirmMobileNumber !in formFields) formFields.add(binding.textInputLayoutConfirmMobileNumber)
        } else {
            formFields.remove(binding.textInputLayoutConfirmMobileNumber)
        }

        return formFields.all { field ->
            when (field) {
                is TextInputLayout ->
                    !field.editText?.text.isNullOrEmpty() && field.error == null

                is TextView ->
                    !field.text.isNullOrEmpty()

                else -> true
            }
        }
    }
}
