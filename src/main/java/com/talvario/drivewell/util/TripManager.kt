/*
 * Keeps a per-process list of the user's drives, built from drive links fetched through
 * GroupManager, filled in with trip state, vehicle and transportation mode, and handed to
 * registered listeners. A load starts in updateDrivesInfo: it fetches vehicles from the network or
 * the cache, arms notifySuccess and calls notifySuccess(), which runs updateDriveLinks and then
 * updateDrives on an io thread and delivers the result on the main thread. merge folds locally
 * recording trips into the list, and updateDriveInfo and updateDrivesLabel change single drives
 * and notify again. drives, driveLinks, vehicles and the companion's flags are shared between
 * these paths, and create must run before get.
 */
package com.talvario.drivewell.util

import android.content.Context
import com.talvario.drivewell.groups.GroupManager
import com.talvario.drivewell.groups.GroupManager.BaseDataEndpoint
import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.types.groups.DriveLink
import com.talvario.drivewell.types.groups.MemberProfile
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import com.talvario.sdk.VehicleDb
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.types.Vehicles
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * The constructor is public, but create caches one instance in the companion. Building the
 * instance starts a full load straight away when the user is already authenticated.
 */
class TripManager(val model: Model, context: Context) {
    /**
     * Callbacks through which loads, merges and label edits publish the drive list and its newest
     * drive.
     */
    interface ITripManagerListener {
        fun updateAllDrives(drives: ArrayList<Drive>?)
        fun updateDrivesFromPosition(position: Int, drives: ArrayList<Drive>)
        fun updateLastTrip(drive: Drive?)
    }

    private val geocodeUtil: GeocodeUtil
    private val vehicleDb: VehicleDb
    private val compositeDisposable = CompositeDisposable()
    /**
     * The newest drive comes first after updateDrives or merge sorts the list. Loads replace the
     * whole list, while updateDriveInfo swaps single elements in place.
     */
    var drives: ArrayList<Drive> = ArrayList<Drive>()
    /**
     * updateDriveLinks only appends to this list, and nothing in this class clears it.
     */
    var driveLinks: ArrayList<DriveLink> = ArrayList<DriveLink>()
    private val listeners: ArrayList<ITripManagerListener> = ArrayList<ITripManagerListener>()
    private var currentDriveLinkPosition = 0
    /**
     * Used to resolve each drive's vehicleId to a Vehicle, and for non-fleet users to list which
     * vehicles' links to load. It is replaced by the vehicle observers in updateDrivesInfo and by
     * updateVehicles.
     */
    private var vehicles: ArrayList<Vehicle> = ArrayList<Vehicle>()

    init {
        geocodeUtil = GeocodeUtil(context)
        vehicleDb = VehicleDb.get(context)
        // When the user is not authenticated, drives and vehicles stay empty until someone calls
        // updateDrivesInfo.
        if (model.isAuthenticated()) {
            updateDrivesInfo()
        }
    }

    companion object {
        private var tripManager: TripManager? = null
        /**
         * Set to true by each vehicle load in updateDrivesInfo and cleared by the top-up in
         * updateDriveLinks, so a top-up runs at most once per vehicle load.
         */
        var notifySuccess: Boolean = false
        /**
         * Read by the top-up in updateDriveLinks, which reloads for this vehicle. Nothing in this
         * class assigns it.
         */
        var currentVehicleID: String? = null

        /**
         * Only the first call's model and context are used. Later calls return the cached instance
         * and ignore their arguments.
         */
        fun create(m: Model, context: Context): TripManager {
            if (tripManager == null) {
                tripManager = TripManager(m, context)
            }
            return tripManager!!
        }

        /**
         * Throws a NullPointerException if create has not run yet.
         */
        fun get(): TripManager {
            return tripManager!!
        }
    }

