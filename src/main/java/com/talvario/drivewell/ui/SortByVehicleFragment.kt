/*
 * Builds a filter screen where the user picks "all vehicles" or one vehicle, listed under a bold
 * heading for each driver from the VehicleFilter list in the arguments. The choice is saved to
 * AppPrefs, and then the trip list is shown. onViewCreated creates every radio button in code and
 * keeps them in radioButtons, which all later logic scans. The buttons sit in a plain
 * LinearLayout, not one RadioGroup, so checkCars makes sure only one is checked. The previous
 * choice is restored from the "vehicle_type" preference, and Apply rewrites it together with
 * "chosen_vehicle".
 */
package com.talvario.drivewell.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talvario.drivewell.R
import com.talvario.drivewell.api.model.Vehicle
import com.talvario.drivewell.api.model.VehicleFilter
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.TripListFragment
import com.talvario.drivewell.ui.SortVehiclesFragment.SortItem
import com.talvario.drivewell.util.FontUtils

class SortByVehicleFragment : DwFragment() {

    /**
     * Drivers with their vehicles; each one adds a heading, its vehicle buttons and a divider.
     */
    private lateinit var drivers: List<VehicleFilter>

    private lateinit var clearFilterView: TextView
    private lateinit var applyFilterView: TextView

    /**
     * Every radio button on screen in display order, with the all-vehicles button first.
     */
    private var radioButtons = ArrayList<RadioButton>()
    private var textViews = ArrayList<TextView>()

    /**
     * setMargins takes pixels, so these margins, the 25 px vehicle indent and the 5 px divider
     * height do not scale with screen density.
     */
    private val nameLayoutParams = RadioGroup.LayoutParams(
        RadioGroup.LayoutParams.MATCH_PARENT,
        RadioGroup.LayoutParams.WRAP_CONTENT
    ).apply { setMargins(0, 12, 0, 12) }

    private val carLayoutParams = RadioGroup.LayoutParams(
        RadioGroup.LayoutParams.MATCH_PARENT,
        RadioGroup.LayoutParams.WRAP_CONTENT
    ).apply { setMargins(25, 12, 0, 12) }

