/*
 * Runs the main dashboard screen: a column of configurable cards under a score header, a
 * permission and onboarding flow on each resume, and an options menu with sharing, announcements
 * and debug tools. Card managers are registered into mDashboardCardMap in onCreate, turned into
 * views in dashboard_card_order sequence in onActivityCreated, and told about resume and pause
 * through cardManagersPresent. The inner Subscriber is on the event bus only between onResume and
 * onPause, where it handles trip lists, vehicle responses and user summaries. Location results
 * come back through onRequestPermissionsResult and onActivityResult and refresh the permission
 * card.
 */
package com.talvario.drivewell.app

import android.Manifest
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.BadgeAdapter
import com.talvario.drivewell.adapters.DashScoreAdapter
import com.talvario.drivewell.adapters.DashScoreAdapterIF
import com.talvario.drivewell.adapters.LeaderboardAdapter
import com.talvario.drivewell.adapters.LinkedVehicleAdapter
import com.talvario.drivewell.adapters.TipsViewPagerFragmentAdapter
import com.talvario.drivewell.adapters.TripAdapter
import com.talvario.drivewell.announcements.ui.AnnouncementsFragment
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel
import com.talvario.drivewell.api.VDApi
import com.talvario.drivewell.api.model.FriendRequest
import com.talvario.drivewell.api.request.AcceptFriendRequest
import com.talvario.drivewell.api.response.EmptyObserver
import com.talvario.drivewell.api.response.FriendRequestsResponse
import com.talvario.drivewell.cards.AchievementsCardManager
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.cards.LatestTripCardManager
import com.talvario.drivewell.cards.LeaderboardCardManager
import com.talvario.drivewell.cards.PermissionCardManager
import com.talvario.drivewell.cards.PersonalInsightsCardManager
import com.talvario.drivewell.cards.RewardsCardManager
import com.talvario.drivewell.cards.StreaksCardManager
import com.talvario.drivewell.cards.TrendsCardManager
import com.talvario.drivewell.di.SFirebaseRemoteConfig
import com.talvario.drivewell.dialog.AddFakeTripDialog
import com.talvario.drivewell.groups.GroupManager
import com.talvario.drivewell.secondary_driver.DriverTypeListener
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.types.DarkModeTreatments
import com.talvario.drivewell.ui.AvisHelpFragment
import com.talvario.drivewell.ui.CategoryFragment
import com.talvario.drivewell.ui.GettingStartedFragment
import com.talvario.drivewell.ui.HowActiveRewardsWorkFragment
import com.talvario.drivewell.ui.LinkStartFragment
import com.talvario.drivewell.ui.ShowLogsActivity
import com.talvario.drivewell.util.AppAnalyticsScreenCustom
import com.talvario.drivewell.util.GeocodeUtil
import com.talvario.drivewell.util.TripManager
import com.talvario.drivewell.widgets.RatingDialog
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.Delay
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.TripList
import com.talvario.sdk.types.UserSummary
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.types.Vehicles
import com.talvario.sdk.util.Sp
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Observer
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Subscribe
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * Base dashboard that subclasses customise through open hooks such as
 * registerDashboardCardManagers, configureDashboadCardManagers, getDashScoreAdapter,
 * getPermissionCardManager, addCustomTopCard, updateVitalityToken and checkRateApp. It also
 * receives driver-type callbacks, so the secondary-driver alert can be re-evaluated.
 */
