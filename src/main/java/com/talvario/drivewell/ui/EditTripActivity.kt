/*
 * Shows a list of transportation modes and applies the chosen one to the trips whose ids came in
 * the launching intent, then closes. onCreate sets up the toolbar, copies the TRIP_IDS extra into
 * mBulkEditTripIds and then calls setAdapter. setAdapter picks the labels, icons and modes and
 * binds them to the RecyclerView. A tap in the adapter calls back into setTripType, which writes
 * the mode for every stored id and finishes the activity.
 */
package com.talvario.drivewell.ui

import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.BuildConfig
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TripTypeAdapter
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.util.TripManager
import com.talvario.sdk.CLog
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.UserTransportationMode

class EditTripActivity : AppModelActivity() {
    /**
     * Filled from the TRIP_IDS extra as a set, so repeated ids collapse into one; it stays null
     * when the extra is missing, and setTripType then only logs.
     */
    var mBulkEditTripIds: MutableSet<String>? = null
    var mToolbar: Toolbar? = null

    private fun setAdapter() {
        val tripTypes: ArrayList<String>
        val tripColorIcons: TypedArray
        val tripTypeIds: ArrayList<UserTransportationMode>
        val driveDetector = model.configuration.activeDriveDetector
        // Either condition alone selects the short list: an active TAG drive detector, or the
        // "taw" build flavor.
        val isTagOnly = (DriveDetectorType.TAG == driveDetector || "taw" == BuildConfig.FLAVOR)
        if (isTagOnly) {
            // Labels, icons and modes are handed to the adapter side by side; the short variant
            // offers only DRIVER and PASSENGER.
            tripTypes = arrayListOf(*resources.getStringArray(R.array.user_transportation_modes_tag_only))
            tripColorIcons = resources.obtainTypedArray(R.array.user_transportation_color_icons_tag_only)
            tripTypeIds = arrayListOf(UserTransportationMode.DRIVER, UserTransportationMode.PASSENGER)
        } else {
            tripTypes = arrayListOf(*resources.getStringArray(R.array.user_transportation_modes))
            tripColorIcons = resources.obtainTypedArray(R.array.user_transportation_color_icons)
            // Mode list that goes with the full string and icon arrays, in the same order.
            tripTypeIds = arrayListOf(
                UserTransportationMode.DRIVER,
                UserTransportationMode.PASSENGER,
                UserTransportationMode.TRAIN,
                UserTransportationMode.MOTORCYCLE,
                UserTransportationMode.BIKE,
                UserTransportationMode.BUS,
                UserTransportationMode.BOAT,
                UserTransportationMode.PLANE,
                UserTransportationMode.FOOT,
                UserTransportationMode.OTHER,
                UserTransportationMode.OTHER
            )
        }

        // The adapter flag is set when the full list of transportation modes is shown
        val adapter =
            TripTypeAdapter(this, tripTypes, tripColorIcons, tripTypeIds, !isTagOnly) { userTransportationMode ->
                setTripType(
                    userTransportationMode
                )
            }
        // The adapter flag above is the negation of isTagOnly, so it is true only on this
        // full-list path.
        val recyclerView = findViewById<RecyclerView>(R.id.trans_mode_list)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    /**
     * The resource flag useDriveApiForLabels chooses the path: TripManager.get() receives the
     * mode's enum name as a label string, otherwise the model's trip manager receives the enum
     * itself. The activity finishes on every path, including when no ids were given.
     */
    fun setTripType(transportationMode: UserTransportationMode) {
        if (mBulkEditTripIds != null) {
            if (resources.getBoolean(R.bool.useDriveApiForLabels)) {
                val tripManager = TripManager.get()
                tripManager.updateDrivesLabel(mBulkEditTripIds!!, transportationMode.name)
            } else {
                model.tripManager.setUserTransportationMode(mBulkEditTripIds, transportationMode)
            }
        } else {
            CLog.e("EditTripFragment", "mBulkEditTripIds was null, please resolve this issue")
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_trip)

        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)
        // The title is read through the application's localized context, not the activity's own
        // resources.
        val title =
            DwApplication.getApplication().localizedContext.getString(R.string.dialog_trip_edit_title)
        setActionBarTitle(title)
        var actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        if (intent != null) {
            val tripIds = intent.getStringArrayExtra(TRIP_IDS)
            if (tripIds != null) {
                // Converts the String array to a HashSet so each trip is labelled once.
                mBulkEditTripIds = arrayListOf(*tripIds).toHashSet()
            }
        }
        // The list is bound only after the ids are stored.
        setAdapter()
    }

    companion object {
        /**
         * Key under which callers put a String array of trip ids.
         */
        const val TRIP_IDS = "tripIds"
    }
}
