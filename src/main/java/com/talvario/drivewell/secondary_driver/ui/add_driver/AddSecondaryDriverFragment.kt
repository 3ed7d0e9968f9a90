/*
 * Runs the form for adding a secondary driver: name, ID number, mobile number (typed or picked
 * from the device contacts), email, vehicle and terms acceptance, with the next button enabled
 * only while validateFields passes. onViewCreated clears edit mode and starts collecting
 * viewModel.conversion events, then initialization fills formFields, attaches observers and
 * listeners and asks for the available vehicles. All form state lives in the activity-scoped
 * SecondaryDriverViewModel, which every fragment of the host activity shares, and the layout binds
 * newAdditionalDriver directly. The collected events drive the progress bar, pick the vehicle
 * automatically when there is only one, and either navigate to the success screen or show an error
 * dialog that finishes the activity.
 */
package com.talvario.drivewell.secondary_driver.ui.add_driver

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doOnTextChanged
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.databinding.FragmentAddSecondaryDriverBinding
import com.talvario.drivewell.secondary_driver.data.model.Vehicle
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel.SecondaryDriverEvent
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddSecondaryDriverFragment : Hilt_AddSecondaryDriverFragment() {

    /**
     * Assigned in onCreateView, so every listener, observer and event handler here relies on that
     * having run first.
     */
    private lateinit var binding: FragmentAddSecondaryDriverBinding

    private var clickedContactEndIcon = false
    private val viewModel:SecondaryDriverViewModel by activityViewModels()
    /**
     * Views checked by validateFields: a mix of TextInputLayout, TextView and MaterialCheckBox,
     * each judged by a different rule.
     */
    private val formFields = ArrayList<View>()

    /**
     * Used after a contact number is picked, so the user is not asked to retype it. The error is
     * cleared before setText, and setText then runs the confirm field's own watcher, which sets
     * its message from a comparison with the mobile field.
     */
    private fun hideConfirmMobileNumber(value: String) {
        binding.textInputLayoutConfirmMobileNumber.error = null
        val textInputEditText = binding.textInputLayoutConfirmMobileNumber.editText
        textInputEditText?.setText(value)
        binding.textInputLayoutConfirmMobileNumber.visibility = View.GONE
    }

    /**
     * formFields must be filled before any listener or observer can call updateDoneEnabled. The
     * vehicle request goes last, after onViewCreated has already started collecting the events it
     * produces.
     */
    private fun initialization() {

        initializeFieldForms()
        setupObservers()
        setUpListeners()
        viewModel.getAvailableVehicles()
    }

    private fun initializeFieldForms() {
        formFields.apply {
            // This view's fields only: a view made again (back from the vehicle list) replaces those of the last one.
            this.clear()
            this.add(binding.textInputLayoutFirstName)
            this.add(binding.textInputLayoutLastName)
            this.add(binding.textInputLayoutIdNumber)
            this.add(binding.textInputLayoutMobileNumber)
            this.add(binding.textInputLayoutConfirmMobileNumber)
            this.add(binding.textInputLayoutEmailAddress)
            this.add(binding.textViewSelectedVehicleRegistration)
            this.add(binding.termsAndConditionCheckbox)
        }
    }

    private fun launchContactPicker() {
        clickedContactEndIcon = true
        val contactPickerIntent =
            Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        selectContactNumberLauncher.launch(contactPickerIntent)
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private val selectContactNumberLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            processSelectedMobileNumberResults(activityResult.resultCode,activityResult.data)
        }

    /**
     * Does nothing unless the picker returned RESULT_OK with data. The contact's phone rows decide
     * the outcome: more than one opens a chooser, exactly one is used directly, and none leaves
     * the form unchanged.
     */
    private fun processSelectedMobileNumberResults(resultCode: Int, dataIntent: Intent?) {

        if (resultCode == AppCompatActivity.RESULT_OK && dataIntent != null) {
            val contactUri = dataIntent.data
            val TAG = TAG

            // The last path segment of the picked contact URI is its contact id
            val idx = contactUri?.lastPathSegment
            val phoneCursor = activity?.contentResolver
                ?.query(CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", arrayOf(idx), null)

            if (phoneCursor != null) {
                val numberIndex = phoneCursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                val typeIndex = phoneCursor.getColumnIndex(CommonDataKinds.Phone.TYPE)
                // Sized to the row count and filled one entry per row by the loop below, so every
                // slot is set before the dialog shows it.
                val phoneNumberArray: Array<CharSequence?> =
                    arrayOfNulls(phoneCursor.count)
                var row = 0
                if (phoneCursor.count > 1) {
                    if (phoneCursor.moveToFirst()) {
                        while (!phoneCursor.isAfterLast) {
                            // Builds entries shaped "label: number", for example "Mobile: 082 123
                            // 4567", and the click handler below relies on that shape.
                            val type = CommonDataKinds.Phone.getTypeLabel(
                                resources,
                                phoneCursor.getInt(typeIndex), ""
                            )
                            phoneNumberArray[row++] =
                                "$type: ${phoneCursor.getString(numberIndex)}"
                            phoneCursor.moveToNext()
                        }
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle(R.string.select_contact_phone_number)
                        builder.setItems(phoneNumberArray) { dialogInterface, selectedItemCount ->
                            val strPhoneNumber = phoneNumberArray[selectedItemCount].toString()
                            // Skips the colon and the space after it, so "Mobile: 082 123 4567"
                            // gives "082 123 4567".
                            val secondaryDriverMobileNumber =
                                strPhoneNumber.substring(strPhoneNumber.indexOf(":") + 2)

                            // The stored number has every whitespace character removed
                            // ("0821234567"), while the hidden confirm field gets the spaced form.
                            viewModel.newAdditionalDriver.telephoneNo = secondaryDriverMobileNumber.trim().filterNot {
                                it.isWhitespace()
                            }
                            hideConfirmMobileNumber(secondaryDriverMobileNumber)
                        }
                        val primaryPhoneNumber = builder.create()
                        primaryPhoneNumber.ownerActivity = requireActivity()
                        primaryPhoneNumber.show()
                    } else {
                        Log.w(TAG, "No results")
                    }
                } else if (phoneCursor.count == 1 && phoneCursor.moveToFirst()) {
                    val primaryMobileNumber =
                        phoneCursor.getString(phoneCursor.getColumnIndex(CommonDataKinds.Phone.NUMBER))
                    viewModel.newAdditionalDriver.telephoneNo = primaryMobileNumber.trim().filterNot {
                        it.isWhitespace()
                    }

                    hideConfirmMobileNumber( primaryMobileNumber )
                }
            }
        }
    }


    /**
     * The picker opens only if the permission is granted; a denial leaves the form as it was.
     */
    private val requestReadContacts =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it)
                launchContactPicker()
        }

    /**
     * Asks for READ_CONTACTS only when it is not already held; otherwise the picker opens at once.
     */
    private fun setPermissionReadContacts() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestReadContacts.launch(Manifest.permission.READ_CONTACTS)
        } else {
            launchContactPicker()
        }
    }

    /**
     * For each edit text, doOnTextChanged (onTextChanged) runs before doAfterTextChanged
     * (afterTextChanged), so the validators below have set their messages before updateDoneEnabled
     * reads them.
     */
    private fun setUpListeners() {
        binding.nextButton.setOnClickListener { view -> onSaveButtonClick(view) }


        binding.editTextFirstName.doAfterTextChanged {
            updateDoneEnabled()
        }

        binding.editTextLastName.doAfterTextChanged {
            updateDoneEnabled()
        }


        // Both vehicle views open the vehicle list; LoadVehicleSuccess turns their clickability
        // off when only one vehicle exists.
        binding.textViewSelectVehicle.setOnClickListener {
            it.findNavController()
                .navigate(R.id.action_addSecondaryDriverFragment_to_vehicleListFragment)
        }

        binding.textViewSelectedVehicleRegistration.setOnClickListener {
            it.findNavController()
                .navigate(R.id.action_addSecondaryDriverFragment_to_vehicleListFragment)
        }

        binding.textInputLayoutMobileNumber.setEndIconOnClickListener { onContactButtonClick(it) }



        // An empty or partial address fails the pattern, so the error stays until the whole text
        // matches.
        binding.editTextEmailAddress.doOnTextChanged { text, _, _, _ ->

            if (!Patterns.EMAIL_ADDRESS.matcher(text.toString()).matches()) {
                binding.textInputLayoutEmailAddress.error =
                    resources.getString(R.string.secondary_driver_invalid_email_message)
                return@doOnTextChanged
            }

            binding.textInputLayoutEmailAddress.error = null
        }

        binding.editTextEmailAddress.doAfterTextChanged {
            updateDoneEnabled()
        }

        // Checks only when the text is exactly one character long. "0" or "+" clears the error and
        // "7" sets it, and later characters are not checked, so an error set here stays until the
        // field is back at one character. The same step reveals the confirm field.
        binding.editTextMobileNumber.doOnTextChanged { text, _, _, _ ->

            if (text?.length?.equals(1) == true) {

                binding.textInputLayoutConfirmMobileNumber.visibility =  View.VISIBLE

                if (text[0].equals('0') || text[0].equals('+')  ){
                    binding.textInputLayoutMobileNumber.error = null
                    return@doOnTextChanged
                }

                binding.textInputLayoutMobileNumber.error =
                    resources.getString(R.string.secondary_driver_invalid_mobile)
            }
        }
        binding.editTextMobileNumber.doAfterTextChanged {
            updateDoneEnabled()
        }

        // Only the confirm text is lowercased before comparing it with the mobile text. When the
        // texts match, or the confirm field is empty, a "matches" message goes into the error
        // slot, styled green with no error icon.
        binding.editTextConfirmMobileNumber.doOnTextChanged { text, _, _, _ ->
            if (text != null) {
                if (text.toString().lowercase() !=
                    binding.editTextMobileNumber.text.toString() && text.isNotEmpty()
                ) {
                    binding.textInputLayoutConfirmMobileNumber.error =
                        resources.getString(R.string.secondary_driver_mobile_mismatches)
                    return@doOnTextChanged
                }
                binding.textInputLayoutConfirmMobileNumber.error =
                    resources.getString(R.string.secondary_driver_mobile_matches)
                binding.textInputLayoutConfirmMobileNumber.setErrorTextAppearance(R.style.ErrorText)
                binding.textInputLayoutConfirmMobileNumber.setBoxStrokeErrorColor(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.input_green
                    )
                );
                binding.textInputLayoutConfirmMobileNumber.errorIconDrawable = null

            }
        }

        binding.editTextConfirmMobileNumber.doAfterTextChanged {
            updateDoneEnabled()
        }


        // Trims spaces and control characters first. Exactly 13 characters shows a green "valid"
        // message in the error slot, any other non-empty length clears the message, and empty text
        // shows the "too small" error.
        binding.editTextIdNumber.doOnTextChanged { text, _, _, _ ->

            val cleanText = text.toString().trim { it <= ' ' }

            if (cleanText.isNotEmpty()) {
                val numberMax = 13

                val isValidNumber = cleanText.length.equals(numberMax)

                if (isValidNumber.not()) {
                    binding.textInputLayoutIdNumber.error = null
                } else {

                    binding.textInputLayoutIdNumber.error = resources.getString(R.string.number_valid)
                    binding.textInputLayoutIdNumber.setErrorTextAppearance(R.style.ErrorText)
                    binding.textInputLayoutIdNumber.setBoxStrokeErrorColor(
                        AppCompatResources.getColorStateList(
                            requireContext(),
                            R.color.input_green
                        )
                    )
                    binding.textInputLayoutIdNumber.errorIconDrawable = null
                }
                return@doOnTextChanged
            }
            binding.textInputLayoutIdNumber.error =
                resources.getString(R.string.number_is_too_small)
        }

        // The view model keeps the checked state across view re-creation, and the observer below
        // copies it back onto the checkbox.
        binding.termsAndConditionCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.isTermsAndConditionChecked.value = isChecked
            updateDoneEnabled()
        }
    }


    private fun setupObservers() {

        // The registration view is shown even when the list is null. A non-null selection replaces
        // the contents of _vehicleNo rather than appending to them.
        viewModel.selectedVehicles.observe(viewLifecycleOwner, Observer { vehicles: List<Vehicle>? ->
            binding.textViewSelectedVehicleRegistration.visibility = View.VISIBLE

            vehicles?.let { e ->
                binding.textViewSelectedVehicleRegistration.text = viewModel.getVehicleMake(e)

                (viewModel.newAdditionalDriver._vehicleNo as MutableList<Int>).clear()
                (viewModel.newAdditionalDriver._vehicleNo as MutableList<Int>).addAll(viewModel.getVehicleNumbers(e))
                updateDoneEnabled()
            }
        })

        // Setting the same value does not fire the checkbox's change listener again, so this and
        // the listener above do not loop.
        viewModel.isTermsAndConditionChecked.observe(viewLifecycleOwner, Observer { isChecked ->
            isChecked?.let { binding.termsAndConditionCheckbox.isChecked = it }
        })
    }


    /**
     * Requires the host to be an AppModelActivity; dismissing the dialog finishes that activity.
     */
    fun showErrorDialog(){

        (activity as AppModelActivity).showAlertDialog(R.string.general_wsg_error) {dialogInterface, i -> onErrorDialogDismissed(dialogInterface, i) }
    }

    fun onErrorDialogDismissed(dialogInterface: DialogInterface, i: Int) {
        (activity as AppModelActivity).finish()
    }

    /**
     * The outcome comes back as a SaveDriverSuccess or Failure event on viewModel.conversion,
     * handled in onViewCreated.
     */
    fun onSaveButtonClick(view: View) {
        // create secondary user
        viewModel.saveSecondaryDriver()
    }

    fun onContactButtonClick(view: View) {
        setPermissionReadContacts()
    }

    /**
     * Runs after every watched change, so the button state always reflects the latest field
     * values.
     */
    private fun updateDoneEnabled() {
        binding.nextButton.isEnabled = validateFields()
    }


    /**
     * A TextInputLayout fails only when it is both empty and showing a message; one with text
     * passes even if its error is set. MaterialCheckBox is tested before TextView because it is
     * itself a TextView, and must be checked rather than non-empty.
     */
    private fun validateFields(): Boolean {
        formFields.forEach { element ->
            if (element is TextInputLayout ) {
                val isElementEmpty = (element).editText?.text.isNullOrEmpty()
                if (isElementEmpty && element.error != null) {
                    return false
                }
            } else if (element is MaterialCheckBox) {
                if (element.isChecked.not()) {
                    return false
                }
            } else if (element is TextView) {

                if (element.text.isNullOrEmpty() == true) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * The host must be a SecondaryDriverMainActivity for the action bar setup. Setting
     * lifecycleOwner lets LiveData bound in the layout update the views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_secondary_driver,
            container,
            false
        )

        //ATTACH APP BAR WITH TOP NAVBAR
        (activity as SecondaryDriverMainActivity).supportActionBar?.run {
            setTitle(R.string.secondary_driver_heading)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icn_navbar_back_android)
        }


        binding.lifecycleOwner = this
        binding.newAdditionalDriver = viewModel.newAdditionalDriver
        return binding.root

    }

    /**
     * Up/home finishes the whole activity rather than popping back within the navigation graph.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId === android.R.id.home) {
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewModel.isEditMode = false //set to false to make sure it is not in edit mode first (**MUST BE FALSE WHEN ADDING SECONDARY DRIVER MANUALLY**)

        //Listen to Conversion (for this view: the one made again after the vehicle list has its own)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {

            // Collected in the view lifecycle scope, so collection stops when this view is
            // destroyed.
            viewModel.conversion.collect {

                when(it) {

                    is SecondaryDriverEvent.LoadVehicleSuccess -> {
                        binding.progressBar.visibility = View.GONE


                        // With one vehicle, its make is shown and its id stored, and both selector
                        // views are made unclickable. With none, neither branch runs and the
                        // registration view keeps its text, which validateFields requires to be
                        // non-empty.
                        if (it.vehicles.size == 1){ //IF JUST 1 ADD TO THE FIELD VEHICLE NUMBER

                            binding.textViewSelectedVehicleRegistration.visibility = View.VISIBLE
                            binding.textViewSelectedVehicleRegistration.text = it.vehicles[0].make
                            binding.textViewSelectVehicle.setClickable(false)
                            binding.textViewSelectedVehicleRegistration.setClickable(false)
                            viewModel.setVehicleNo(arrayOf(it.vehicles[0].vehicleId).toMutableList() )

                        }
                        else if (it.vehicles.size > 1){ //IF MORE DO THE SELECT BUTTON
                            binding.textViewSelectVehicle.setClickable(true)
                            binding.textViewSelectedVehicleRegistration.setClickable(true)
                            // Kept in the shared view model so the vehicle list can offer these
                            // vehicles.
                            viewModel.vehicles = it.vehicles as ArrayList<Vehicle>
                        }
                    }


                    is SecondaryDriverEvent.SaveDriverSuccess -> {

                        binding.progressBar.visibility = View.GONE
                        val response = it.result
                        // Only an explicit true counts as success; false or null shows the error
                        // dialog.
                        if (response.success == true){
                            view.findNavController().navigate(R.id.action_addSecondaryDriverFragment_to_addSecondaryDriverSuccessFragment)
                        }else{
                            showErrorDialog()
                        }
                    }

                    is SecondaryDriverEvent.Failure -> {
                        binding.progressBar.visibility = View.GONE
                        // Show Error Message
                        showErrorDialog()
                    }

                    is SecondaryDriverEvent.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }

            }
        }

        // Runs after the collector above is launched, so the events from getAvailableVehicles have
        // a listener.
        initialization()
    }

    companion object {
        /**
         * Tag for the log message written when the contact cursor cannot move to its first row.
         */
        val TAG = "AddSecondaryDriverFragment"
    }

}
