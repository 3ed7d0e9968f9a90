/*
 * Fills one trip-list row from a Drive: start time, address, distance and duration, vehicle name,
 * score or star bars, status text, transportation icon, map thumbnail and, in bulk mode, a
 * selection checkbox. bind drives every step. Later steps overwrite visibilities set by earlier
 * ones, so their order matters: showStatusOrScore hands a status string resource, or 0, to
 * showHideRatingBar, which may end in setRating; then come the bulk checkbox,
 * showTransportationLabel, the label icon and finally checkQualification. The holder shares the
 * adapter's bulk flag and selected-id set, so adapter must be assigned before bind. The map
 * arrives asynchronously through a MapImageCallback, matched to the row by the image view's tag.
 */
package com.talvario.drivewell.ui.adapters

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TripAdapter
import com.talvario.drivewell.adapters.TripAdapterForRecyclerView
import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.dialog.PhoneNotPresentDialog
import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.util.CommonUtils
import com.talvario.drivewell.util.FontUtils
import com.talvario.drivewell.util.FrontendUtilities
import com.talvario.drivewell.util.GeocodeUtil
import com.talvario.drivewell.util.ProcessedTripSummaryUtil
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import com.talvario.sdk.types.CustomerType
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import com.google.firebase.crashlytics.FirebaseCrashlytics

