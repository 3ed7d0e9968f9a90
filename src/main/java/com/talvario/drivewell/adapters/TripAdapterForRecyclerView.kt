/*
 * Shows a list of Drive items in a RecyclerView, with one optional loader row after them, and lets
 * the user relabel one trip or a bulk-selected set of trips with a transportation mode. Positions
 * below items.size are trip rows bound through TripAdapterViewHolder, and the position after them
 * is the loader row while isLoaderShowing is true. Relabeling either opens EditTripFragment or
 * EditTripActivity, or shows a grid dialog built by getTransportationDialog; boolean resources
 * choose between them. The grid click listeners read the chosen mode from
 * mTransportationModeAdapter, which holds the adapter of the dialog built last. In bulk mode,
 * setBulkEdit(true) first empties the selection, and bulkEditClicked then acts on whatever ids
 * mBulkEditTripIds holds.
 */
package com.talvario.drivewell.adapters

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.EditTripFragment
import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.ui.EditTripActivity
import com.talvario.drivewell.ui.adapters.TripAdapterViewHolder
import com.talvario.drivewell.util.FontUtils
import com.talvario.drivewell.util.TripManager
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.UserTransportationMode

open class TripAdapterForRecyclerView(val mActivity: AppModelActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Drive>()
    /**
     * The setter redraws every row because getItemCount and getItemViewType depend on this flag to
     * add or remove the trailing loader position.
     */
    var isLoaderShowing = false
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    val mModel: Model = mActivity.model

    var clickListener: ICLickListener? = null

    var mBulkActive = false

    // Ids of the trips selected while bulk edit mode is active.
    var mBulkEditTripIds = HashSet<String>()

    /**
     * This is replaced on every getTransportationDialog call, and the grid click listeners
     * dereference it with !!, so it must be set before any dialog item can be clicked.
     */
    private var mTransportationModeAdapter: TransportationModeAdapter? = null

    /**
     * Only the bulk dialog is kept here, so that setBulkEdit(false) can dismiss it; the
     * single-trip dialog is not stored.
     */
    var bulkEditDialog: Dialog? = null

    /**
     * Turning bulk mode on swaps in a fresh empty set, while turning it off clears the existing
     * set in place and dismisses a showing bulk dialog; both cases redraw every row.
     */
    open fun setBulkEdit(mBulkActive: Boolean) {
        this.mBulkActive = mBulkActive
        if (mBulkActive) {
            mBulkEditTripIds = HashSet<String>()
        } else {
            mBulkEditTripIds.clear()
            bulkEditDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
        notifyDataSetChanged()
    }

    open fun showTransportationDialogBulk(actionMode: ActionMode) {

        // With this resource set, bulk editing skips the dialog: the selected ids go to
        // EditTripFragment as an array and the action mode ends.
        if (DwApplication.getApplication().resources.getBoolean(R.bool.useEditTripTypeActivity)) {
            val tripIds = mBulkEditTripIds.toTypedArray()
            (mActivity as DwApp).updateTrips = true
            (mActivity as DwApp).showFragment(
                "EditTripFragment",
                EditTripFragment.newInstance(tripIds)
            )
            actionMode.finish()
            return
        }

        val transportationDialog = getTransportationDialog()

        val gridView = transportationDialog.gridView
        val dialog = transportationDialog.dialog
        gridView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, position, id ->


                val transportationMode =
                    mTransportationModeAdapter!!.getMode(position)

                CLog.v(
                    TripAdapter.TAG,
                    "recording user selected mode $transportationMode"
                )


                // The flag chooses the labeling path: TripManager.get() receives the mode's name
                // as a string, and the model's tripManager receives the enum itself; both receive
                // the whole selected-id set.
                if (DwApplication.getApplication().resources.getBoolean(R.bool.useDriveApiForLabels)) {
                    TripManager.get()
                        .updateDrivesLabel(
                            mBulkEditTripIds,
                            transportationMode.name
                        )

                } else {
                    mModel.tripManager
                        .setUserTransportationMode(
                            mBulkEditTripIds,
                            transportationMode
                        )
                }
                actionMode.finish()
                dialog.dismiss()
                (mActivity as? DwApp)?.updateTrips = true
                // After a bulk label, the activity's updateTrips flag is set and drive info is
                // refreshed for all drives, not only the selected ones.
                TripManager.get().updateDrivesInfo()

            }
        bulkEditDialog = dialog
        dialog.show()


    }


    /**
     * Example: with 20 trips and the loader showing, the count is 21, and position 20 becomes the
     * loader row.
     */
    override fun getItemCount(): Int {
        var count = items.size
        if (isLoaderShowing) count++
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_TRIP gets the loader layout.
        if (i == TYPE_TRIP) {
            val inflater = LayoutInflater.from(parent.context)
            val res = mActivity.getResources()
            // A value of 1 means newTripLayout is true and selects new_trip_summary2; a false flag
            // or null resources select trip_summary2.
            val orientation = if (res != null)
                (if (res.getBoolean(R.bool.newTripLayout)) 1 else 0)
            else 0

            val contentView = inflater.inflate(
                if (orientation != 0) R.layout.new_trip_summary2 else R.layout.trip_summary2,
                parent,
                false
            )

            val tripAdapterViewHolder = TripAdapterViewHolder(mActivity, contentView)
            // The holder gets a back reference to this adapter.
            tripAdapterViewHolder.adapter = this
            return tripAdapterViewHolder
        }

        val inflater = LayoutInflater.from(parent.context)
        val contentView = inflater.inflate(R.layout.item_loader, parent, false)
        return LoaderViewHolder(contentView)
    }

    inner class LoaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            TYPE_TRIP
        } else {
            TYPE_LOADER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        // The loader position, and any holder that is not a TripAdapterViewHolder, are left
        // unbound.
        if (position < items.size && holder is TripAdapterViewHolder) {

            val drive = items[position]
            holder.bind(
                drive, null, false, false
            )


        }

    }

    fun showTransportationDialogSingle(drive: Drive) {


        // Unlike the bulk path, the edit screen here also requires isTagUser. Inside DwApp it
        // opens as a fragment; otherwise EditTripActivity starts with a one-element "tripIds"
        // array extra.
        if (DwApplication.getApplication().resources.getBoolean(R.bool.useEditTripTypeActivity) && mModel.accountManager.isTagUser) {
            val tripIds = arrayOf(drive.id)
            if (mActivity is DwApp) {
                (mActivity as DwApp?)!!.updateTrips = true
                mActivity.showFragment(
                    "EditTripFragment",
                    EditTripFragment.newInstance(tripIds)
                )
            } else {
                val intent =
                    Intent(mActivity, EditTripActivity::class.java)
                intent.putExtra("tripIds", tripIds)
                mActivity.startActivity(intent)
            }
            return
        }

        val transportationDialog = getTransportationDialog()

        val gridView = transportationDialog.gridView
        val dialog = transportationDialog.dialog
        gridView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, position, id ->


                val userTransportationMode =
                    mTransportationModeAdapter!!.getMode(position)

                // Post the selected mode on the event bus
                val eventBus = BusProvider.getInstance()
                // The chosen mode is posted on the bus before the dialog closes and before the
                // label is saved.
                eventBus.post(userTransportationMode)

                dialog.dismiss()


                if (DwApplication.getApplication().resources.getBoolean(R.bool.useDriveApiForLabels)) {
                    // The single id is wrapped in a set because updateDrivesLabel takes a set of
                    // ids, as in the bulk path.
                    val tripSet = HashSet<String>()

                    tripSet.add(drive.id)
                    TripManager.get()
                        .updateDrivesLabel(tripSet, userTransportationMode.name)
                } else {
                    mModel.tripManager.setUserTransportationMode(
                        drive.id,
                        userTransportationMode
                    )
                }

                (mActivity as? DwApp)?.updateTrips = true

                // Only this drive's info is refreshed here, whereas the bulk path calls
                // updateDrivesInfo for all drives.
                TripManager.get().updateDriveInfo(HashSet(listOf(drive.id)))
            }

        dialog.show()

    }

    open fun bulkEditClicked(mode: ActionMode) {

        // An empty selection ends the action mode without showing any dialog.
        if (mBulkEditTripIds.size > 0) {
            showTransportationDialogBulk(mode)
        } else {
            mode.finish()
        }

    }


    /**
     * Builds the mode-picker dialog in one of two configurations. When the TAG drive detector is
     * active and the user is a tag user, it offers only DRIVER and PASSENGER, with tag-only text,
     * icons and layout and no scores. Otherwise it offers the full mode list with scores. The
     * texts, icons and modes go together into a new TransportationModeAdapter.
     */
    private fun getTransportationDialog(): TripAdapterViewHolder.GridAlertDialog {


        val listLayout: Int
        val mTripTextArray: Int
        val mTransportationModeImageResource: Int

        val mActiveTransportationModes: ArrayList<UserTransportationMode?>
        val transportationModeText: ArrayList<String?>

        val displayTransportationScores: Boolean
        if ((mModel.configuration.activeDriveDetector == DriveDetectorType.TAG)
            && (mModel.accountManager.isTagUser)
        ) {

            mTripTextArray = R.array.user_transportation_modes_tag_only
            mTransportationModeImageResource = R.array.user_transportation_color_icons_tag_only
            listLayout = R.layout.transportation_mode_layout_tag

            transportationModeText =
                arrayListOf(
                    *mActivity
                        .getResources()
                        .getStringArray(mTripTextArray)
                )

            mActiveTransportationModes =
                arrayListOf(
                    *arrayOf<UserTransportationMode>(
                        UserTransportationMode.DRIVER,
                        UserTransportationMode.PASSENGER
                    )
                )
            displayTransportationScores = false

        } else {
            // all modes

            mTripTextArray = R.array.user_transportation_modes
            mTransportationModeImageResource = R.array.user_transportation_color_icons
            listLayout = R.layout.transportation_mode_layout

            transportationModeText =
                arrayListOf(
                    *mActivity
                        .getResources()
                        .getStringArray(mTripTextArray)
                )

            mActiveTransportationModes =
                arrayListOf(
                    *arrayOf<UserTransportationMode>(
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
                )

            displayTransportationScores = true

        }

        val transportationModeArray =
            mActivity
                .getResources()
                .obtainTypedArray(mTransportationModeImageResource)

        val inflater =
            mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dialogView = inflater.inflate(listLayout, null)

        val tv = dialogView.findViewById<TextView>(R.id.travelModeTitle)
        val body = dialogView.findViewById<TextView>(R.id.travelModeText)

        // The plural body text is used only in bulk mode with more than one trip selected;
        // otherwise the layout's own body text stays.
        if (mBulkActive && (mBulkEditTripIds.size > 1)) {
            body.setText(mActivity.getString(R.string.selectTransportationModeBodyMultiple))
        }

        val grid = dialogView.findViewById<GridView>(R.id.trans_mode_grid)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancel_trip_label)

        // When this resource is set, the sans typeface is applied to the title, the body and the
        // cancel button.
        if (DwApplication.getApplication().resources.getBoolean(R.bool.useSansTypeface)) {
            val typeface =
                FontUtils.getSansTypeface(DwApplication.getApplication())
            tv.setTypeface(typeface)
            body.setTypeface(typeface)
            cancelButton.setTypeface(typeface)

        }

        mTransportationModeAdapter =
            TransportationModeAdapter(
                mActivity,
                transportationModeText,
                transportationModeArray,
                mActiveTransportationModes,
                displayTransportationScores
            )

        grid.setAdapter(mTransportationModeAdapter)

        // The dialog starts without a view, and dialogView is attached next. The cancel button
        // logs analytics and then dismisses; a tap outside the dialog cancels it without going
        // through that handler.
        val dialog = AlertDialog.Builder(mActivity).create()

        cancelButton.setOnClickListener { onTransportationCancelClicked(dialog, it) }
        dialog.setView(dialogView)
        dialog.setCanceledOnTouchOutside(true)

        // Callers attach their own item click listener to the returned grid and then show the
        // dialog.
        return TripAdapterViewHolder.GridAlertDialog(dialog, grid)

    }

    interface ICLickListener {
        fun onItemClicked(drive: Drive, position: Int)
    }

    companion object {

        /**
         * onCreateViewHolder only tells these apart by whether a value equals TYPE_TRIP.
         */
        const val TYPE_LOADER = 8
        private const val TYPE_TRIP = 0

        @JvmStatic
        fun onTransportationCancelClicked(dialog: AlertDialog, view: View) {
            DwApplication.AppAnalyticsSingleton.sendAnalytics(
                R.string.analytics_category_trips_classifier_dialog,
                R.string.analytics_action_tap, "Choose-One-Cancel", 0
            )
            dialog.dismiss()
        }
    }
}
