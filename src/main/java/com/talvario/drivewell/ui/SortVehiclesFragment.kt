/*
 * Shows a list of vehicles and vehicle filters for the user to tick, and saves the ticked entries
 * to preferences. The list arrives serialized in the arguments, and the list view stays empty
 * until the user types in the toolbar search view. Each keystroke calls search, which builds
 * sortedList from the matching entries of sortList and hands it to the adapter. The adapter
 * reports ticks back through checked. The apply button then runs saveResults and asks the activity
 * to go back. Views are bound in onCreateView, and onViewCreated builds the adapter and reads the
 * arguments.
 */
package com.talvario.drivewell.ui

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.SortVehicleAdapter
import com.talvario.drivewell.api.model.Vehicle
import com.talvario.drivewell.api.model.VehicleFilter
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwFragment
import java.io.Serializable
import java.util.Locale

class SortVehiclesFragment : DwFragment(), SortVehicleAdapter.ICheckedListener {
    /**
     * The item is Any, but only Vehicle and VehicleFilter are handled by search and saveResults.
     * Data class equality compares both isChecked and item, which is what checked relies on.
     */
    data class SortItem(var isChecked: Boolean, val item: Any): Serializable

    private lateinit var emptyLayout: View
    private lateinit var emptySortTitle: TextView
    private lateinit var emptySortMessage: TextView

    private lateinit var sortRV: RecyclerView
    private lateinit var applyFilter: TextView

    private lateinit var sortVehicleAdapter: SortVehicleAdapter

    private var searchView: SearchView? = null
    private var sortList: ArrayList<SortItem>? = null
    /**
     * Assigned only by search for a non-empty query. It holds the same SortItem objects as
     * sortList, not copies.
     */
    private lateinit var sortedList: ArrayList<SortItem>

    /**
     * Read from preferences on each access. If the key is absent, it falls back to the "all
     * vehicles" label.
     */
    private val chosenVehicle: String
        get() = AppPrefs.get().getString("chosen_vehicle", getString(R.string.tripListAllVehicles))
    private val savedVehicleName: String
        get() = AppPrefs.get().getString("vehicle_type", getString(R.string.tripListAllVehicles))

    /**
     * Joins every checked entry into two strings. For example, a checked Vehicle printing "Car"
     * with id 7, plus a checked filter "Fleet" holding vehicles X and Y, saves the name
     * "Car;Fleet;X;Y;" and the id "7".
     */
    private fun saveResults() {
        var nameToSave = ""
        var idToSave = ""
        sortList?.forEach { sortItem ->
            if (sortItem.isChecked) {
                if (sortItem.item is Vehicle) {
                    nameToSave += "${sortItem.item};"
                    // Filters add no id, so only checked vehicles contribute to the id string.
                    idToSave += sortItem.item.vehicleId
                } else if (sortItem.item is VehicleFilter) {
                    nameToSave += "${sortItem.item};"
                    sortItem.item.vehicles?.let { vehicles ->
                        if (vehicles.isNotEmpty()) {
                            vehicles.forEach { vehicle ->
                                nameToSave += "$vehicle;"
                            }
                        }
                    }
                }
            }
        }

        // Both strings are empty when nothing is checked, and they are still written.
        setSavedVehicleName(nameToSave)
        setChosenVehicle(idToSave)
    }

    private fun setChosenVehicle(vehicleId: String) {
        AppPrefs.get().edit().putString("chosen_vehicle", vehicleId).apply()
    }

    private fun setSavedVehicleName(vehicleName: String) {
        AppPrefs.get().edit().putString("vehicle_type", vehicleName).apply()
    }