open class DashboardFragment : DwFragment(), ActivityCompat.OnRequestPermissionsResultCallback,
    DriverTypeListener {
    val SPEEDO_INDEX = 1
    protected lateinit var mDashboardContainer: LinearLayout
    protected var mMessageLayout: View? = null
    /**
     * Holds the -1 sentinel until a score is handled; onResume puts it back to -1 right after it
     * hands the cached user summary to the score adapter.
     */
    protected var mUserScore: Float = -1f
    protected lateinit var mFleetDashScoredDistanceTitle: TextView
    protected lateinit var mFleetDashSummaryTripsTitle: TextView
    protected lateinit var mScoredTripsContainer: ViewGroup
    protected lateinit var mScoredDistanceContainer: ViewGroup
    /**
     * Nullable because the layout may not contain the toggle, in which case findViewById yields
     * null.
     */
    protected var mYouFleetToggle: Switch? = null
    /**
     * Captured in onPrepareOptionsMenu so it can be retitled and hidden there; stays null when the
     * inflated menus lack the item.
     */
    protected var vitalityTokenItem: MenuItem? = null
    /**
     * Its title switches between phone-only and tag mode, in onResume from the current profile and
     * in changeTagUserValue after a successful profile push.
     */
    protected var changeTagModeMenuItem: MenuItem? = null
    /**
     * Set the first time a friend-request dialog is shown and never cleared in this class, so one
     * fragment instance shows at most one such dialog.
     */
    var mFriendRequestShown = false
    protected var vdApi: VDApi? = null
    lateinit var viewModel: AnnouncementsViewModel
    /**
     * Assigned in initializeComponents through getPermissionCardManager. The permission callbacks,
     * onResume and the tag-linking check all dereference it, so they depend on onActivityCreated
     * having run first.
     */
    private lateinit var permissionCardManager: PermissionCardManager
    protected var mScoreLayout: View? = null

    protected lateinit var mGeocodeUtil: GeocodeUtil

    /**
     * flag to control if the fleet specific distance layout should be shown
     */
    var mIsFleetMilesLayoutEnabled = false

    /**
     * Used by getMessageLayout to inflate the message card; assigned in onActivityCreated before
     * the cards are added.
     */
    protected lateinit var mInflater: LayoutInflater

    /**
     * Subscription of the family-sharing invitation sync started in onStart. onPause disposes and
     * clears it, and the observer clears it once the sync ends or fails.
     */
    protected var mInvitationsDisposable: Disposable? = null

    /**
     * Created in onCreate and registered on the bus only while the fragment is resumed and the
     * user is authenticated.
     */
    private lateinit var mSubscriber: Subscriber
    protected lateinit var mDashScoreAdapter: DashScoreAdapterIF
    /**
     * Cleared in onPause; nothing in this class assigns it.
     */
    var digitsViews: Array<TextView>? = null
    /**
     * Divisor for the debug crash menu action. It starts at 1, and both onCreateOptionsMenu and
     * onPrepareOptionsMenu set it to 0.
     */
    private var crashDivisor = 1

    /**
     * Container of the secondary-driver contextual alert, shown or hidden by
     * displaySecondaryDriverContextualAlert.
     */
    protected lateinit var mSecondaryDriverContextualContainer: ConstraintLayout

    // class of subscriber methods
    inner class Subscriber {
        /**
         * The comparison is inclusive: a star rating exactly equal to DwApp.RATING_HIGH counts as
         * fine.
         */
        private fun isTripFine(trip: ProcessedTripSummary): Boolean {
            return trip.starRating >= DwApp.RATING_HIGH
        }

        @Subscribe
        fun onTripListChanged(tripList: TripList?) {
            // Needs at least two trips. The list is sorted in place, newest start timestamp first,
            // so the TripList object posted on the bus is reordered for every other holder too.
            // For example, start times 300, 100, 200 sort to 300, 200, 100, and the trips starting
            // at 300 and 200 are tested; if both are fine, checkRateApp runs.
            if (tripList != null && !tripList.trips.isEmpty() && tripList.trips.size >= 2) {
                val trips = tripList.trips
                Collections.sort(trips) { a, b -> b.start.ts.compareTo(a.start.ts) }
                // The casts assume every element of the list is a ProcessedTripSummary; any other
                // element type throws ClassCastException here.
                val tripA = trips[0] as ProcessedTripSummary
                val tripB = trips[1] as ProcessedTripSummary
                if (isTripFine(tripA) && isTripFine(tripB)) {
                    checkRateApp()
                }
            }
        }

        /**
         * Receives, among others, the result of the forced vehicle pull that onResume starts when
         * the activity has no cached vehicles. Responses that are not successful are ignored
         * entirely.
         */
        @Subscribe
        fun onVehiclesResponse(vehicles: Vehicles) {
            CLog.v(TAG, "onVehiclesResponse $vehicles")

            if (vehicles.isSuccess) {
                var vehicleList: List<Vehicle> = vehicles.vehicles
                // A missing or empty list becomes an empty one, so checkTagLinkingWarning treats
                // it as zero vehicles rather than as no information.
                if (vehicleList == null || vehicleList.size == 0) {
                    vehicleList = ArrayList()
                }
                // The tag-linking check runs only for tag-based drive detection, and only until
                // ENABLE_TAG_SKIPPED is stored. That happens for fleet users, or once the most
                // recent trip has scored above zero.
                if (mModel!!.configuration.activeDriveDetector === DriveDetectorType.TAG
                    && !mActivity.sharedPreferences.contains("ENABLE_TAG_SKIPPED")
                ) {
                    checkTagLinkingWarning(vehicleList)
                }

                // TripManager receives its own list, which stays empty when the response carried
                // no vehicles.
                val vehicleListForCore = ArrayList<Vehicle>()
                if (vehicles.vehicles != null) {
                    vehicleListForCore.addAll(vehicles.vehicles)
                }
                TripManager.get().updateVehicles(vehicleListForCore)
            }
        }

        /**
         * Every user summary posted on the bus goes straight into the score header.
         */
        @Subscribe
        fun onUserSummaryChanged(userSummary: UserSummary) {
            mDashScoreAdapter.set(userSummary)
        }
    }

    /**
     * Covers only cards whose managers report isPresent, in resource order. The permission card is
     * not in this list; onResume and onPause notify it separately.
     */
    fun onDashboardCardsResumed() {
        for (dashboardCardManager in cardManagersPresent) {
            dashboardCardManager.onDashboardResumed()
        }
    }

    fun onDashboardCardsPaused() {
        for (dashboardCardManager in cardManagersPresent) {
            dashboardCardManager.onDashboardPaused()
        }
    }

    /**
     * Builds the card column in the order given by dashboard_card_order. A key with a registered
     * manager adds that manager's view when enabled and is only logged when disabled. The custom
     * card key delegates to addCustomTopCard, and any other key just logs a warning. For example,
     * an order of trends, custom, rewards with no rewards manager registered yields the trends
     * card, the subclass's custom card and one warning.
     */
    private fun addVariableDashboardCards(container: ViewGroup) {
        // Card creation and resource lookups need the host activity, so calling this before the
        // activity exists is rejected with IllegalStateException.
        if (activity == null) {
            throw IllegalStateException("Can't call 'addVariableDashboardCards' until activity is created")
        }
        for (cardKey in resources.getStringArray(R.array.dashboard_card_order)) {
            val cardManager = mDashboardCardMap[cardKey]
            if (cardManager != null) {
                if (cardManager.isEnabled) {
                    // The manager receives this fragment and the container and returns the card
                    // view. Appending it keeps the on-screen order equal to the resource array.
                    val dashCard = cardManager.onActivityCreated(this, container)
                    container.addView(dashCard)
                } else {
                    ConfigConsumer.logMessage("Skipped loading dashboard card: ", cardKey, TAG)
                }
            } else if (cardKey == getString(R.string.card_id_custom)) {
                addCustomTopCard()
            } else {
                CLog.w(TAG, "Unregistered dashboard card key: $cardKey")
            }
        }
    }

    /**
     * Hook for subclasses to insert their own card where the custom key sits in the order; it does
     * nothing here.
     */
    open fun addCustomTopCard() {}

    /**
     * Order matters here. initializeComponents creates the score adapter and the permission card
     * manager that onResume and the permission callbacks rely on. configureDashboadCardManagers
     * can then adjust the registered managers before addVariableDashboardCards instantiates them.
     * The promo-rating and dark-mode steps run after the cards exist, so hide can act on them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mIsFleetMilesLayoutEnabled = resources.getBoolean(R.bool.enableFleetDashboardDistanceLayout)
        mTitle = mActivity.getAppTitle()
        mScoreLayout = mFragmentView.findViewById(R.id.dashScoreLayout)
        initializeComponents()
        configureDashboadCardManagers()
        // Tapping the score header goes to onTrendsClicked, which opens Trends or shows a fallback
        // dialog.
        mScoreLayout?.setOnClickListener { view -> onTrendsClicked(view) }
        mDashboardContainer = mFragmentView.findViewById(R.id.dashboard_container)
        mFleetDashScoredDistanceTitle = mFragmentView.findViewById(R.id.scored_distance_label)
        mFleetDashSummaryTripsTitle = mFragmentView.findViewById(R.id.scored_trips_label)
        mSecondaryDriverContextualContainer = mFragmentView.findViewById(R.id.contextual_alert_container)
        mScoredTripsContainer = mFragmentView.findViewById(R.id.scored_trips_container)
        mScoredDistanceContainer = mFragmentView.findViewById(R.id.scored_distance_container)
        mYouFleetToggle = mFragmentView.findViewById(R.id.you_fleet_toggle) // may not exist
        mInflater =
            mActivity.getSystemService(AppModelActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addVariableDashboardCards(mDashboardContainer)

        // Three layouts. With the fleet layout, the rows show distance in miles or kilometres plus
        // a trip count. Otherwise, when non-car trips are enabled, the same two labels are reused
        // for driving trips versus non-car trips. Otherwise both summary rows are hidden.
        val isMilesPreferred = mActivity.isMilesPreferred
        if (mIsFleetMilesLayoutEnabled) {
            mScoredDistanceContainer.visibility = View.VISIBLE
            mScoredTripsContainer.visibility = View.VISIBLE
            if (isMilesPreferred) {
                mFleetDashScoredDistanceTitle.setText(R.string.dash_summary_miles)
            } else {
                mFleetDashScoredDistanceTitle.setText(R.string.dash_summary_km)
            }
            mFleetDashSummaryTripsTitle.setText(R.string.dash_summary_trips)
        } else if (mActivity.resources
                .getBoolean(R.bool.showNonCarTripsOnDashboard)
        ) {
            mFleetDashScoredDistanceTitle.setText(R.string.dash_summary_driving_trips)
            mFleetDashSummaryTripsTitle.setText(R.string.dash_summary_non_car_trips)
        } else {
            mScoredDistanceContainer.visibility = View.GONE
            mScoredTripsContainer.visibility = View.GONE
        }


        // The promo-triggered rating dialog appears at most once: the feature must be on, no promo
        // rating date may be stored yet, and a promo click must have been recorded. The click flag
        // is then cleared and the current time stored, so the zero-default test fails on every
        // later run.
        if (resources.getBoolean(R.bool.enableRateAppOnHelpScreen)) {
            if (mActivity.sharedPreferences.getLong(PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE, 0) == 0L) {
                if (mActivity.sharedPreferences.getBoolean("PREF_PROMO_CLICKED", false)) {
                    DwApplication.AppAnalyticsSingleton
                        .logButtonPressAnalytics(
                            mAnalyticsTitle,
                            getString(R.string.analytics_action_rate_trigger_promo)
                        )
                    RatingDialog.newInstance(mActivity).show(mActivity.supportFragmentManager, "RatingDialog")
                    putSharedPreference("PREF_PROMO_CLICKED", false, TAG)
                    val editor = mActivity.sharedPreferences.edit()
                    editor.putLong(
                        PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE,
                        Calendar.getInstance().timeInMillis
                    )
                    editor.apply()
                }
            }
        }

        // In semi-live dark mode, the achievements and leaderboard cards are hidden when present;
        // isCardPresent guards the non-null assertions on getCardManager.
        if (mActivity.currentDarkMode ===
            DarkModeTreatments.Mode.SEMILIVE
        ) {
            CLog.v(TAG, "Hiding achievements and leaderboards in semi-live mode")
            if (isCardPresent(R.string.card_id_achievements)) {
                getCardManager(R.string.card_id_achievements)!!.hide(true)
            }

            if (isCardPresent(R.string.card_id_leaderboards)) {
                getCardManager(R.string.card_id_leaderboards)!!.hide(true)
            }
        }
    }

    /**
     * Request code 1223 marks a return from the app-details settings screen that the location
     * flows open. Only when coarse, fine and background location are all granted does it refresh
     * the permission card and broadcast the change locally; background counts as granted below
     * Android 10. Otherwise nothing happens, and no result reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1223) {
            // A local copy of mActivity, so the null check and the calls below all use one value.
            val mActivity = this.mActivity
            if (mActivity != null
                && ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            ) {
                permissionCardManager.refreshLocationPermissions()
                CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED")
                val intent = Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent)
            }
        }
    }

    /**
     * Decides whether a logcat line belongs to the app's own components for log capture. It
     * returns true as soon as the line contains any listed tag or class name as a plain substring
     * anywhere in the line. For example, a line holding "SettingsFragment: saved" passes, while a
     * line naming none of the entries returns false.
     */
    fun checkLine(line: String): Boolean {
        return line.contains(TAG) ||
                line.contains(ActivateTagFragment.TAG) ||
                line.contains("AddFriendFragment") ||
                line.contains(AddVehicleFragment.TAG) ||
                line.contains("BatteryOptimizerFragment") ||
                line.contains("ContactUsByEmailFragment") ||
                line.contains("ContestInfoFragment") ||
                line.contains("AppModelActivity") ||
                line.contains("DwApp") ||
                line.contains("DwApplication") ||
                line.contains(DwFirebaseInstanceIdService.TAG) ||
                line.contains(DwFragment.TAG) ||
                line.contains("EarnedHistoryRewards") ||
                line.contains("EditProfileFragment") ||
                line.contains(DwFragment.TAG) ||
                line.contains("FaqFragment") ||
                line.contains("HaveQueryFragment") ||
                line.contains("HelpFragment") ||
                line.contains("InvitationsDialogFragment") ||
                line.contains("InviteFriendsFragment") ||
                line.contains("LeaderboardFragment") ||
                line.contains(LinkSensorFragment.TAG) ||
                line.contains(LinkTagScanFragment.TAG) ||
                line.contains(LinkTagSuccessFragment.TAG) ||
                line.contains(DwFragment.TAG) ||
                line.contains("LoginAuthPinFragment") ||
                line.contains("LoginRequestPinFragment") ||
                line.contains("ManualRecordFragment") ||
                line.contains("MobileConfigErrorScreenFragment") ||
                line.contains("MoreFragment") ||
                line.contains("PanicButtonTestFragment") ||
                line.contains("PassThroughManager") ||
                line.contains("PermissionFragment") ||
                line.contains("ProfileFragment") ||
                line.contains(RegisterTermsFragment.TAG) ||
                line.contains(RegistrationFragment.TAG) ||
                line.contains("RequestBluetoothPermissionFragment") ||
                line.contains("RequestLocationPermissionFragment") ||
                line.contains(DwFragment.TAG) ||
                line.contains("RewardsFragment") ||
                line.contains("ServiceNotificationReceiver") ||
                line.contains("SettingsFragment") ||
                line.contains("SplashActivity") ||
                line.contains("StreaksFragment") ||
                line.contains("TabActivity") ||
                line.contains("TabFragment") ||
                line.contains(TagActivationRunningFragment.TAG) ||
                line.contains(TagDiagnosticsFragment.TAG) ||
                line.contains(TermsAndConditionsFragment.TAG) ||
                line.contains(TermsAndConditionsViewFragment.TAG) ||
                line.contains(DwFragment.TAG) ||
                line.contains(TipsViewPagerFragment.TAG) ||
                line.contains("TrackMyVehiclesActivity") ||
                line.contains("TrendsFragment") ||
                line.contains("TrialExpiredFragment") ||
                line.contains("TripDetailActivity") ||
                line.contains("TripDetailFeedbackDialog") ||
                line.contains(TripListFragment.TAG) ||
                line.contains(UpdateChecker.TAG) ||
                line.contains("VariableLeaderboardFragment") ||
                line.contains(VehicleDetailFragment.TAG) ||
                line.contains(VehiclesForActivationFragment.TAG) ||
                line.contains(VehiclesFragment.TAG) ||
                line.contains("WelcomeFragment") ||
                // Other types that log with their own tag
                line.contains("ActivityRecognitionWarn") ||
                line.contains("BatteryWarningTextView") ||
                line.contains("BTLETextView") ||
                line.contains("EmailDialog") ||
                line.contains("GpsWarningTextView") ||
                line.contains("GraphListView") ||
                line.contains("HeaderGridView") ||
                line.contains("InternetConnectionWarningTextView") ||
                line.contains("ActivityRecognitionWarn") ||
                line.contains("ProfilePhotoHandler") ||
                line.contains("RatingDialog") ||
                line.contains("SkipPermissionsDialog") ||
                line.contains("SocialFeatures") ||
                line.contains("TagConnectionStateTextView") ||
                line.contains("TimerPanicDialogFragment") ||

                //dialog
                line.contains("AddFakeTripDialog") ||

                line.contains("ActiveRewardsFragment") ||
                line.contains(AvisHelpFragment.TAG) ||
                line.contains("AvisProfileFragment") ||
                line.contains("TripDetailActivity") ||

                line.contains("CategoryFragment") ||
                line.contains("ContactUsFragment") ||
                line.contains("DriveFragmentPlanHolder") ||
                line.contains("AppModelActivity") ||
                line.contains("FinishQuestionsFragment") ||
                line.contains(GettingStartedFragment.TAG) ||
                line.contains(HowActiveRewardsWorkFragment.TAG) ||
                line.contains(LinkStartFragment.TAG) ||
                line.contains("LinkStartConvertToPhoneAndSensorFragment") ||
                line.contains("OnlineAssessmentsFragment") ||
                line.contains("OnlineQuestionnaireFragment") ||
                line.contains("PurchaseHistoryFragment") ||
                line.contains(DwFragment.TAG) ||
                line.contains("QuestionsFragment") ||
                line.contains("ReviewAnswersFragment") ||
                line.contains("RewardsHistoryFragment") ||
                line.contains(DwFragment.TAG) ||
                line.contains("WelcomeItemFragment") ||

                line.contains("AvisDashboardFragment") ||
                line.contains("ChooseRewardFragment") ||
                line.contains("WalletFragment") ||
                line.contains("WalletSuccessFragment") ||

                //panic button
                line.contains("PowerButtonPanicAlertTrigger") ||

                //Group
                line.contains("GroupManager") ||

                line.contains("Result") ||

                //LocationDialog
                line.contains("LocationPermissionDialog") ||

                //SimpleDialog
                line.contains("SimpleDialog") ||

                //TagActivation
                line.contains("TagLinkingDialog") ||

                //UpdateAppDialog
                line.contains("UpdateAppDialog") ||

                //WalletConfirmDialog
                line.contains("WalletConfirmDialog") ||

                //Dark Mode
                line.contains("DarkFragment") ||
                line.contains("DarkModeManager") ||
                line.contains("DarkFragment") ||

                //Card Manager
                line.contains(AchievementsCardManager.TAG) ||
                line.contains(LatestTripCardManager.TAG) ||
                line.contains(LeaderboardCardManager.TAG) ||
                line.contains("PermissionCardManager") ||
                line.contains("PersonalInsightsCardManager") ||
                line.contains("ActiveRewardsCardManager") ||
                line.contains(StreaksCardManager.TAG) ||
                line.contains("TrendsCardManager") ||



                //Adapter
                line.contains(BadgeAdapter.TAG) ||
                line.contains("ContactAdapter") ||
                line.contains("DashScoreAdapter") ||
                line.contains(LeaderboardAdapter.TAG) ||
                line.contains(LinkedVehicleAdapter.TAG) ||
                line.contains("PersonalInsightsAdapter") ||
                line.contains("RatingBarAdapter") ||
                line.contains("RewardsHelper") ||
                line.contains("StreaksAdapter") ||
                line.contains("StreaksRecyclerAdapter") ||
                line.contains(TipsViewPagerFragmentAdapter.TAG) ||
                line.contains("TrendsAdapter") ||
                line.contains(TripAdapter.TAG) ||

                line.contains(AnnouncementsFragment.TAG)

    }

    /**
     * Snapshot of the device log. It runs logcat in dump mode (-d) with the threadtime format,
     * which exits after printing the current buffer. It keeps lines that contain this process id
     * and either mention OkHttp or pass checkLine, each followed by a newline. An IOException is
     * logged, and whatever was collected so far is returned. Every read of the property starts a
     * new process.
     */
    val log: StringBuilder
        get() {
            val log = StringBuilder()
            try {
                val command = arrayOf("logcat", "-d", "-v", "threadtime")
                val process = Runtime.getRuntime().exec(command)
                val reader = BufferedReader(
                    InputStreamReader(process.inputStream)
                )
                while (true) {
                    val line: String = reader.readLine() ?: break
                    // The pid test is a substring match against the whole line, not a parse of the
                    // pid column.
                    if (line.contains(processId)) {
                        if (!line.contains("OkHttp") && !checkLine(line)) continue
                        log.append(line)
                        log.append("\n")
                    }
                }
            } catch (e: IOException) {
                Log.e(TAG, "getLog failed", e)
            }
            return log
        }

    /**
     * Returns FORCED while the static FORCE_REFRESH flag is set and OK otherwise. onResume reads
     * it before clearing the flag, so each forced refresh is used by one resume.
     */
    fun getDelay(): Delay {
        return if (FORCE_REFRESH) Delay.FORCED else Delay.OK
    }

    /**
     * Menu content depends on configuration. Share is added only when the resource enables it, and
     * the manual-record debug items only outside release mode. Upload-logs and announcements are
     * always inflated; their visibility is settled below and in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        CLog.v(TAG, "onCreateOptionsMenu")
        super.onCreateOptionsMenu(menu, inflater)
        if (resources.getBoolean(R.bool.enableShareMenuDashboard)) {
            inflater.inflate(R.menu.menu_share, menu)
        }
        val mConfig = this.mConfig
        val debug = mConfig != null && !mConfig.isReleaseMode
        if (debug) {
            CLog.v(TAG, "Showing manual record")
            inflater.inflate(R.menu.menu_manual_record, menu)
            val pref = mActivity.sharedPreferences
            // Restores the stored fast-reporting choice by checking the last menu item right after
            // menu_manual_record is inflated, which relies on that menu's final item being the
            // real-time analytics toggle.
            if (pref.getBoolean("PREF_FAST_ANALYTIC_REPORTING", false)) {
                menu.getItem(menu.size() - 1).isChecked = true
            }
        } else {
            CLog.v(TAG, "Not showing manual record")
        }
        crashDivisor = 0
        inflater.inflate(R.menu.menu_upload_device_logs, menu)
        inflater.inflate(R.menu.menu_announcements, menu)
        // The announcements item is visible only when remote config holds announcement content. In
        // that case it fetches the announcement and observes its recent date for the lifetime of
        // the fragment's view.
        val announcementsItem = menu.findItem(R.id.menu_announcements)
        if (announcementsItem != null) {
            announcementsItem.isVisible = showAnnouncements()
            if (announcementsItem.isVisible) {
                viewModel.getAnnouncement()
                // Shows the dotted mail icon when the newest announcement time is later than the
                // stored viewed time, or when announcements were never marked viewed. For example,
                // recentDate 2000 against a stored 1500 gives the dot, while 1500 against 1500
                // with viewed true gives the plain icon.
                viewModel.recentDate.observe(viewLifecycleOwner) {
                    val announcementsViewedDate =
                        mActivity.sharedPreferences.getLong("ANNOUNCEMENTS_VIEWED_DATE", 0)
                    val isRecent = it > announcementsViewedDate
                    val viewed = mActivity.sharedPreferences.getBoolean("ANNOUNCEMENTS_VIEWED", false)
                    if (isRecent || !viewed) {
                        announcementsItem.setIcon(R.drawable.ic_mail_dot)
                    } else {
                        announcementsItem.setIcon(R.drawable.ic_mail)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Accept path of the friend-request dialog. It posts the invite id to the accept endpoint
     * without waiting for a reply (EmptyObserver), logs the button press with value 1, then
     * dismisses. The ignore button does the same against the ignore endpoint with value -1.
     */
    fun onFriendRequestDialogClick(req: FriendRequest, dialog: DialogInterface, which: Int) {
        val friend = AcceptFriendRequest.AcceptFriend(req.inviteId, null)
        PassThroughManager.get().postAppServerData(
            PassThroughManager.EndpointSpec.ACCEPT_FRIEND_INVITE.path,
            AcceptFriendRequest(ArrayList(setOf(friend))).toString(),
            null,
            null,
            EmptyObserver()
        )
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
            mAnalyticsTitle,
            getString(R.string.analytics_action_dashboard_friend_request),
            1
        )
        dialog.dismiss()
    }

    /**
     * Returns at once for a null or empty received list. Otherwise, the first time for this
     * fragment instance, it shuffles the received requests in place and offers the first one in a
     * dialog. With several pending requests a random one is shown, and this instance shows no
     * others.
     */
    fun onFriendRequestsResponse(response: FriendRequestsResponse) {
        if (response.requestsReceived == null) return
        if (response.requestsReceived!!.size == 0) return
        if (!mFriendRequestShown) {
            mFriendRequestShown = true
            Collections.shuffle(response.requestsReceived) // shuffle in case more than 1
            val req = response.requestsReceived!![0]
            val b = AlertDialog.Builder(mActivity)
            with(b) {
                setTitle(R.string.dashFriendRequestTitle)
                setMessage(
                    String.format(
                        Locale.getDefault(),
                        getString(R.string.dashFriendRequestBody),
                        req.fromName
                    )
                )
                setPositiveButton(R.string.dashFriendRequestAccept) { dialog, which -> onFriendRequestDialogClick(req, dialog, which) }
                setNegativeButton(R.string.dashFriendRequestIgnore) { dialog, _ ->
                    val friend = AcceptFriendRequest.AcceptFriend(req.inviteId, null)
                    PassThroughManager.get().postAppServerData(
                        PassThroughManager.EndpointSpec.IGNORE_FRIEND_INVITE.path,
                        AcceptFriendRequest(ArrayList(setOf(friend))).toString(),
                        null,
                        null,
                        EmptyObserver()
                    )
                    DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                        mAnalyticsTitle,
                        getString(R.string.analytics_action_dashboard_friend_request),
                        -1
                    )
                    dialog.dismiss()
                }
                show()
            }
        }
    }

    /**
     * This is called for response requests not initiated within core; i.e from "pass-throughs"
     */

    private val friendRequestsResponseHandler: Observer<FriendRequestsResponse>
        get() = object : Observer<FriendRequestsResponse> {
            // The getter builds a new observer on every read; completion and subscription need no
            // action.
            override fun onComplete() {}
            override fun onError(e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }

            override fun onSubscribe(d: Disposable) {}

            // Each emitted response is routed to onFriendRequestsResponse. Errors are reported to
            // Crashlytics and printed, with no message shown to the user.
            override fun onNext(response: FriendRequestsResponse) {
                onFriendRequestsResponse(response)
            }
        }

    /**
     * Only the announcements and manual-record items return true directly. Every other branch does
     * its work and then falls through to super's result, and unknown ids go straight to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_announcements) {
            mActivity.showFragment(AnnouncementsFragment.TAG)
            return true
        } else if (id == R.id.menu_manual_record) {
            mActivity.showFragment("ManualRecordFragment")
            return true
        } else if (id == R.id.menu_realtime_analytics) {
            // Toggles and stores the check state, then sets the Google Analytics local dispatch
            // period in seconds: 1 when checked, 30 otherwise.
            item.isChecked = !item.isChecked
            putSharedPreference("PREF_FAST_ANALYTIC_REPORTING", item.isChecked, TAG)
            if (item.isChecked) {
                GoogleAnalytics.getInstance(mActivity).setLocalDispatchPeriod(1)
            } else {
                GoogleAnalytics.getInstance(mActivity).setLocalDispatchPeriod(30)
            }
        } else if (id == R.id.menu_share) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                mAnalyticsTitle,
                getString(R.string.analytics_action_dashboard_share)
            )
            // Shares the marketing title, URL and text together with the score layout view.
            mActivity.share(
                mMarketing.resolve("SHARE_TITLE_SCORE").text,
                mMarketing.resolve("SHARE_URL").text,
                mMarketing.resolve("SHARE_TEXT_SCORE").text,
                mScoreLayout
            )
        } else if (id == R.id.menu_upload_device_logs) {
            model.serviceManager.uploadDeviceLogs()
        } else if (id == R.id.menu_reset_sequences) {
            // Resets the two stored sequence counters to 0 in the Sp shared preferences.
            val sp = Sp.get().edit()
            sp.putInt("com.talvario.drivewell.DRIVE_LIST_SEQUENCE", 0)
            sp.putInt("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", 0)
            sp.apply()
            CLog.i(TAG, "reset sequences")
        } else if (id == R.id.menu_enable_debug_log) {
            // Flips verbose logcat and toasts the new state. The message is chosen from the value
            // read before the flip, so enabled true yields "Disabled verbose logging".
            val enabled = model.configuration.isLogcatVerbose
            model.configuration.enableVerboseLogcat(!enabled)
            toast(
                TAG,
                if (enabled) "Disabled verbose logging" else "Enabled verbose logging",
                Toast.LENGTH_LONG
            )
        } else if (id == R.id.menu_enable_toasts) {
            val enabled = model.configuration.canShowToasts()
            model.configuration.enableToasts(!enabled)
            toast(
                TAG,
                if (enabled) "Disabled toasts" else "Enabled toasts",
                Toast.LENGTH_LONG
            )
        } else if (id == R.id.menu_fetch_config) {
            // Asks the SDK to refresh its remote configuration using this fragment's context.
            AppConfiguration.refreshConfig(requireContext())
        } else if (id == R.id.menu_crash_now) {
            // crashDivisor is zeroed once the menu is built, so this division throws
            if (resources.getBoolean(R.bool.enableCrashFeature)) {
                CLog.e(TAG, "Crashed app " + 1 / crashDivisor)
            } else {
                toast(TAG, "crash feature disabled in resources", Toast.LENGTH_LONG)
            }
        } else if (id == R.id.menu_vitality_token) {
            updateVitalityToken()
        } else if (id == R.id.menu_get_logs) {
            // Reading the log property runs logcat synchronously on this thread, and the whole
            // text travels to ShowLogsActivity as an Intent extra.
            if (mActivity != null) {
                startActivity(
                    Intent(mActivity, ShowLogsActivity::class.java)
                        .putExtra("logs", log.toString())
                )
            }
        } else if (id == R.id.menu_add_fake_trip) {
            showAddingFakeTripDialog()
        } else if (id == R.id.menu_change_tag_user) {
            changeTagUserValue()
        } else if (id == R.id.menu_question) {
            mActivity.showFragment(
                "CategoryFragment",
                CategoryFragment.newInstance(3)
            )
        } else if (id == R.id.menu_firebase_token) {
            showFirebaseTokenDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs before each display of the menu. The share item shows only when sharing is enabled and
     * SHARE_TITLE_SCORE resolves to a non-null marketing entry with non-null text, which becomes
     * the item's title. Upload-logs is hidden in release mode.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val shareMenuItem = menu.findItem(R.id.menu_share)
        if (shareMenuItem != null) {
            shareMenuItem.isVisible = mActivity.isShareEnabled
            if (mActivity.isShareEnabled) {
                val m = mMarketing.resolve("SHARE_TITLE_SCORE")
                if (m != null) {
                    val t = m.text
                    if (t != null) {
                        shareMenuItem.setTitle(t)
                    } else {
                        shareMenuItem.isVisible = false
                    }
                } else {
                    shareMenuItem.isVisible = false
                }
            }
        }
        val uploadLogsItem = menu.findItem(R.id.menu_upload_device_logs)
        if (uploadLogsItem != null) {
            uploadLogsItem.isVisible = !mConfig.isReleaseMode
        }
        crashDivisor = 0
        // Keeps references to the token and tag-mode items for later updates. The token item shows
        // the stored token and is visible only when the useTokenInDebug resource is true.
        vitalityTokenItem = menu.findItem(R.id.menu_vitality_token)
        changeTagModeMenuItem = menu.findItem(R.id.menu_change_tag_user)
        if (vitalityTokenItem != null) {
            vitalityTokenItem!!.title = "Token: " + spService.token
            vitalityTokenItem!!.isVisible =
                DwApplication.getApplication().getResources().getBoolean(R.bool.useTokenInDebug)
        }
    }

    /**
     * Handles code 200 (foreground location), 204 (activity recognition) and 1222 (background
     * location); any other code goes to super. For these codes a denied or empty result does
     * nothing, and a grant for 204 needs no further step here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 200 || requestCode == 204) {
            if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                if (requestCode == 200) {
                    // Once fore/background location is granted, check background location and
                    // request it if it is not granted yet
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ) {
                        // If a rationale may be shown, a new system prompt for background location
                        // is possible. If not, the settings screen with code 1223 is the only
                        // route, and onActivityResult rechecks all three location permissions on
                        // return.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                mActivity,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            )) {
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                1222
                            )
                        } else {
                            startActivityForResult(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(
                                        Uri.fromParts(
                                            "package",
                                            DwApplication.getApplication().getPackageName(),
                                            null
                                        )
                                    ),
                                1223
                            )
                        }
                    } else {
                        // when both values are satisfied refresh permission card
                        permissionCardManager.refreshLocationPermissions()
                        mActivity.onRequestPermissionsResult(
                            requestCode,
                            permissions,
                            grantResults
                        )
                    }
                }
            }
        } else if (requestCode == 1222) {
            // A background grant refreshes the permission card and forwards the result to the
            // activity, just like the completed 200 path.
            if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                permissionCardManager.refreshLocationPermissions()
                mActivity.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * For authenticated users, each resume takes the pending delay, resumes the cards, clears
     * FORCE_REFRESH, registers the bus subscriber, then runs the permission flow. Branches that
     * open a full screen return early and skip the data pulls below. Other prompt branches may set
     * permissionIssueDisplayed, which holds back the data privacy screen until a later resume.
     */
    override fun onResume() {
        super.onResume()

        // Unauthenticated users skip everything, including bus registration; onPause makes the
        // same check before it unregisters.
        if (!mModel.isAuthenticated) {
            CLog.v(TAG, "not authenticated")
            return
        }

        // Must be read before FORCE_REFRESH is cleared a few lines below, or a requested forced
        // refresh would be lost.
        val delay = getDelay()
        onDashboardCardsResumed()
        permissionCardManager.onDashboardResumed()
        FORCE_REFRESH = false
        BusProvider.getInstance().register(mSubscriber)
        var permissionIssueDisplayed = false

        val grantedCoarseLocation = ContextCompat.checkSelfPermission(
            mActivity,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val grantedFineLocation = ContextCompat.checkSelfPermission(
            mActivity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Background location is a separate permission only from Android 10 (Q). On older versions
        // it counts as granted, so only coarse and fine decide.
        val grantedBackgroundLocation = (
                ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)

        // check for location permissions, and if not found, present the RequestLocationPermissionFragment
        if (!(grantedCoarseLocation && grantedFineLocation && grantedBackgroundLocation)) {
            // permissionsGranted reflects only whether the request-screen preference has been
            // stored, not the actual permission state.
            val permissionsGranted = (mActivity.sharedPreferences
                .contains(PREF_SHOWED_REQUEST_LOCATION_PERMISSION_FRAGMENT))
            val newPermissionFlow =
                (resources.getBoolean(R.bool.newPermissionFlow))
            // On the first pass there are three routes. With the classic screen enabled and the
            // new flow off, the preference is stored and the request screen shown. With the new
            // flow on, PermissionFragment opens through a posted message. Otherwise a dialog whose
            // OK runs onLocationPermissionDialogConfirmed appears. The last two store no
            // preference, so they repeat on every resume until all location permissions are
            // granted.
            if (!permissionsGranted) {
                if (resources.getBoolean(R.bool.enableLocationPermissionsScreen)
                    && !newPermissionFlow
                ) {
                    putSharedPreference(
                        PREF_SHOWED_REQUEST_LOCATION_PERMISSION_FRAGMENT,
                        true, TAG
                    )
                    mActivity.showFragment("RequestLocationPermissionFragment")
                    return
                } else if (newPermissionFlow) {
                    // A root screen: it clears the back stack at once, which cannot run inside
                    // the pager's transaction that resumes this page.
                    mActivity.getHandler()!!.post { mActivity.showFragment("PermissionFragment") }
                    return
                } else {
                    // old flow
                    AlertDialog.Builder(mActivity)
                        .setTitle(getString(R.string.gps_permission_dialog_title))
                        .setMessage(
                            String.format(
                                getString(R.string.gps_permission_dialog_description),
                                getString(R.string.app_name)
                            )
                        )
                        .setPositiveButton(
                            getString(R.string.ok)
                        ) { dialog, which -> onLocationPermissionDialogConfirmed(dialog, which) }
                        .show()
                    permissionIssueDisplayed = true
                }
            } else {
                // On later passes, activity recognition is requested at most once ever. The flag
                // is stored before the check, and the request happens only on Android 10 or later,
                // where it is a runtime permission; the answer arrives with code 204.
                if (!spService.isActivityRecognitionPermissionAsked) {
                    spService.setActivityRecognitionPermissionAsked(true)
                    if (ContextCompat.checkSelfPermission(
                            mActivity,
                            Manifest.permission.ACTIVITY_RECOGNITION
                        ) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ) {
                        ActivityCompat.requestPermissions(
                            mActivity,
                            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                            204
                        )
                        permissionIssueDisplayed = true
                    }
                }

                // The system location prompt is likewise attempted once, guarded by
                // PREF_HAS_REQUESTED_LOCATION_PERMISSION, which
                // onLocationPermissionDialogConfirmed shares.
                if (!mActivity.sharedPreferences.contains(PREF_HAS_REQUESTED_LOCATION_PERMISSION)) {
                    putSharedPreference(
                        PREF_HAS_REQUESTED_LOCATION_PERMISSION,
                        true, TAG
                    )

                    val permissionList: Array<String>
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
                        permissionList = arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) // fine location and 'always' permissions
                    } else {
                        permissionList = arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) // fine and coarse location
                    }
                    // Below Android 11, the whole list is requested only when checkAllPermissions
                    // finds a rationale allowed for every entry; otherwise app settings open with
                    // code 1223. From Android 11 only foreground location is requested here, and
                    // background follows in onRequestPermissionsResult. Only the Android 11 branch
                    // sets permissionIssueDisplayed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (checkAllPermissions(permissionList)) {
                            ActivityCompat.requestPermissions(
                                mActivity, permissionList,
                                200
                            )
                        } else {
                            startActivityForResult(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(
                                        Uri.fromParts(
                                            "package",
                                            DwApplication.getApplication().getPackageName(),
                                            null
                                        )
                                    ),
                                1223
                            )
                        }
                    } else { // Android 11
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                mActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) &&
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                mActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        ) {
                            // request foreground location
                            ActivityCompat.requestPermissions(
                                mActivity,
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ),
                                200
                            )
                        } else {
                            // otherwise guide the user to the settings screen
                            startActivityForResult(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(
                                        Uri.fromParts(
                                            "package",
                                            DwApplication.getApplication().getPackageName(),
                                            null
                                        )
                                    ),
                                1223
                            )
                        }
                        permissionIssueDisplayed = true
                    }
                }
            }
        }
        // The data privacy screen appears once, for non-fleet users, when enabled and when no
        // permission prompt came up during this resume. It returns early, so the summary and
        // friend-request pulls wait for the next resume.
        if (!permissionIssueDisplayed
            && resources.getBoolean(R.bool.enableDataPrivacy)
            && !mModel.configuration.isFleetUser
            && !mActivity.sharedPreferences.contains(PREF_SHOWED_DATA_PRIVACY_FRAGMENT)
        ) {
            mActivity.showFragment("DataPrivacyFragment")
            return
        }

        mModel!!.accountManager.pullUserSummary(delay, null)
        // Friend requests are fetched only when add-friends is enabled; the response reaches
        // onFriendRequestsResponse through the handler observer.
        if (resources.getBoolean(R.bool.enableAddFriends)) {
            PassThroughManager.get()
                .requestAppServerData(
                    PassThroughManager.EndpointSpec.FRIEND_REQUESTS_RECEIVED,
                    friendRequestsResponseHandler
                )
        }
        // The header is first filled from the account manager's current summary; later summaries
        // posted on the bus reach it through onUserSummaryChanged.
        mDashScoreAdapter.set(mModel!!.accountManager.userSummary)
        mUserScore = -1f
        if (mModel!!.configuration.activeDriveDetector === DriveDetectorType.TAG
            && !mActivity.sharedPreferences.contains("ENABLE_TAG_SKIPPED")
        ) {
            val vehicles = mActivity.vehicles
            if (vehicles != null) {
                checkTagLinkingWarning(vehicles)
            } else {
                // the response arrives in Subscriber.onVehiclesResponse
                mModel!!.vehicleTagsManager.pullVehicles(Delay.FORCED, null)
            }
        }
        mModel!!.serviceManager.loadStandbyEndTime()

        // The intro popup is offered once. The flag is stored even when the marketing entry or its
        // text is missing, so an entry added later is not shown to this user.
        if (!mActivity.sharedPreferences.contains(DASH_INTRO_POPUP_SHOWN)) {
            val introMarketingItem = mMarketing.resolve("DASH_INTRO_POPUP")
            if (introMarketingItem != null) {
                val introText = introMarketingItem.text
                if (introText != null && !introText.isEmpty()) {
                    mActivity.showDialog(null, introMarketingItem.text, false, false)
                }
            }
            putSharedPreference(DASH_INTRO_POPUP_SHOWN, true, TAG)
        }

        mModel.serviceManager.loadBatteryState()

        // Retitles the tag-mode item from the current profile; a null activity or profile counts
        // as not a tag user.
        if (changeTagModeMenuItem != null) {
            changeTagModeMenuItem!!.setTitle(
                if (mActivity?.mProfile?.tagUser == true) R.string.change_to_phone_only_mode else R.string.change_to_tag_mode
            )
        }
    }

    /**
     * Confirmation handler of the old-flow GPS dialog. It cancels the dialog, then either raises
     * the system prompt with code 200 or sends the user to app settings with code 1223.
     */
    fun onLocationPermissionDialogConfirmed(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        val permissionList: Array<String>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionList = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            permissionList = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
        // Same branching as in onResume: on Android 11 and later foreground is requested first,
        // and below that all permissions at once on the first request or when a rationale is possible.
        val neverAsked = !mActivity.sharedPreferences.contains(PREF_HAS_REQUESTED_LOCATION_PERMISSION)
        // neverAsked is captured before the preference is written, so the first confirmation
        // always reaches the system prompt even when no rationale is allowed yet. For example, on
        // a fresh install below Android 11, all listed permissions are requested with code 200.
        if (neverAsked) {
            putSharedPreference(PREF_HAS_REQUESTED_LOCATION_PERMISSION, true, TAG)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (neverAsked || ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                ActivityCompat.requestPermissions(
                    mActivity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    200
                )
            } else {
                startActivityForResult(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(
                            Uri.fromParts(
                                "package",
                                DwApplication.getApplication().getPackageName(),
                                null
                            )
                        ),
                    1223
                )
            }
        } else if (neverAsked || checkAllPermissions(permissionList)) {
            ActivityCompat.requestPermissions(mActivity, permissionList, 200)
        } else {
            startActivityForResult(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(
                        Uri.fromParts(
                            "package",
                            DwApplication.getApplication().getPackageName(),
                            null
                        )
                    ),
                1223
            )
        }
    }

    /**
     * The announcements view model is scoped to the activity, so fragments of the same activity
     * share one instance and its recentDate data.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(requireActivity()) [AnnouncementsViewModel::class.java]
    }

    /**
     * Runs before onActivityCreated. It sets the layout and titles, creates the bus subscriber and
     * registers the card managers, so the map is filled before addVariableDashboardCards reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_dashboard
        mTitleResId = R.string.app_name
        mAnalyticsTitle = getString(R.string.analytics_dashboard)
        mSubscriber = Subscriber()
        registerDashboardCardManagers()
        mScreen = AppAnalyticsScreenCustom.DASHBOARD
    }

    /**
     * The invitation sync is disposed before the authentication check, so this happens in every
     * case. The rest mirrors onResume and is skipped for unauthenticated users.
     */
    override fun onPause() {
        super.onPause()
        if (mInvitationsDisposable != null) {
            mInvitationsDisposable!!.dispose()
            mInvitationsDisposable = null
        }

        if (!mModel.isAuthenticated) {
            CLog.v(TAG, "not authenticated")
            return
        }
        onDashboardCardsPaused()
        permissionCardManager.onDashboardPaused()

        digitsViews = null
        BusProvider.getInstance().unregister(mSubscriber)
    }

    /**
     * Casts the trends card manager. onTrendsClicked reads this only after isCardPresent has
     * confirmed the manager exists, so the cast does not meet null there.
     */
    private val trendsBlank: Boolean
        get() {
            val trendsCardManager =
                getCardManager(R.string.card_id_trends) as TrendsCardManager
            return trendsCardManager.isBlank
        }

    /**
     * Hook that runs after components are created and before cards are instantiated; empty here.
     */
    open fun configureDashboadCardManagers() {}
    /**
     * Default score header adapter, bound to the fragment view; subclasses may return another
     * DashScoreAdapterIF.
     */
    open fun getDashScoreAdapter(): DashScoreAdapterIF {
        return DashScoreAdapter(mActivity, mFragmentView)
    }

    /**
     * Also assigns the field itself; initializeComponents stores the returned value again.
     */
    open fun getPermissionCardManager(): PermissionCardManager {
        permissionCardManager = PermissionCardManager(mActivity, mFragmentView, this)
        return permissionCardManager
    }

    /**
     * Called from onActivityCreated once the fragment view exists, because both the score adapter
     * and the permission card manager take mFragmentView.
     */
    open fun initializeComponents() {
        mGeocodeUtil = GeocodeUtil(mActivity)
        mDashScoreAdapter = getDashScoreAdapter()
        permissionCardManager = getPermissionCardManager()
    }

    /**
     * When family sharing is enabled, each start syncs group invitations. The disposable is kept
     * so onPause can cancel the sync, and on completion any pending invitations open
     * InvitationsDialogFragment.
     */
    override fun onStart() {
        super.onStart()

        if (GroupManager.get().isFamilySharingEnabled) {
            GroupManager.get()
                .synch(GroupManager.SynchType.INVITATIONS, object : Observer<GroupManager> {
                    override fun onSubscribe(d: Disposable) {
                        mInvitationsDisposable = d
                    }

                    override fun onNext(t: GroupManager) {}

                    override fun onError(e: Throwable) {
                        mInvitationsDisposable = null
                        // Throwables that are not Exceptions are logged without their cause.
                        if (e is Exception) CLog.e(
                            TAG,
                            "Error synching invitations",
                            e as Exception?
                        ) else CLog.e(
                            TAG,
                            "Error synching invitations"
                        )
                    }

                    override fun onComplete() {
                        mInvitationsDisposable = null
                        val invitations = GroupManager.get().invitations
                        if (invitations != null && invitations.size > 0) {
                            val args = InvitationsDialogFragment.createInvitationArgument(invitations)
                            mActivity.showFragment("InvitationsDialogFragment", args)
                        }
                    }
                })
        }
    }

    /**
     * Decides whether the permission card shows the tag-linking warning and its hint. It returns
     * early if the fragment is detached or no vehicle list is given. Fleet users skip the check
     * permanently via ENABLE_TAG_SKIPPED and get the defaults: no warning, hint shown. For other
     * users, a tag is any vehicle with a non-null tag MAC address.
     */
    private fun checkTagLinkingWarning(vehicles: List<Vehicle>?) {
        if (!isAdded) {
            return
        }
        if (vehicles == null) {
            CLog.v(TAG, "checkTagLinkingWarning: no information")
            return
        }

        val isFleetUser = mModel.configuration.isFleetUser
        var showWarning = false
        var showHint = true
        if (isFleetUser) {
            putSharedPreference("ENABLE_TAG_SKIPPED", true, TAG)
        } else {
            val hasSecondaryDriver = resources.getBoolean(R.bool.enableAddVehicles)
            val vehicleCount = vehicles.size
            var tagCount = 0
            for (vehicle in vehicles) {
                if (vehicle.tagMacAddress != null) {
                    tagCount++
                }
            }
            CLog.v(
                TAG,
                "checkTagLinkingWarning vehicleCount=$vehicleCount tagCount=$tagCount"
            )
            // With enableAddVehicles false, the counts alone decide. Two vehicles with two tags,
            // or zero with zero, give neither warning nor hint; three vehicles with one tag give
            // the warning without the hint. The condition groups as (vehicleCount > 0 && counts
            // equal) || (both zero), because && binds tighter than ||.
            if (!hasSecondaryDriver) {
                permissionCardManager.checkVehiclesPower(vehicles)
                if (vehicleCount > 0 && vehicleCount == tagCount || tagCount == 0 && vehicleCount == 0) {
                    // status ok if car count and tag count equal
                    // or if tag count and vehicle count is zero
                    // so no warning
                    showHint = false
                } else if (vehicleCount == 0) {
                    showWarning = true
                } else { // vehicleCount > 0 && vehicleCount != tagCount
                    // warning that they mismatch
                    showWarning = true
                    showHint = false
                }
            } else {
                // the warning then depends on the score of the most recent trip
                if (vehicleCount <= 0 || vehicleCount != tagCount) {
                    // With enableAddVehicles true, and no vehicles or differing counts, the
                    // decision moves to the score of the most recent trip, loaded asynchronously;
                    // this call then returns without touching the card.
                    mModel.getTripManager().loadMostRecentTrip { summary -> onMostRecentTripLoaded(summary) }
                    return
                }
                // Matching non-zero counts end with no warning and no hint.
                showHint = false
            }
        }
        permissionCardManager.displayTagLinkingWarning(showWarning, showHint)
    }

    /**
     * A score of zero or below shows both warning and hint. A positive score hides both and stores
     * ENABLE_TAG_SKIPPED, so the check no longer runs.
     */
    private fun onMostRecentTripLoaded(summary: ProcessedTripSummary) {
        if (summary.score <= 0f) {
            permissionCardManager.displayTagLinkingWarning(true, true)
        } else {
            permissionCardManager.displayTagLinkingWarning(false, false)
            putSharedPreference("ENABLE_TAG_SKIPPED", true, TAG)
        }
    }

    /**
     * Returns true only if a rationale may be shown for every permission in the array, and an
     * empty array yields true. For example, a rationale allowed for fine location but not for
     * background gives false.
     */
    private fun checkAllPermissions(permissions: Array<String>): Boolean {
        var isRationale = true
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                isRationale = false
            }
        }
        return isRationale
    }

    /**
     * Shows the alert once. When the user is eligible and the stored visibility status is true, it
     * wires the listeners, shows the container and stores false, so later calls hide it.
     */
    fun displaySecondaryDriverContextualAlert() {
        if (isEligibleToAddSecondaryDriver && spService.secondaryDriverVisibilityStatus) {
            setContextualAlertOnClickListeners()
            mSecondaryDriverContextualContainer.visibility = View.VISIBLE
            spService.setSecondaryDriverVisibilityStatus(false)
        } else {
            mSecondaryDriverContextualContainer.visibility = View.GONE
        }
    }

    private fun setContextualAlertOnClickListeners() {
        val addDriverTextView: TextView = mFragmentView.findViewById(R.id.text_view_add_driver)
        val contextualTextView: TextView = mFragmentView.findViewById(R.id.text_view_message)

        // Additional drivers get a different message and no add-driver link.
        if (isAdditionalDriverType) {
            addDriverTextView.visibility = View.GONE
            contextualTextView.text = getString(R.string.logged_in_secondary_driver_message)
        }

        val appCompatImageView: AppCompatImageView = mFragmentView.findViewById(R.id.image_view_close)
        appCompatImageView.setOnClickListener { onButtonClick(it) }
        addDriverTextView.setOnClickListener { openSecondaryDriverActivity(it) }
    }

    fun onButtonClick(view: View) {
        mSecondaryDriverContextualContainer.visibility = View.GONE
    }

    fun openSecondaryDriverActivity(view: View) {
        startActivity(Intent(mActivity.activity, SecondaryDriverMainActivity::class.java))
    }

    /**
     * A driver-type success re-evaluates the secondary-driver alert.
     */
    override fun notifyDriverTypeSuccess() {
        displaySecondaryDriverContextualAlert()
    }

    fun getContainer(): LinearLayout {
        return mDashboardContainer
    }

    /**
     * Rebuilt from the resource order on every read. The non-null assertion holds because
     * isCardPresent has already found the manager. Keys with no registered manager, such as the
     * custom key when nothing is registered under it, are left out.
     */
    val cardManagersPresent: ArrayList<DashboardCardManager>
        get() {
            val presentCardManagers = ArrayList<DashboardCardManager>()
            for (cardKey in resources.getStringArray(R.array.dashboard_card_order)) {
                if (isCardPresent(cardKey)) {
                    presentCardManagers.add(getCardManager(cardKey)!!)
                }
            }
            return presentCardManagers
        }
    /**
     * The resource-id overloads resolve the string first, so card keys are the string values of
     * the card_id resources.
     */
    fun getCardManager(id: Int): DashboardCardManager? {
        return getCardManager(getString(id))
    }

    fun getCardManager(key: String): DashboardCardManager? {
        return mDashboardCardMap.get(key)
    }

    fun isCardPresent(id: Int): Boolean {
        return isCardPresent(getString(id))
    }

    /**
     * A registered manager may still be absent from the screen; a card counts only when it is both
     * registered and isPresent.
     */
    fun isCardPresent(key: String): Boolean {
        val cardManager = mDashboardCardMap.get(key)
        return cardManager != null && cardManager.isPresent
    }

    /**
     * Opens Trends, and logs a dashboard tap labelled Speed-O-Meter, only when the trends card is
     * present and not blank. Otherwise it shows a dialog with the dash_no_trends message and a
     * single OK button.
     */
    fun onTrendsClicked(view: View) {
        if (isCardPresent(R.string.card_id_trends) && !trendsBlank) {
            mActivity.showFragment("TrendsFragment")
            DwApplication.AppAnalyticsSingleton.sendAnalytics(
                R.string.analytics_category_dashboard,
                R.string.analytics_action_tap,
                "Speed-O-Meter",
                0
            )
        } else {
            val dialog = AlertDialog.Builder(activity).create()
            dialog.setMessage(getString(R.string.dash_no_trends))
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok)) {
                    dialog, _ -> dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Debug action that shows AddFakeTripDialog through the fragment manager, using the dialog's
     * class name as the tag.
     */
    private fun showAddingFakeTripDialog() {
        val dialog
                    = AddFakeTripDialog.newInstance()

        dialog.show(requireFragmentManager(), "AddFakeTripDialog")
    }

    /**
     * Creates the message card lazily. It inflates message_layout, bolds the title and inserts the
     * card at index 2 of the dashboard column, so at least two children must already be there. It
     * rebuilds whenever the cache is empty or the fragment view has no view with the
     * dash_message_webview id.
     */
    fun getMessageLayout(): View? {
        if (mMessageLayout == null || mFragmentView.findViewById<View>(R.id.dash_message_webview) == null) {
            mMessageLayout = mInflater.inflate(R.layout.message_layout, null)
            val text = mMessageLayout!!
                .findViewById<TextView>(R.id.message_title)
            text.setTypeface(text.typeface, Typeface.BOLD)
            mDashboardContainer
                .addView(mMessageLayout, 2)
            CLog.v(TAG, "Created message layout")
        }
        return mMessageLayout
    }

    /**
     * Hook run by the vitality-token menu item; empty here.
     */
    open fun updateVitalityToken() {}

    /**
     * Flips the tag-user flag on the activity's own profile object, then pushes that profile. On a
     * reply without errorResult, the menu title follows the returned profile's flag; with an
     * error, the message is toasted through the application context. The enqueued, deauthorized
     * and skipped callbacks do nothing.
     */
    private fun changeTagUserValue() {
        if (mActivity == null) return
        val mProfile = mActivity.mProfile
        if (mProfile != null) {
            mProfile.tagUser = !mProfile.tagUser

            model.accountManager.pushProfile(mActivity.mProfile,
                object : QueuedNetworkCallback<Profile> {
                    override fun enqueued() {
                    }

                    override fun deauthorized(profile: Profile) {
                    }

                    override fun post(p: Profile) {
                        if (p.errorResult == null) {
                            if (changeTagModeMenuItem != null) {
                                changeTagModeMenuItem!!.setTitle(
                                    if (p.tagUser) R.string.change_to_phone_only_mode else R.string.change_to_tag_mode
                                )
                            }
                        } else {
                            Toast.makeText(
                                DwApplication.getApplication(),
                                p.errorResult.errorMessage,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    override fun skipped() {
                    }
                })
        }
    }

    /**
     * Announcements are on whenever the remote config key app_content_announcement holds a
     * non-empty string.
     */
    private fun showAnnouncements(): Boolean {
        return SFirebaseRemoteConfig.mFirebaseRemoteConfig.value.getString(
            "app_content_announcement"

        ).isNotEmpty()
    }

    /**
     * Debug dialog that shows the cached messaging token, or a no-value message. Its refresh
     * button requests a new token; its copy button puts the token on the clipboard, or an empty
     * string when none is cached, and confirms with a toast.
     */
    private fun showFirebaseTokenDialog() {
        fun copyTextToClipBoard(text: String) {
            val clipboard: ClipboardManager =
                mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                mActivity,
                getString(R.string.copy_token_successful),
                Toast.LENGTH_SHORT
            ).show()
        }

        val firebaseToken = spService.cachedFirebaseToken;
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setMessage(
            firebaseToken ?: getString(R.string.no_cached_value)
        )
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.refresh_token)
        ) { dialog, which -> refreshFirebaseToken(dialog, which) }
        dialog.setButton(
            AlertDialog.BUTTON_NEUTRAL,
            getString(R.string.copy_token)
        ) { dialog, _ ->
            copyTextToClipBoard(firebaseToken ?: "")
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Deletes the current messaging token, then asks for the token; the success listener stores
     * the new value through saveNewToken. Exceptions thrown synchronously are only printed.
     */
    fun fetchFirebaseToken(emitter: ObservableEmitter<Boolean>) {
        try {
            FirebaseMessaging.getInstance().deleteToken()
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> saveNewToken(token) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps fetchFirebaseToken in an Observable whose subscribe callback calls it, subscribed on
     * the IO scheduler so the deletion call runs off the main thread. The dialog is dismissed
     * immediately, without waiting.
     */
    fun refreshFirebaseToken(dialog: DialogInterface, which: Int) {
        RxJavaPlugins.onAssembly(ObservableCreate<Boolean> { emitter -> fetchFirebaseToken(emitter) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        dialog.dismiss()
    }

    /**
     * Shows the new token in a toast, registers it with the device settings manager and caches it,
     * so the token dialog shows it next time.
     */
    private fun saveNewToken(token: String) {
        Toast.makeText(
            mActivity,
            getString(R.string.refresh_token_successful, token),
            Toast.LENGTH_SHORT
        ).show()
        model.deviceSettingsManager.setFirebaseId(token)
        spService.setCachedFirebaseToken(token)
    }

    /**
     * Hook called when the two newest trips are both fine; empty here.
     */
    open fun checkRateApp() {}

    companion object {
        const val TAG: String = "DashboardFragment"

        // Preferences for triggering the in-app rating dialog
        @JvmField
        val PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE: String =
            "PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE"
        /**
         * Time in milliseconds at which the promo-triggered rating dialog was shown; 0 means
         * never.
         */
        @JvmField
        val PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE: String =
            "PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE"

        /**
         * Set once the system location prompt has been attempted; read by both onResume and
         * onLocationPermissionDialogConfirmed.
         */
        const val PREF_HAS_REQUESTED_LOCATION_PERMISSION: String =
            "HAS_REQUESTED_LOCATION_PERMISSION"
        const val PREF_SHOWED_REQUEST_LOCATION_PERMISSION_FRAGMENT: String =
            "PREF_SHOWED_REQUEST_LOCATION_PERMISSION_FRAGMENT"
        const val PREF_SHOWED_DATA_PRIVACY_FRAGMENT: String =
            "PREF_SHOWED_DATA_PRIVACY_FRAGMENT"
        const val DASH_INTRO_POPUP_SHOWN: String = "DASH_INTRO_POPUP_SHOWN"

        /**
         * Static flag. When true, the next authenticated onResume pulls the user summary with
         * Delay.FORCED and then clears the flag.
         */
        @JvmField
        var FORCE_REFRESH: Boolean = false

        /**
         * instance creator
         */
        fun newInstance(): DashboardFragment {
            val frag: DashboardFragment = DashboardFragment()
            CLog.v(TAG, "DashboardFragment newInstance")
            return frag
        }

        /**
         * This process's id as text, matched against logcat lines by the log property.
         */
        private val processId = android.os.Process.myPid().toString()
    }

    /**
     * Maps card key to manager. It is filled by registerDashboardCardManagers in onCreate and by
     * putDashboardCardManager, and read when cards are built, listed and hidden. A later put under
     * the same key replaces the earlier manager.
     */
    @JvmField
    protected val mDashboardCardMap: HashMap<String, DashboardCardManager> = HashMap()

    /**
     * Trends, latest trip, achievements and streaks are always registered. Leaderboards follow a
     * resource flag, while rewards and personal insights follow client-configuration booleans.
     * Registration alone does not show a card: its key must also appear in dashboard_card_order.
     */
    open fun registerDashboardCardManagers() {
        mDashboardCardMap.put(getString(R.string.card_id_trends), TrendsCardManager())
        mDashboardCardMap.put(getString(R.string.card_id_latest_trip), LatestTripCardManager())

        if (resources.getBoolean(R.bool.enableLeaderboards)) {
            mDashboardCardMap.put(getString(R.string.card_id_leaderboards), LeaderboardCardManager())
        }

        mDashboardCardMap.put(getString(R.string.card_id_achievements), AchievementsCardManager())
        mDashboardCardMap.put(getString(R.string.card_id_streaks), StreaksCardManager())

        if (DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_enable_rewards)
            )
        ) {
            mDashboardCardMap.put(getString(R.string.card_id_rewards), RewardsCardManager())
        }
        if (DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_personal_insights)
            )
        ) {
            mDashboardCardMap.put(
                getString(R.string.card_id_personal_insights),
                PersonalInsightsCardManager()
            )
        }
    }

    /**
     * Adds or replaces a manager; for the card to be built, this must run before
     * addVariableDashboardCards in onActivityCreated.
     */
    fun putDashboardCardManager(key: String, cardManager: DashboardCardManager) {
        mDashboardCardMap.put(key, cardManager)
    }
}