    private val dividerLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        5
    ).apply { setMargins(0, 12, 0, 12) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Title and layout are given as resource ids through DwFragment's fields; the layout must
        // contain sort_layout, clear_filter and apply_filter.
        mTitleResId = R.string.filter
        mLayoutResId = R.layout.fragment_sort_by_vehicle
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // Passes a snapshot of the on-screen checked states, not the stored preferences.
            val fragment = SortVehiclesFragment.newInstance(generateSortList())
            mActivity.showFragment("SortVehiclesFragment", fragment)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilt with each view so a recreated view holds no buttons from the old one.
        radioButtons = ArrayList()
        textViews = ArrayList()

        val linearLayout: LinearLayout = view.findViewById(R.id.sort_layout)
        clearFilterView = view.findViewById(R.id.clear_filter)
        applyFilterView = view.findViewById(R.id.apply_filter)
        // Throws unless the arguments hold this list, as newInstance puts it there.
        drivers = requireArguments().getSerializable(DRIVERS) as ArrayList<VehicleFilter>

        addMyTripsItem(linearLayout)

        for (driver in drivers) {
            addDriverTextView(driver, linearLayout)
            addVehicles(driver, linearLayout, drivers.size == 1)
            addDivider(linearLayout)
        }

        clearFilterView.setOnClickListener { onClearFilterClick(it) }

        applyFilterView.setOnClickListener { onApplyFilterClick(it) }

        updateButtons()
    }

    fun onClearFilterClick(view: View) {
        clearAllRadioButtons()
    }

    fun onApplyFilterClick(view: View) {
        applyFilter()
    }

    private fun addDriverTextView(item: VehicleFilter, layout: LinearLayout) {
        val font: Typeface = FontUtils.getSansBoldTypeface(requireContext())
        // The heading is a TextView tagged with the driver, never added to radioButtons.
        val textView = generateTextView(item.name, item, nameLayoutParams, font)

        val savedVehicles = savedVehicles

        // A saved entry equal to the driver's toString() runs checkCars for the driver, which
        // scans only the buttons created so far.
        if (savedVehicles != null && savedVehicles.contains(item.toString())) {
            checkCars(item, true)
        }
        layout.addView(textView)
        textViews.add(textView)
    }

    private fun addMyTripsItem(layout: LinearLayout) {
        val font: Typeface = FontUtils.getSansBoldTypeface(requireContext())
        val radioButton = generateRadioButton(
            getString(R.string.tripListAllVehicles),
            getString(R.string.tripListAllVehicles),
            nameLayoutParams,
            font
        )

        // When nothing is stored, the default is this same string, so on first use this button
        // starts checked; its text and its tag are that string too.
        if (getString(R.string.tripListAllVehicles) == getSavedVehicleName()) {
            radioButton.isChecked = true
        }

        radioButton.setOnClickListener {
            val tag = (it as RadioButton).tag as String
            checkCars(tag, it.isChecked)
        }

        layout.addView(radioButton)
        radioButtons.add(radioButton)
    }

    /**
     * A RadioButton stays checked when clicked again, so isChecked is normally true here and
     * checkCars leaves only this vehicle selected.
     */
    fun onVehicleItemClick(view: View) {
        val car = (view as RadioButton).tag as Vehicle
        checkCars(car, view.isChecked )
    }

    private fun addVehicles(
        driver: VehicleFilter,
        layout: LinearLayout,
        hasOnlyOneDriver: Boolean
    ) {
        val font: Typeface = FontUtils.getSansTypeface(requireContext())
        for (car in driver.vehicles) {
            val radioButton = generateRadioButton(car.name, car, carLayoutParams, font)

            radioButton.setOnClickListener { onVehicleItemClick(it) }

            val selectedVehicles = savedVehicles
            if (selectedVehicles != null) {
                for (vehicle in selectedVehicles) {
                    // Matching uses tag.toString(), so it needs Vehicle.toString() to give the
                    // same text it gave at save time; e.g. saved "X;" splits into "X" and "", and
                    // only a vehicle that prints as X gets checked.
                    if (radioButton.tag.toString() == vehicle) {
                        radioButton.isChecked = true
                    }
                }
            }

            layout.addView(radioButton)
            radioButtons.add(radioButton)
        }
    }

    /**
     * vehicle_type gets each checked tag's toString() followed by ";", while chosen_vehicle gets
     * vehicle ids joined with no separator. The all-vehicles string is added bare to both, so
     * choosing it stores exactly that string, which addMyTripsItem matches later.
     */
    private fun applyFilter() {
        var tempVehicles = ""
        var vehiclesId = ""

        for (radioButton in radioButtons) {
            if (radioButton.isChecked) {
                when (radioButton.tag) {
                    is Vehicle -> {
                        tempVehicles = "$tempVehicles${radioButton.tag as Vehicle};"
                        vehiclesId = "$vehiclesId${(radioButton.tag as Vehicle).vehicleId}"
                    }
                    is VehicleFilter -> {
                        tempVehicles = "$tempVehicles${radioButton.tag as VehicleFilter};"
                        if ((radioButton.tag as VehicleFilter).vehicles != null && (radioButton.tag as VehicleFilter).vehicles.isNotEmpty() ) {
                            (radioButton.tag as VehicleFilter).vehicles.forEach {
                                tempVehicles = "$tempVehicles$it;"
                            }
                        }
                    }
                    is String -> {
                        tempVehicles = "$tempVehicles${radioButton.tag}"
                        vehiclesId = "$vehiclesId${radioButton.tag}"
                    }
                }
            }
        }
        // Both are written with apply(), which updates the in-memory values at once before the
        // trip list is shown.
        setSavedVehicleName(tempVehicles)
        setChosenVehicle(vehiclesId)

        mActivity.showFragment(TripListFragment.TAG)
    }

    private fun addDivider(linearLayout: LinearLayout) {
        // Inflated with a null parent, so the layout's root params are dropped and replaced below.
        val divider: View = LayoutInflater.from(requireContext()).inflate(
            R.layout.divider,
            null
        )
        divider.layoutParams = dividerLayoutParams
        linearLayout.addView(divider)
    }

    /**
     * Pairs each button's checked flag with its tag, in display order.
     */
    private fun generateSortList(): ArrayList<SortItem> {
        val sortList = ArrayList<SortItem>()
        for (checkBox in radioButtons) {
            sortList.add(SortItem(checkBox.isChecked, checkBox.tag))
        }
        return sortList
    }

    /**
     * Only creates the button; callers add it to the layout and to radioButtons. Selection,
     * restore and applyFilter all compare by its tag.
     */
    private fun generateRadioButton(
        text: String?,
        tag: Any,
        layoutParams: LinearLayout.LayoutParams,
        font: Typeface
    ): RadioButton {
        return RadioButton(requireContext()).apply {
            this.text = text
            this.layoutParams = layoutParams
            setTextColor(ContextCompat.getColor(context, R.color.subtext))
            typeface = font
            this.tag = tag
        }
    }

    private fun generateTextView(
        text: String?,
        tag: Any?,
        layoutParams: LinearLayout.LayoutParams,
        font: Typeface
    ): TextView {
        return TextView(requireContext()).apply {
            this.text = text
            this.layoutParams = layoutParams
            setTextColor(ContextCompat.getColor(context, R.color.subtext))
            typeface = font
            this.tag = tag
        }
    }

    /**
     * Nothing is saved here; Apply stays disabled until something is checked again, so the stored
     * filter changes only through applyFilter.
     */
    private fun clearAllRadioButtons() {
        for (radioButton in radioButtons) {
            radioButton.isChecked = false
        }
        clearFilterView.isEnabled = false
        applyFilterView.isEnabled = false
    }

    /**
     * Unchecks every button, then gives isChecked to the one whose tag equals car; e.g. clicking
     * vehicle B while A is checked leaves only B checked.
     */
    private fun checkCars(car: Any?, isChecked: Boolean) {
        for (radioButton in radioButtons) {
            radioButton.isChecked = false
            if (radioButton.tag == car) {
                radioButton.isChecked = isChecked
            }
        }
        updateCarsRadioButtons(car, isChecked)
        updateButtons()
    }

    /**
     * Clear and Apply are enabled together when any button is checked and disabled together
     * otherwise.
     */
    private fun updateButtons() {
        var checked = false
        for (radioButton in radioButtons) {
            if (radioButton.isChecked) {
                checked = true
            }
        }
        if (radioButtons.isEmpty()) {
            clearFilterView.isEnabled = true
        }
        if (checked) {
            clearFilterView.isEnabled = true
            applyFilterView.isEnabled = true
        } else {
            clearFilterView.isEnabled = false
            applyFilterView.isEnabled = false
        }
    }

    /**
     * Runs after checkCars has cleared every button, so for a VehicleFilter only its own vehicles'
     * buttons end up with isChecked.
     */
    private fun updateCarsRadioButtons(car: Any?, isChecked: Boolean) {
        if (car is VehicleFilter) {
            val filter = car
            if (filter.vehicles != null && filter.vehicles.isNotEmpty() ) {
                for (button in radioButtons) {
                    for (veh in filter.vehicles) {
                        if (button.tag == veh) {
                            button.isChecked = isChecked
                        }
                    }
                }
            }
        }
    }

    private fun getSavedVehicleName(): String? {
        return AppPrefs.get().getString("vehicle_type", getString(R.string.tripListAllVehicles))
    }

    private fun getChosenVehicle(): String? {
        return AppPrefs.get().getString("chosen_vehicle", getString(R.string.tripListAllVehicles))
    }

    /**
     * Recomputed from AppPrefs on each read; a trailing ";" leaves an empty last element.
     */
    private val savedVehicles: List<String?>?
        get() {
            return getSavedVehicleName()?.split(";")
        }

    private fun setChosenVehicle(vehicleName: String) {
        AppPrefs.get().edit().putString("chosen_vehicle", vehicleName).apply()
    }

    private fun setSavedVehicleName(vehicleName: String) {
        AppPrefs.get().edit().putString("vehicle_type", vehicleName).apply()
    }

    companion object {

        const val DRIVERS: String = "DRIVERS"
        const val TAG: String = "SortByVehicleFragment"

        /**
         * Drivers travel as a Serializable ArrayList under DRIVERS, which onViewCreated casts
         * back.
         */
        fun newInstance(vehicles: ArrayList<VehicleFilter>): SortByVehicleFragment {
            val args = Bundle()
            args.putSerializable(DRIVERS, vehicles)
            val fragment = SortByVehicleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