open class TripAdapterViewHolder(val mActivity: AppModelActivity, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Must be set before bind. If it is not, the lateinit read throws, bind's catch records the
     * exception and the row stays half bound.
     */
    lateinit var adapter: TripAdapterForRecyclerView
    val startTime: TextView = itemView.findViewById(R.id.driveStartTimeTextView)
    val location: TextView = itemView.findViewById(R.id.driveLocationTextView)
    var ratingBar: RatingBar = itemView.findViewById(R.id.driveRatingBar)
    var status: TextView = itemView.findViewById(R.id.driveStatusTextView)
    var labelImage: ImageView = itemView.findViewById(R.id.driveLabelImageView)
    var checkBox: CheckBox = itemView.findViewById(R.id.tripIsSelectedCheckBox)
    var checkBoxContainer: LinearLayout = itemView.findViewById(R.id.driveLeftLayout)
    var container: ViewGroup = itemView.findViewById(R.id.driveContainer)
    var ratingBarMedium: RatingBar = itemView.findViewById(R.id.driveRatingBarMedium)
    var ratingBarLow: RatingBar = itemView.findViewById(R.id.driveRatingBarLow)
    var vehicleName: TextView = itemView.findViewById(R.id.driveVehicleName)
    var lowBattery: ImageView = itemView.findViewById(R.id.low_battery_icon)
    var distanceForDuration: TextView = itemView.findViewById(R.id.driveDistanceForDurationTextView)
    var mapImage: ImageView = itemView.findViewById(R.id.mapImage)
    var mapProgress: ProgressBar = itemView.findViewById(R.id.mapProgress)
    var score: TextView = itemView.findViewById(R.id.driveScoreTextView)
    var tripDetails: TextView = itemView.findViewById(R.id.trip_details)
    var divider: View = itemView.findViewById(R.id.divider)
    /**
     * Nullable because the row layout may not contain these ids, in which case findViewById
     * returns null.
     */
    val name: TextView? = itemView.findViewById(R.id.wallet_name)
    val description: TextView? = itemView.findViewById(R.id.wallet_description)
    val currency: TextView? = itemView.findViewById(R.id.wallet_currency)
    /**
     * Colours are resolved once per holder from the application context and reused on every bind.
     */
    var doesNotQulifyTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.app_black)
    var perfectTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_high_text_color)
    var pointDeductedTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_low_text_color)
    var noScoreTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_no_score_text_color)
    val mEnableBusinessPrivateLabels = false
    val mModel: Model = mActivity.model
    val spService: SPService = SPService.getSPService(mActivity)
    private var mIsWiFiOnlyPreference = false
    private val mGeocodeUtil: GeocodeUtil
    private val mDateFormatter: DateFormat
    private val mTimeFormatter: DateFormat
    /**
     * Both calendars are taken when the holder is created. Today and Yesterday labels are judged
     * against that moment, not against the time bind runs.
     */
    private val mToday = Calendar.getInstance()
    private val mYesterday = Calendar.getInstance()
    /**
     * Chooses miles over kilometres for the distance text; false means kilometres.
     */
    var mShowMiles = false
    private var mTripListColorBackgroundByEffectiveLabel = false
    /**
     * Recomputed on every bind from mShowMiles before the distance is formatted.
     */
    var mFloatDistanceFormat: String? = null

    init {
        mGeocodeUtil = GeocodeUtil(mActivity)

        val locale = Locale.getDefault()
        // Japan gets a month-first pattern; every other country gets the day-first pattern with an
        // abbreviated month.
        mDateFormatter = if(locale.country=="JP") {
            SimpleDateFormat("MMM dd日", locale)
        } else {
            SimpleDateFormat("dd MMM", locale)
        }
        mTimeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale)
        // Calendar.add rolls over month and year boundaries, so on the first day of a month this
        // lands on the last day of the previous month.
        mYesterday.add(Calendar.DAY_OF_MONTH, -1)
        // A resource flag swaps in the light sans face for the secondary texts and the semibold
        // face for time, distance, status and score.
        if (mActivity.getResources().getBoolean(R.bool.useSansTypeface)) {
            val tfLight = FontUtils.getSansTypeface(mActivity)
            val tfMedium = FontUtils.getSansSemiBoldTypeface(mActivity)
            vehicleName.typeface = tfLight
            location.typeface = tfLight
            startTime.typeface = tfMedium
            distanceForDuration.typeface = tfMedium
            status.typeface = tfMedium
            score.typeface = tfMedium
        }
    }

    open fun bind(d: Drive, transportationModeToShow: UserTransportationMode?, isFaq: Boolean, hasGpsStatus: Boolean) {
        // Any exception from the steps below is sent to Crashlytics instead of crashing the list.
        // That includes an unset adapter, a failed activity cast and a null label. The row keeps
        // whatever was set before the throw.
        try {
            setLocation(d, isFaq)
            if (!isFaq) {
                val showTripDetails = mActivity.resources.getBoolean(R.bool.show_trip_details_in_trip_list)
                divider.visibility = if (showTripDetails) View.VISIBLE else View.GONE
                tripDetails.visibility = if (showTripDetails) View.VISIBLE else View.GONE
            }
            // A score is shown only for completed trips with a non-negative score. toInt
            // truncates, so a score of 87.6 shows as 87/100.
            if (d.score != null && d.score.toFloat() >= 0f && d.tripStateIsCompleted() && !("avissa"=="di2" && mModel.accountManager.customerType == CustomerType.FLEET)) {
                score.visibility = View.VISIBLE
                score.text = "${d.score.toFloat().toInt()}/100"
            } else {
                score.visibility = View.GONE
            }
            mFloatDistanceFormat = if (mShowMiles) DwApplication.getApplication().getString(R.string.floatDistanceMiles) else DwApplication.getApplication().getString(R.string.floatDistanceKm)
            // The three strings are the templates formatDuration picks from for under one minute,
            // minutes and hours.
            val durationStr = ProcessedTripSummaryUtil.formatDuration(d.durationMillis.toLong(),
                    mActivity.getString(R.string.tripListDurationLessThanOneMinute),
                    mActivity.getString(R.string.tripListDurationMinutes),
                    mActivity.getString(R.string.tripListDurationHours))
            val distanceStr: String
            // Tag-only trips show the duration alone. Other trips pass the map-matched distance,
            // with null sent as 0.0, together with the unknown, less-than-one and zero texts for
            // formatDistance to choose from.
            if (d.tagOnly != null && d.tagOnly) {
                distanceStr = mActivity.getString(R.string.tripItemDistanceForDurationTagOnly, durationStr)
            } else {
                val distanceUnknown = mActivity.getString(R.string.noGPSfound)
                val distanceStrOnly = ProcessedTripSummaryUtil.formatDistance(
                        distanceUnknown, d.distanceMapmatchedKm?.toDouble() ?: 0.0, mShowMiles, mFloatDistanceFormat,
                        false, mActivity.getString(R.string.less_one_mile), mActivity.getString(R.string.less_one_km),
                        mActivity.getString(R.string.zero_miles),
                        mActivity.getString(R.string.zero_km))
                distanceStr = mActivity.getString(R.string.tripItemDistanceForDuration, distanceStrOnly, durationStr)
            }
            distanceForDuration.text = distanceStr
            setVehiclesName(d, isFaq, vehicleName)
            if (!isFaq) {
                lowBattery.setOnClickListener { onLowBatteryClicked(it) }
                // The placeholder and the id tag are set before the request. A late bitmap for the
                // trip this recycled row showed before then fails MapImageCallback's tag check
                // instead of overwriting this row.
                mapImage!!.setImageResource(R.drawable.empty_map)
                mapImage!!.tag = d.id
                if (d.tagOnly != null && d.tagOnly) {
                    labelImage.setImageResource(R.drawable.icon_no_driving)
                } else {
                    // The spinner stays visible until MapImageCallback hides it on success, error
                    // or completion. Tag-only trips never request a map.
                    mapProgress!!.visibility = View.VISIBLE
                    (mActivity as DwApp).requestStaticMap(MapImageCallback(this,d), TripAdapter.TAG, d)
                }
                // A non-null transportationModeToShow overrides the trip's own label for the
                // status, icon and background below.
                val effectiveLabel = transportationModeToShow ?: d.effectiveLabel

                // The start time is written only when both a timestamp and a UTC offset exist. It
                // is formatted in the time zone built from the trip's offset; otherwise the text
                // is cleared so a recycled row shows nothing.
                if (d.start != null && d.start.ts != null && d.utcOffset != null) {
                    startTime.text = formatDateTime(d.start!!.ts, true,
                            FrontendUtilities.getTimeZomeFromOffset(d.utcOffset))
                } else {
                    startTime.text = ""
                }

                // The flag is true only with the new trip layout and one of the three listed
                // customer types. It reaches showHideRatingBar as its isFaq argument and switches
                // the score from star bars to text.
                showStatusOrScore(d, effectiveLabel, mActivity.getResources().getBoolean(R.bool.newTripLayout) &&
                        (mModel.accountManager.customerType == CustomerType.VITALITYDRIVE ||
                                mModel.accountManager.customerType == CustomerType.VITALITY_ACTIVE ||
                                mModel.accountManager.customerType == CustomerType.DYNAMIC))
                if (adapter.mBulkActive) {
                    // Recording and tag-only trips can never be bulk-selected. A null tagOnly
                    // counts as not tag-only.
                    if (d.tripState != TripState.RECORDING && d.tagOnly != true) {
                        // A trip that does not qualify gets an INVISIBLE checkbox column, which
                        // keeps its space, unless a resource lets users select such trips.
                        if (isNotQualifiedTrip(d) && !mActivity.getResources().getBoolean(R.bool.allowUserToSelectDoesNotQualifyTrips)) {
                            checkBoxContainer!!.visibility = View.INVISIBLE
                            checkBox!!.setOnClickListener(null)
                        } else {
                            checkBoxContainer!!.visibility = View.VISIBLE
                            // The checked state is restored from the adapter's id set on every
                            // bind, because the checkbox view is reused across trips.
                            checkBox!!.isChecked = adapter.mBulkEditTripIds.contains(d.id)
                            checkBox!!.setOnClickListener { onCheckBoxClicked(d, it) }
                        }
                    } else {
                        checkBoxContainer!!.visibility = View.INVISIBLE
                        checkBox!!.setOnClickListener(null)
                    }
                } else {
                    // Outside bulk mode the listener is cleared and the column takes no space.
                    checkBox!!.setOnClickListener(null)
                    checkBoxContainer!!.visibility = View.GONE
                }
                val enableTripLabeling = itemView.context.resources.getBoolean(R.bool.enableTripLabeling)
                if (enableTripLabeling) {
                    var effectiveLabelCopy = effectiveLabel
                    // When false, the background follows the trip's own label even if
                    // transportationModeToShow overrides the icon.
                    if (!mTripListColorBackgroundByEffectiveLabel) {
                        effectiveLabelCopy = d.effectiveLabel
                    }
                    showTransportationLabel(effectiveLabel, effectiveLabelCopy, d.tagOnly == true, hasGpsStatus)
                    // Qualified trips always end with the white background, overriding a gray one
                    // just chosen by showTransportationLabel.
                    if (ProcessedTripSummaryUtil.isQualifiedTrip(d)) {
                        container!!.background = ContextCompat.getDrawable(mActivity!!, R.drawable.list_shadow_white)
                    }
                }
                if (d.tripState == TripState.COMPLETE && enableTripLabeling) {
                    if (shouldHideTripLabeling()) {
                        labelImage!!.visibility = View.GONE
                        labelImage!!.setOnClickListener(null)
                    } else {
                        if (d.tagOnly == true) {
                            labelImage!!.setImageResource(R.drawable.icon_no_driving)
                            labelImage.visibility = View.VISIBLE
                            labelImage!!.setOnClickListener(null)
                        } else {
                            labelImage!!.visibility = View.VISIBLE
                            // The bulk flag is read at click time, so a tap on the icon does
                            // nothing while bulk editing is active even if the row was bound
                            // before it started.
                            labelImage!!.setOnClickListener { v: View? ->
                                if (adapter!!.mBulkActive) {
                                    return@setOnClickListener
                                }
                                if (d.tripState == TripState.RECORDING) {
                                    val mCancelHandler = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                                    val mOkHandler = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> onTransportationDialogConfirmed(d, dialog, which) }
                                    val builder: AlertDialog.Builder =
                                            AlertDialog.Builder(mActivity)
                                    builder.setTitle(R.string.selectTransporationModeRecordingDriveTitle)
                                            .setMessage(R.string.selectTransporationModeRecordingDriveMessage)
                                            .setPositiveButton(R.string.OK, mOkHandler)
                                            .setNegativeButton(R.string.Cancel, mCancelHandler)
                                    builder.show()
                                } else {
                                    adapter!!.showTransportationDialogSingle(d)
                                }
                            }
                        }
                    }
                } else {
                    labelImage!!.visibility = View.GONE
                    labelImage!!.setOnClickListener(null)
                }
                // This runs last, so it hides the label whenever trip labelling is hidden for this
                // driver; GONE set earlier in this block is kept.
                if (shouldHideTripLabeling()) labelImage!!.visibility = View.GONE
            }
            // Runs after the label steps so its not-qualified and tag-only changes to text, stars
            // and icon take precedence.
            checkQualification(d)
            setMapImageAndClickListenerForAvisSA(d)
            // A null label makes the !! throw into the catch below, so the row's own click
            // listener is not attached.
            val effectiveLabel = d.effectiveLabel!!
            shouldShowGreyStars(effectiveLabel)
            itemView.setOnClickListener(this)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Maps each listed mode to its icon. A null label, DRIVER and any mode not listed all fall
     * through to the driver icon.
     */
    open fun getImageResId(effectiveLabel: UserTransportationMode?): Int {
        if (effectiveLabel != null) {
            when (effectiveLabel) {
                UserTransportationMode.PASSENGER -> return R.drawable.passenger_color
                UserTransportationMode.NOTCAR -> return R.drawable.icon_no_driving
                UserTransportationMode.FOOT -> return R.drawable.walking_color
                UserTransportationMode.BIKE -> return R.drawable.bike_color
                UserTransportationMode.TRAIN -> return R.drawable.train_color
                UserTransportationMode.BOAT -> return R.drawable.boat_color
                UserTransportationMode.BUS -> return R.drawable.bus_color
                UserTransportationMode.MOTORCYCLE -> return R.drawable.motorcycle_color
                UserTransportationMode.PLANE -> return R.drawable.plane_color
                UserTransportationMode.OTHER -> return R.drawable.other
                else -> {}
            }
        }
        return R.drawable.driver_color
    }

    /**
     * Closes the warning dialog first, then opens the adapter's single-trip labelling dialog for
     * the same trip.
     */
    fun onTransportationDialogConfirmed(d: Drive, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        adapter.showTransportationDialogSingle(d)
    }

    fun onLowBatteryClicked(view: View) {
        Toast.makeText(mActivity, mActivity.getString(R.string.trip_low_battery_info), Toast.LENGTH_LONG).show()
    }

    /**
     * Toggles the trip's id in the adapter's shared set. For example, an id already present is
     * removed, so a second tap deselects it. Recording trips are ignored, and the checkbox widget
     * toggles its own checked state.
     */
    fun onCheckBoxClicked(d: Drive, view: View) {
        if (d.tripState != TripState.RECORDING) {
            if (adapter.mBulkEditTripIds.contains(d.id)) {
                adapter.mBulkEditTripIds.remove(d.id)
            } else {
                adapter.mBulkEditTripIds.add(d.id)
            }
        }
    }

    /**
     * Does nothing for trips that are not completed. For completed ones the is_taw_sa_nl flag
     * hides the status. A trip that fails isQualifiedTrip and is not tag-only has its stars, label
     * and score hidden and its location replaced by the not-qualify text. Tag-only trips get the
     * phone-not-present text and icon.
     */
    private fun checkQualification(Drive: Drive) {
        val isTawSaOrNL = mActivity!!.resources.getBoolean(R.bool.is_taw_sa_nl)
        if(!Drive.tripStateIsCompleted()) {
            // notqualify status isn't applicable for in-progress trips
            return
        }
        if (isTawSaOrNL) {
            status!!.visibility = View.GONE
        }
        if (ProcessedTripSummaryUtil.isQualifiedTrip(Drive)) {
            if(Drive.tagOnly == true){

            }
        }
        if (!ProcessedTripSummaryUtil.isQualifiedTrip(Drive) && (Drive.tagOnly == null || !Drive.tagOnly!!) && isTawSaOrNL) {
            ratingBar!!.visibility = View.GONE
            ratingBarMedium!!.visibility = View.GONE
            ratingBarLow!!.visibility = View.GONE
            location!!.setText(R.string.not_qualify)
            labelImage!!.visibility = View.GONE
            score!!.visibility = View.GONE
        }
        if(Drive.tagOnly == true) {
            location.setText(R.string.phone_no_present)
            ratingBar.visibility = View.GONE
            ratingBarMedium.visibility = View.GONE
            ratingBarLow.visibility = View.GONE
            labelImage.setImageResource(R.drawable.icon_no_driving)
            // Replaces any icon listener set earlier in bind, so tapping the icon of a tag-only
            // trip opens the phone-not-present dialog.
            labelImage.setOnClickListener { onPhoneNotPresentClicked(it) }
        }
    }

    /**
     * Does nothing here; subclasses may override it to change the stars for a given label.
     */
    open fun shouldShowGreyStars(passengerLabel: UserTransportationMode) {
    }

    /**
     * True for a trip that fails isQualifiedTrip, is not tag-only (null counts as not) and has
     * is_taw_sa_nl set. That is the same case checkQualification marks as not qualifying, and bind
     * uses it to hide the bulk checkbox.
     */
    private fun isNotQualifiedTrip(Drive: Drive): Boolean {
        return ((ProcessedTripSummaryUtil.isQualifiedTrip(Drive) && Drive.tagOnly != true) && "avissa" == "avisnl" && Drive.getEffectiveLabel() !== UserTransportationMode.DRIVER) ||
                !ProcessedTripSummaryUtil.isQualifiedTrip(Drive) && (Drive.tagOnly==null || !Drive.tagOnly!!) && mActivity.getResources().getBoolean(R.bool.is_taw_sa_nl)
    }

    private fun setLocation(Drive: Drive, isFaq: Boolean) {
        if (Drive.tagOnly != null && Drive.tagOnly) {
            location.text = mActivity.getString(R.string.trip_status_no_phone_present)
            location.visibility = View.VISIBLE

            // Tag-only trips always show the location view, even on a recycled row.
            return // All other settings related to the location do not matter in case of
            // no driving activity (TagOnly trips)
        }
        // The view is hidden first so a recycled row never keeps an earlier trip's address. An
        // address is trimmed and shown. In FAQ mode a missing address still leaves an empty
        // visible view; otherwise the view stays gone.
        location!!.visibility = View.GONE
        val address = Drive.address
        if (address != null) {
            location!!.text = address.trim()
            location!!.visibility = View.VISIBLE
        } else if (isFaq) {
            location!!.text = ""
            location!!.visibility = View.VISIBLE
        } else {
            location!!.visibility = View.GONE
        }
    }

    fun onPhoneNotPresentClicked(view: View) {
        PhoneNotPresentDialog.newInstance().show(mActivity.supportFragmentManager, "PhoneNotPresentDialog")
    }

    /**
     * Tag-only trips keep the placeholder map. The map click listener is attached for every trip
     * that reaches this step.
     */
    private fun setMapImageAndClickListenerForAvisSA(Drive: Drive) {
        if(Drive.tagOnly != null && Drive.tagOnly){
            mapImage.setImageResource(R.drawable.empty_map)
        }
        mapImage!!.setOnClickListener { onMapImageClicked(Drive, it) }
    }

    /**
     * Has three outcomes. A non-qualifying trip that is not tag-only only gets the trip-too-short
     * dialog, with no analytics. A tag-only trip logs the button press with value -1 and opens the
     * phone-not-present dialog. Any other trip logs value 1 and opens the trip screen, which
     * happens only when the activity is a DwApp.
     */
    fun onMapImageClicked(Drive: Drive, view: View) {
        if (!ProcessedTripSummaryUtil.isQualifiedTrip(Drive) && (Drive.tagOnly == null || !Drive.tagOnly!!)) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setMessage(R.string.trip_too_short)
            builder.setPositiveButton(R.string.OK) { di: DialogInterface, which: Int -> di.dismiss() }
            builder.create().show()
            return
        }
        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_home,
                R.string.analytics_action_tap, "Trip-List", 0)
        if (Drive.tagOnly != null && Drive.tagOnly) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                    DwApplication.getApplication().localizedContext.getString(R.string.analytics_trip_list),
                    DwApplication.getApplication().localizedContext.getString(R.string.analytics_action_triplist_trip),
                    -1)
            if (mActivity is DwApp) {
                PhoneNotPresentDialog.newInstance().show(mActivity.supportFragmentManager, "PhoneNotPresentDialog")
            }
            return
        }
        CLog.v(TripAdapter.TAG, "Showing $Drive")
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                DwApplication.getApplication().localizedContext.getString(R.string.analytics_trip_list),
                DwApplication.getApplication().localizedContext.getString(R.string.analytics_action_triplist_trip),
                1)
        if (mActivity is DwApp) {
            (mActivity as DwApp).openTripActivity(Drive)
        }
    }

    class GridAlertDialog(val dialog: AlertDialog, val gridView: GridView)

    /**
     * A non-zero statusCode is a string resource: the stars and score are hidden and the status
     * shows that text. With 0, tag-only trips hide everything except the no-score text in FAQ
     * mode. A trip that fails isQualifiedTrip shows does-not-qualify when show_does_qualify is
     * set. Otherwise the score appears as text in FAQ mode or as star bars.
     */
    open fun showHideRatingBar(statusCode: Int, passengerLabel: UserTransportationMode, Drive: Drive, isFaq: Boolean) {
        if (statusCode != 0) {
            ratingBar!!.visibility = View.GONE
            ratingBarLow!!.visibility = View.GONE
            ratingBarMedium!!.visibility = View.GONE
            score!!.visibility = View.GONE //score element reuse to hold different information in the trip list

            status!!.text = mActivity.getString(statusCode)
            status!!.visibility = View.VISIBLE
        } else {
            if(Drive.tagOnly != null && Drive.tagOnly){
                ratingBar.visibility = View.GONE
                ratingBarLow.visibility = View.GONE
                ratingBarMedium.visibility = View.GONE
                status.visibility = View.GONE
                score.visibility = View.GONE
                if(isFaq){
                    score.visibility = View.VISIBLE
                    score.setText(R.string.trip_score_no_score)
                    score.setTextColor(noScoreTextColor)
                }
                if("avissa" == "di2"){
                    ratingBar.setVisibility(View.GONE)
                    ratingBarMedium.setVisibility(View.GONE)
                    ratingBarLow.setVisibility(View.GONE)
                    status.setVisibility(View.GONE)
                    score.setVisibility(View.GONE)
                }
                return
            }
            status!!.visibility = View.GONE
            if (!ProcessedTripSummaryUtil.isQualifiedTrip(Drive) && mActivity.getResources().getBoolean(R.bool.show_does_qualify)) {

                score!!.visibility = View.VISIBLE
                score!!.setText(R.string.does_not_qualify)
                score!!.setTextColor(doesNotQulifyTextColor)
                return
            } else if(passengerLabel == UserTransportationMode.PASSENGER && "avissa" == "di2") {
                score!!.visibility = View.VISIBLE
                if (Drive.passengerStarRating.toFloat() <= 0f) {
                    score!!.setText(R.string.trip_score_perfect)
                    score!!.setTextColor(perfectTextColor)
                } else {
                    score!!.text = DwApplication.getApplication().getString(
                            R.string.trip_score_points_deducted,
                            Drive.passengerStarRating
                    )
                    score!!.setTextColor(pointDeductedTextColor)
                }
            }
            // A non-driver label on a non-qualifying trip hides the star bars and gets no-score
            // status text instead of a rating.
            if (passengerLabel != UserTransportationMode.DRIVER && !ProcessedTripSummaryUtil.isQualifiedTrip(Drive)) {
                ratingBar!!.visibility = View.GONE
                ratingBarLow!!.visibility = View.GONE
                ratingBarMedium!!.visibility = View.GONE
                status!!.text = mActivity.getString(R.string.trip_status_no_score)
                if(passengerLabel != UserTransportationMode.PASSENGER || "avissa" != "di2")
                    score!!.visibility = View.GONE
            } else if (isFaq) { //score element reuse to hold different information in the trip list
                ratingBar!!.visibility = View.GONE
                ratingBarMedium!!.visibility = View.GONE
                ratingBarLow!!.visibility = View.GONE
                status!!.visibility = View.GONE
                score!!.visibility = View.VISIBLE
                // In FAQ mode a non-zero star rating is shown as a points-deducted count, for
                // example 2.5 in the deducted template. A null or zero rating reads as perfect.
                if (Drive.starRating != null && Drive.starRating.toFloat() != 0f) {
                    score!!.text = DwApplication.getApplication().getString(
                            R.string.trip_score_points_deducted,
                            Drive.starRating
                    )
                    score!!.setTextColor(pointDeductedTextColor)
                } else {
                    score!!.setText(R.string.trip_score_perfect)
                    score!!.setTextColor(perfectTextColor)
                }
            } else {
                score!!.visibility = View.GONE
                // A missing star rating becomes 0, which setRating shows on the low bar.
                val starRating = Drive.starRating ?: 0f
                setRating(starRating)
            }
            // The icon is shown only when the stop reason string equals the LOW_BATTERY enum name
            // exactly.
            if (DriveStartStopMethod.LOW_BATTERY.name == Drive.stopReason) {
                lowBattery!!.visibility = View.VISIBLE
            } else {
                lowBattery!!.visibility = View.GONE
            }
        }
    }

    /**
     * A trip counts as today or yesterday only when both the year and the day of the year match.
     * The same day of the year in another year falls through to the formatted date. The
     * formatters' time zone is reset on every call because the instances are shared across rows.
     */
    private fun formatDateTime(dateTime: Date, condense: Boolean, timezone: TimeZone): CharSequence {
        val calEvent = Calendar.getInstance(timezone)
        calEvent.time = dateTime
        mDateFormatter.timeZone = timezone
        mTimeFormatter.timeZone = timezone
        val datePart: String
        datePart = if (calEvent[Calendar.YEAR] == mToday[Calendar.YEAR] && calEvent[Calendar.DAY_OF_YEAR] == mToday[Calendar.DAY_OF_YEAR]) {
            mActivity!!.getString(R.string.today)
        } else if (calEvent[Calendar.YEAR] == mYesterday[Calendar.YEAR] &&
            calEvent[Calendar.DAY_OF_YEAR] == mYesterday[Calendar.DAY_OF_YEAR]
        ) {
            mActivity!!.getString(R.string.yesterday)
        } else {
            mDateFormatter!!.format(dateTime)
        }
        val timePart = mTimeFormatter!!.format(dateTime)
        // replaceArabicDigits runs on the whole joined string, which covers both the date and the
        // time parts.
        val formatted = CommonUtils.replaceArabicDigits(datePart + " " + mActivity!!.getString(R.string.at) +
                " " + timePart)
        if (!condense) {
            val start = SpannableString(formatted)
            val atStart = datePart.length + 1
            val atEnd = datePart.length + 3
            start.setSpan(ForegroundColorSpan(ContextCompat.getColor(mActivity!!.applicationContext, R.color.body_text)),
                atStart, atEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return formatted
    }

    override fun onClick(v: View) {
        // Clicks do nothing when the adapter has no listener. The item is looked up by the row's
        // current binding position at click time, not by the position it had at bind time.
        val clickListener: TripAdapterForRecyclerView.ICLickListener? = adapter.clickListener

        if (clickListener != null) {
            // bindingAdapterPosition is NO_POSITION (-1) while the row is being removed; the click
            // is then ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val obj = adapter.items[bindingAdapterPosition]
            clickListener.onItemClicked(obj as Drive, bindingAdapterPosition)
        }
    }

    /**
     * A tagged-only trip hides the icon. Otherwise the label's icon is shown, or hidden when the
     * label is null. mutate gives this row its own drawable state, so the white tint does not
     * spread to other users of the same resource. When the last argument, bind's hasGpsStatus, is
     * false, the background is white for a driver trip that is not tag-only and gray otherwise.
     */
    private fun showTransportationLabel(effectiveLabel: UserTransportationMode?,
                                        effectiveLabelCopy: UserTransportationMode,
                                        barTagOnly:Boolean,
                                        originalStatusOrStatusCode:Boolean) {
        if (!barTagOnly) {
            if (effectiveLabel != null) {
                labelImage!!.setImageResource(getImageResId(effectiveLabel))
                labelImage.visibility = View.VISIBLE
            } else {
                labelImage!!.visibility = View.GONE
            }
            if (DwApplication.getApplication().resources.getBoolean(R.bool.useTintedDrawable) && effectiveLabel != null) {
                val img: Drawable = ContextCompat.getDrawable(DwApplication.getApplication(), getImageResId(effectiveLabel))!!.mutate()
                val color: Int = ContextCompat.getColor(DwApplication.getApplication(), R.color.app_white)
                img.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                labelImage.setImageDrawable(img)
            }
        } else {
            labelImage!!.visibility = View.GONE
        }
        if("avissa" != "di2" && "avissa" != "taw" && !originalStatusOrStatusCode) {
            if (effectiveLabelCopy == UserTransportationMode.DRIVER && !barTagOnly) {
                container!!.background = ContextCompat.getDrawable(mActivity!!, R.drawable.list_shadow_white)
            } else {
                container!!.background = ContextCompat.getDrawable(mActivity!!, R.drawable.list_shadow_gray)
            }
        }
    }

    /**
     * Exactly one of the three bars ends up visible, and the status and score are hidden. A rating
     * equal to RATING_LOW goes to the low bar, a rating above it but at most RATING_MEDIUM goes to
     * the medium bar, and anything higher goes to the full bar.
     */
    fun setRating(rating:Float){
        score!!.visibility = View.GONE
        if (rating <= DwApp.RATING_LOW) {
            ratingBarLow!!.visibility = View.VISIBLE
            ratingBar!!.visibility = View.GONE
            ratingBarMedium!!.visibility = View.GONE
            ratingBarLow!!.rating = rating
            status!!.visibility = View.GONE
        } else if (rating <= DwApp.RATING_MEDIUM) {
            ratingBarMedium!!.visibility = View.VISIBLE
            ratingBar!!.visibility = View.GONE
            ratingBarLow!!.visibility = View.GONE
            ratingBarMedium!!.rating = rating
            status!!.visibility = View.GONE
        } else {
            ratingBar!!.visibility = View.VISIBLE
            ratingBar!!.rating = rating
            ratingBarLow!!.visibility = View.GONE
            ratingBarMedium!!.visibility = View.GONE
            status!!.visibility = View.GONE
        }
    }

    /**
     * The name is hidden unless the trip has both a vehicle and a tag MAC address. The name is
     * chosen in order from a non-empty nickname, make plus a non-empty model (or the make alone),
     * the registration with every "|" removed, and finally the unknown-vehicle text. An empty but
     * non-null registration yields an empty name.
     */
    open fun setVehiclesName(d: Drive, isFaq: Boolean, txtName: TextView) {
        if (d.vehicle == null || d.tagMacAddress == null) {
            txtName!!.visibility = View.GONE
        } else {
            var vehicleName = if (d.vehicle.nickname != null && !d.vehicle.nickname.isEmpty()) d.vehicle.nickname else if (d.vehicle.make != null && !d.vehicle.make.isEmpty()) {
                if (d.vehicle.model != null && !d.vehicle.model.isEmpty()) d.vehicle.make + " " + d.vehicle.model else d.vehicle.make
            } else if (d.vehicle.registration != null) {
                d.vehicle.registration.replace("|", "")
            } else {
                mActivity!!.getString(R.string.vehicle_nickname_unknown)
            }
            if (mEnableBusinessPrivateLabels) {
                val tripLabel = mModel!!.tripManager.getDriveLabel(d.id)
                if (tripLabel != null && tripLabel.business != null) {
                    vehicleName += " - " + (if (tripLabel.business) mActivity!!.getString(R.string.business) else mActivity!!.getString(R.string.personal))
                }
            }
            // In FAQ mode the name is wrapped in the mapTripVehicleName template; otherwise it is
            // shown as is.
            if (isFaq) {
                txtName!!.text = mActivity!!.resources.getString(
                    R.string.mapTripVehicleName, vehicleName)
            } else {
                txtName!!.text = vehicleName
            }
            txtName!!.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only when hideTripLabellingForNonPD is set and the driver type contains neither
     * FLEET_DRIVER nor PRIMARY_DRIVER as a substring. A null driver type throws at the !!, and the
     * exception reaches bind's catch.
     */
    open fun shouldHideTripLabeling(): Boolean {
        if (mActivity.resources.getBoolean(R.bool.hideTripLabellingForNonPD)) {
            val driverType = spService.driverType
            if (!driverType!!.contains("FLEET_DRIVER") && !driverType.contains("PRIMARY_DRIVER")) {
                return true
            }
        }
        return false
    }

    /**
     * Completed trips get a status only when labelled DRIVER: a manual user-label stop gives
     * stopped manually, and a non-tag-only trip with a negative star rating gives insufficient
     * data. Other completed trips pass 0, and so show a score. Trips that are not completed map
     * their state to a status string, and any other state also passes 0.
     */
    fun showStatusOrScore(d: Drive, effectiveLabel: UserTransportationMode, showScore:Boolean){
        var statusCode = 0
        if (d.tripStateIsCompleted()) {
            if (effectiveLabel == UserTransportationMode.DRIVER) {
                if (DriveStartStopMethod.USER_LABEL.name == d.stopReason) {
                    statusCode = R.string.trip_status_no_score_stopped_manually
                } else if (d.tagOnly==null || !d.tagOnly!!) {
                    if (d.starRating != null && d.starRating.toFloat() < 0f) {
                        statusCode = R.string.trip_status_no_score_insufficient_data
                    }
                } else if(d.tagOnly == true){
                    showHideRatingBar(0, effectiveLabel, d, showScore)
                    return
                }
            }
        } else if (d.tripState != null) {
            when (d.tripState) {
                TripState.RECORDING -> statusCode = R.string.trip_status_recording
                TripState.WAITING_FOR_RESULTS -> statusCode = R.string.trip_status_waiting_for_results
                TripState.WAITING_FOR_UPLOAD -> statusCode = if (mIsWiFiOnlyPreference) {
                    R.string.trip_status_waiting_for_wifi_network
                } else {
                    R.string.trip_status_waiting_for_network
                }
                TripState.ERROR -> statusCode = R.string.trip_status_error
                else -> {}
            }
        }
        showHideRatingBar(statusCode, effectiveLabel, d, showScore)
    }

}