    private fun search(query: String?) {
        // An empty query shows the prompt instead of the list and leaves sortedList and the
        // adapter untouched.
        if (query.isNullOrEmpty()) {
            emptyLayout.visibility = View.VISIBLE
            sortRV.visibility = View.GONE
            emptySortTitle.text = getString(R.string.search_for_a_filter_item)
            emptySortMessage.text = getString(R.string.sort_filter_message)
            return
        }

        // A new list is built on each call, so the adapter always receives a fresh ArrayList.
        sortedList = arrayListOf()
        sortList?.forEach { sortItem ->
            var matchFound = false

            if (sortItem.item is VehicleFilter) {
                // This is a case-insensitive substring match using Locale.ROOT, so "van" matches
                // "Delivery Van". A null name never matches.
                if (sortItem.item.name?.lowercase(Locale.ROOT)?.contains(query.lowercase(Locale.ROOT)) == true) {
                    matchFound = true
                }
            }

            // Vehicles are tested only when no filter match was found.
            if (!matchFound && sortItem.item is Vehicle) {
                if (sortItem.item.name?.lowercase(Locale.ROOT)?.contains(query.lowercase(Locale.ROOT)) == true) {
                    matchFound = true
                }
            }

            if (matchFound) {
                sortedList.add(sortItem)
            }
        }

        if (sortedList.isEmpty()) {
            emptyLayout.visibility = View.VISIBLE
            sortRV.visibility = View.GONE
            emptySortTitle.text = getString(R.string.no_result)
            emptySortMessage.text = getString(R.string.no_result_message)
        } else {
            emptyLayout.visibility = View.GONE
            sortRV.visibility = View.VISIBLE
            // The adapter only gets a list when there are matches. With no matches, it keeps the
            // previous list behind the hidden view.
            sortVehicleAdapter.vehicles = sortedList
        }
    }

    private fun setConfirmButton() {
        // Hides apply when there are no results or when none of them is ticked.
        applyFilter.visibility = if (sortedList.isNotEmpty()) {
            if (sortedList.all { it.isChecked.not() }) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else View.GONE
    }

    /**
     * Sets the flag on every entry in sortList equal to item. Because sortedList shares these
     * objects, the shown list reflects the change as well.
     */
    override fun checked(item: SortItem?, isChecked: Boolean) {
        sortList?.forEach { sortItem ->
            if (sortItem == item) {
                sortItem.isChecked = isChecked
            }
        }
        // Apply is shown after any tick change, including an untick.
        applyFilter.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and title are stored on DwFragment fields in onCreate, so they are set before
        // onCreateView runs.
        mLayoutResId = R.layout.fragment_sort_vehicles
        mTitleResId = R.string.search
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView: SearchView? = searchItem.actionView as SearchView?
        this.searchView = searchView
        if (searchView != null) {
            val activity: Activity? = activity
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the search view's default handling; filtering
                // already happens on every text change.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    search(newText)
                    return true
                }
            }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The base call's result is declared nullable, so it is asserted non-null before the views
        // are bound.
        emptyLayout = view!!.findViewById(R.id.empty_layout)
        sortRV = view.findViewById(R.id.sortRV)
        applyFilter = view.findViewById(R.id.apply_filter)
        emptySortMessage = view.findViewById(R.id.empty_sort_message)
        emptySortTitle = view.findViewById(R.id.empty_sort_title)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener stops later text changes from calling search against views that
        // no longer exist.
        searchView?.setOnQueryTextListener(null)
    }

    fun onApplyClick(view: View) {
        // Results are saved before going back, so the previous screen can read them from
        // preferences.
        saveResults()
        mActivity.onBackPressed()
    }

    fun onSearchIconClick(view: View) {
        searchView?.let { sv ->
            sv.isFocusable = true
            sv.requestFocus()
            // Clearing the iconified state expands the search field so the user can type at once.
            sv.isIconified = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sortVehicleAdapter = SortVehicleAdapter()
        sortVehicleAdapter.listener = this
        sortRV.adapter = sortVehicleAdapter

        arguments?.let {
            // This is an unchecked cast of the list that newInstance stored. Nothing is displayed
            // until search is called.
            sortList = it.getSerializable("SORT_ARRAY") as ArrayList<SortItem>
        }

        applyFilter.setOnClickListener { onApplyClick(it) }

        // The toolbar click is routed to the search view only when the host activity is a DwApp.
        if (activity is DwApp) {
            (activity as DwApp).setToolbarClickListener { onSearchIconClick(it) }
        }
    }

    companion object {
        /**
         * newInstance writes the list under this key, and onViewCreated reads it back with the
         * same literal.
         */
        const val SORT_ARRAY = "SORT_ARRAY"
        fun newInstance(vehicles: ArrayList<SortItem>): SortVehiclesFragment {
            val fragment = SortVehiclesFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(SORT_ARRAY, vehicles)
            }
            return fragment
        }
        const val TAG = "SortVehiclesFragment"
    }


}