    /**
     * Replaces null ratings so later code can read them without null checks. Null star ratings
     * become -1, and null score and passengerScore become 0. Event fields are then defaulted the
     * same way by checkEvents.
     */
    private fun checkDrive(drive: Drive) {
        if (drive.starRating == null) {
            drive.starRating = -1f
        }
        if (drive.starRatingAccel == null) {
            drive.starRatingAccel = -1f
        }
        if (drive.starRatingAwareness == null) {
            drive.starRatingAwareness = -1f
        }
        if (drive.starRatingBrake == null) {
            drive.starRatingBrake = -1f
        }
        if (drive.starRatingNight == null) {
            drive.starRatingNight = -1f
        }
        if (drive.starRatingPhoneMotion == null) {
            drive.starRatingPhoneMotion = -1f
        }
        if (drive.starRatingSpeeding == null) {
            drive.starRatingSpeeding = -1f
        }
        if (drive.starRatingTurn == null) {
            drive.starRatingTurn = -1f
        }
        if (drive.passengerScore == null) {
            drive.passengerScore = 0f
        }
        if (drive.passengerStarRating == null) {
            drive.passengerStarRating = -1f
        }
        if (drive.score == null) {
            drive.score = 0f
        }
        checkEvents(drive)
    }

    /**
     * A null event list is left as null. Inside each event, null durations become 0, and null
     * turnDps, value and speedKmh become -1.
     */
    private fun checkEvents(drive: Drive) {
        if (drive.events != null) {
            for (e in drive.events) {
                if (e.durationSec == null) {
                    e.durationSec = 0f
                }
                if (e.durationForSpeedDeltaSec == null) {
                    e.durationForSpeedDeltaSec = 0f
                }
                if (e.turnDps == null) {
                    e.turnDps = -1f
                }
                if (e.value == null) {
                    e.value = -1f
                }
                if (e.speedKmh == null) {
                    e.speedKmh = -1.0
                }
            }
        }
    }

    /**
     * Retrieves vehicle by shortID
     */
    private fun getVehicleByShortID(shortID: Long?, vehicles: ArrayList<Vehicle>): Vehicle? {
        // A null shortID never matches, so a drive without a vehicleId gets a null vehicle. When
        // several vehicles share the id, the first one wins.
        return vehicles
            .firstOrNull { vehicle -> shortID != null && vehicle.shortVehicleId == shortID }
    }

    /**
     * Runs on the io thread from updateDrivesLabel. It copies the patched mode onto the cached
     * drive with the same id, stops at the first match, and does nothing if that drive isn't
     * cached.
     */
    private fun updateDriveItemTransportationMode(drive: Drive) {
        for (driveItem in drives) {
            if (driveItem.id == drive.id) {
                driveItem.transportationMode = drive.transportationMode
                break
            }
        }
    }

    // One load's pages and links at a time, so overlapping loads (and the trip list's reset of both) page on in turn.
    @Synchronized
    private fun updateDriveLinks(vehicleID: String?) {
        val groupManager: GroupManager = GroupManager.get()


        try {
            val driveLinkObjects: MutableList<DriveLink> =
                ArrayList<DriveLink>()

            // There are three sources. An explicit vehicleID loads that vehicle's links, and with
            // a null id fleet users load the links of the "me" profile. Other users load links for
            // each cached vehicle by its shortVehicleId, so an empty vehicles list yields no
            // links.
            if (vehicleID == null) {
                if (model.getConfiguration().isFleetUser()) {
                    val userLinkedObject: MemberProfile = groupManager.getLinkedGroupObject(
                        BaseDataEndpoint.APP_USERS.getUrlWithResource("me"),
                        MemberProfile.SERIALIZABLE_TYPE
                    ) as MemberProfile
                    driveLinkObjects.addAll(
                        groupManager
                            .getAllDriveLinks(userLinkedObject)
                    )
                } else {
                    for (v in vehicles) {
                        driveLinkObjects.addAll(
                            groupManager.getAllDriveLinksForVehicle(v.shortVehicleId.toString())
                        )
                    }
                }
            } else {
                driveLinkObjects.addAll(groupManager.getAllDriveLinksForVehicle(vehicleID))
            }

            // Links are gathered in a local list first, so an exception while fetching leaves
            // driveLinks as it was.
            driveLinks.addAll(driveLinkObjects)
            // Tops up once when three or fewer links were gathered and notifySuccess is set; the
            // flag is cleared first, so the further load does not start another one.
            if (driveLinks.size <= 3 && !model.getConfiguration().isFleetUser() && notifySuccess) {
                notifySuccess = false
                notifySuccess(currentVehicleID)
            }
            // Reset after every successful link load.
            currentDriveLinkPosition = 0
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun updateDrives() {
        try {
            val newDrives = ArrayList<Drive>()
            // Iterates over a copy, so another load appending to driveLinks meanwhile cannot
            // disturb this loop.
            for (driveLink in ArrayList(driveLinks)) {
                val uri = driveLink.linkedDriveUrl
                val driveItem = getDrive(uri)

                // Skips links whose drive can't be fetched, is hidden or has no start. For
                // example, with links A, B and C where B is hidden, only A and C are kept.
                if (driveItem != null && !driveItem.hide && driveItem.start != null) {
                    if (!driveItem.hasGeoSynched()) {
                        driveItem.updateGeoLocation()
                    }
                    newDrives.add(driveItem)
                }
            }
            if (newDrives.size > 1) {
                // In a descending sort a null start timestamp counts as the smallest value, so
                // such drives end up last.
                newDrives.sortByDescending { d: Drive -> d.start?.ts }
            }
            // The list is replaced only on success. After an exception the previous drives stay in
            // place.
            drives = newDrives
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    fun addListener(listener: ITripManagerListener): Boolean {
        return listeners.add(listener)
    }

    fun clearDisposables() {
        compositeDisposable.clear()
    }

    /**
     * A failed fetch is reported and yields null. A fetched drive has its trip state, vehicle and
     * transportation mode set from local data, then nulls are defaulted by checkDrive and tagOnly.
     */
    fun getDrive(link: String): Drive? {
        var driveItem: Drive? = null
        try {
            driveItem =
                GroupManager.get().safeGetLinkedGroupObject(link, Drive.SERIALIZABLE_TYPE) as Drive?
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
        if (driveItem != null) {
            driveItem.tripState =
                model.getTripManager().getTripState(driveItem.id)
            driveItem.vehicle = getVehicleByShortID(driveItem.vehicleId, vehicles)
            val userTransportationMode: UserTransportationMode? =
                model.getTripManager().getUserTransportationMode(driveItem.id)
            // This overwrites whatever mode the server sent with the local user choice, which is
            // null when there is none.
            driveItem.transportationMode = userTransportationMode?.toString()
            checkDrive(driveItem)

            if (driveItem.tagOnly == null) {
                driveItem.tagOnly = false
            }
        }
        return driveItem
    }

    fun getDriveById(id: String): Drive? {
        return drives.firstOrNull { d: Drive -> d.id == id }
    }

    fun getLastDrive(listener: ITripManagerListener) {
        // drives[0] is the newest drive because every load and merge sorts the list by start time,
        // newest first.
        if (!drives.isEmpty()) listener.updateLastTrip(drives[0])
        else {
            listener.updateLastTrip(null)
        }
    }

    /**
     * Maps a long vehicleId to its shortVehicleId among the cached vehicles, and returns null when
     * there is no match.
     */
    fun getVehicleByVehicleID(vehicleID: String): Long? {
        var sID: Long? = null
        for (vehicle in vehicles) {
            if (vehicle.vehicleId == vehicleID) {
                sID = vehicle.shortVehicleId
                break
            }
        }
        return sID
    }

    /**
     * Works on a copy of drives. Recording trips that aren't listed yet are added as placeholders.
     * A drive still marked RECORDING is dropped when its summary has moved on to waiting or error,
     * so the server copy can replace it on the next load. For example, with cached X (RECORDING)
     * and summaries X WAITING_FOR_UPLOAD and Y RECORDING, X is removed and Y is added.
     */
    fun merge(tripList: List<ProcessedTripSummary>) {
        val mergedList: ArrayList<Drive> = ArrayList<Drive>(drives)

        // separate the list into the appropriate trip states and add them to their Array if that
        // state.
        val trList = ArrayList<ProcessedTripSummary>()
        for (t in tripList) {
            when (t.tripState) {
                TripState.RECORDING -> {
                    trList.add(t)
                }
                else -> {
                }
            }
        }

        val toRemove = ArrayList<ProcessedTripSummary>()
        for (t in tripList) {
            when (t.tripState) {
                TripState.WAITING_FOR_UPLOAD, TripState.WAITING_FOR_RESULTS, TripState.ERROR -> {
                    toRemove.add(t)
                }
                else -> {
                }
            }
        }

        for (tr in trList) {
            val existingDrive: Drive? = mergedList.firstOrNull { dI -> dI.id == tr.driveId }
            if (existingDrive == null) {
                // The placeholder carries only the id, the RECORDING state and the start time.
                val driveItem = Drive()
                driveItem.id = tr.driveId
                driveItem.tripState = TripState.RECORDING
                driveItem.start = tr.start
                mergedList.add(driveItem)
            }
        }
        for (t in toRemove) {
            val existingDrive: Drive? = mergedList.firstOrNull { dI -> dI.id == t.driveId }
            // Drives that came from the server are not RECORDING locally, so they stay even when a
            // summary for them is waiting or errored.
            if (existingDrive != null && existingDrive.tripState == TripState.RECORDING) {
                mergedList.remove(existingDrive)
            }
        }
        if (mergedList.size > 1) {
            mergedList.sortByDescending { d: Drive -> d.start!!.ts }
        }
        // drives is assigned inside this loop, so with no listeners registered the merged list is
        // not stored. An empty merged list is stored but not delivered.
        for (l in listeners) {
            drives = mergedList
            if (!drives.isEmpty())
                l.updateAllDrives(drives)
        }
    }

    fun notifySuccess(vehicleID: String?) {
        // links and drives are loaded on an io thread and handed to the listeners on the main thread
        val cp: Single<ArrayList<Drive>> = Single.fromCallable<ArrayList<Drive>>(Callable {
            updateDriveLinks(vehicleID)
            updateDrives()
            drives
        })

        val disposable = cp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { drives: ArrayList<Drive> ->
                    for (l in listeners) {
                        // Each listener gets its own copy, so changes one listener makes to its
                        // list don't reach drives or the other listeners.
                        l.updateAllDrives(ArrayList<Drive>(drives))
                        l.updateLastTrip(if (drives.isEmpty()) null else drives[0])
                    }
                },
                { e: Throwable ->
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                })
        // Tracking the subscription lets clearDisposables cancel a pending load and its delivery.
        compositeDisposable.add(disposable)
    }

    fun removeListener(listener: ITripManagerListener): Boolean {
        return listeners.remove(listener)
    }

    fun setAddresses(drives: List<Drive>, listener: GeocodeUtil.AddressCompleteListener) {
        geocodeUtil.setAddresses(drives, listener)
    }

    /**
     * Does nothing while drives is empty. For each id it sends the label update for the "me"
     * profile, refetches the drive through its link, and swaps the fresh copy into drives at the
     * same index.
     */
    fun updateDriveInfo(ids: MutableSet<String>) {
        if (!drives.isEmpty()) {
            val cp: Single<ArrayList<Drive>> = Single.fromCallable<ArrayList<Drive>>(Callable {
                val groupManager: GroupManager = GroupManager.get()
                for (id in ids) {
                    try {
                        val userLinkedObject: MemberProfile = groupManager.getLinkedGroupObject(
                            BaseDataEndpoint.APP_USERS
                                .getUrlWithResource("me"),
                            MemberProfile.SERIALIZABLE_TYPE
                        ) as MemberProfile
                        groupManager.updateDriveLabel(userLinkedObject, id)
                    } catch (e: java.lang.Exception) {
                        val msg = e.message
                        if (msg != null) {
                            CLog.e("TripManager", msg)
                        }
                    }

                    var driveItem: Drive? = null
                    // When several links share the id, the drive from the last matching link is
                    // kept.
                    for (dl in driveLinks) {
                        if (id == dl.id) {
                            val uri = dl.linkedDriveUrl
                            driveItem = getDrive(uri)
                        }
                    }
                    if (driveItem != null) {
                        var index: Int = -1
                        for (trip in drives) {
                            if (id == trip.id) {
                                index = drives.indexOf(trip)
                            }
                        }
                        // Drives that are not already in the list are dropped and not added.
                        if (index != -1) {
                            drives[index] = driveItem
                        }
                    }
                }
                drives
            })

            cp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { updatedDrives: ArrayList<Drive> ->
                        for (l in listeners) {
                            l.updateAllDrives(ArrayList<Drive>(drives))
                            l.updateLastTrip(if (drives.size > 0) drives[0] else null)
                        }
                    },
                    { e: Throwable? -> }
                )
        }
    }

    /**
     * Update the Drives list
     */
    fun updateDrivesInfo(vehicleID: String? = null) {
        // Any vehicle list the observer emits replaces vehicles and starts a full drive load
        // through notifySuccess. A null vehicleID means drives for every source are loaded. Errors
        // from either vehicle source are ignored.
        ThreadInfoLogger.logThreadInfo("Started : updateDrivesInfo(" + vehicleID + ")")
        try {
            if (model.isNetworkAvailable()) {
                ThreadInfoLogger.logThreadInfo("Started : pullVehicles()")

                vehicleDb.getVehicles(object : Observer<Vehicles> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Vehicles) {
                        val vehicleRecords = ArrayList<Vehicle>()
                        // A null or empty vehicle list from the network leaves an empty list here.
                        if (t.vehicles != null && t.vehicles!!.isNotEmpty()) {
                            vehicleRecords.addAll(t.vehicles!!)
                        }
                        this@TripManager.vehicles = vehicleRecords
                        notifySuccess = true
                        notifySuccess(vehicleID)
                        ThreadInfoLogger.logThreadInfo("Completed : pullVehicles() : $vehicles")
                    }
                })

            } else {
                vehicleDb.getCachedVehicles(object : Observer<List<Vehicle>> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: List<Vehicle>) {
                        val vehicles = ArrayList<Vehicle>()
                        vehicles.addAll(t)
                        this@TripManager.vehicles = vehicles
                        // The flag is armed here as well, so an offline load can also trigger one
                        // top-up.
                        notifySuccess = true
                        notifySuccess(vehicleID)
                    }
                })

            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    fun updateDrivesLabel(ids: MutableSet<String>, mode: String) {
        // One patch body, {"transportation_mode": mode}, is reused for every id.
        val patch = JSONObject()
        patch.put("transportation_mode", mode)
        val cp: Single<Unit> = Single.fromCallable<Unit>(Callable {

            for (id in ids) {
                val groupManager: GroupManager = GroupManager.get()
                // A failing patch aborts the loop and is logged and reported by the subscription's
                // error handler.
                val driveItem: Drive =
                    groupManager.patchObject(
                        BaseDataEndpoint.DRIVES.getBaseUrl() + id,
                        patch.toString(),
                        Drive.SERIALIZABLE_TYPE
                    ) as Drive
                // The server's patched drive supplies the mode that is copied into the cached
                // list.
                updateDriveItemTransportationMode(driveItem)
            }
        })
        cp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _: Unit? ->
                for (l in listeners) {
                    // Listeners are notified only after every id has been patched.
                    l.updateAllDrives(ArrayList<Drive>(drives))
                    l.updateLastTrip(if (drives.size > 0) drives[0] else null)
                }
            }, { e: Throwable ->
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            })
    }

    /**
     * Update vehicles, notifying the listeners
     */
    fun updateVehicles(vehicles: ArrayList<Vehicle>) {
        // The new list is also used by later link loads for non-fleet users.
        this.vehicles = vehicles
        for (d in drives) {
            d.vehicle = getVehicleByShortID(d.vehicleId, vehicles)
        }
        for (l in listeners) {
            // While drives is empty, listeners get a blank Drive instead of null, which differs
            // from getLastDrive.
            val d: Drive? = if (drives.isNotEmpty()) drives[0] else Drive()
            l.updateLastTrip(d)
            if (drives.isNotEmpty()) {
                l.updateAllDrives(ArrayList<Drive>(drives))
            }
        }
    }

    /**
     * Returns null when the listener is null, and Unit otherwise. It passes a copy of the current
     * list without loading anything.
     */
    fun getDrives(listener: ITripManagerListener?): Unit? {
        return listener?.updateAllDrives(ArrayList<Drive>(drives))
    }
}
