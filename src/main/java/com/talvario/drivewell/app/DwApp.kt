/*
 * Hosts the app's main screen: it maps string tags to fragments, dialogs or activities, turns deep
 * links and push intents into screens, and reacts to SDK bus events for authentication, profile,
 * vehicles and trips. Registrations are paired with lifecycle callbacks. The bus subscriber and
 * the rate-app receiver live from onStart to onStop, while the impact receiver and the panic-alert
 * subscription live from onCreate to onDestroy. The launch intent and its data URI are captured in
 * onCreate and handled once in onResume, after onStart has refreshed isAuthenticated. A panic
 * countdown dialog, impact notifications deduplicated by a persisted ID set, and device-status
 * strings for bug reports all share this activity's state.
 */
package com.talvario.drivewell.app

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TripAdapter
import com.talvario.drivewell.announcements.ui.AnnouncementsFragment
import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.api.VDApi
import com.talvario.drivewell.api.model.Badge
import com.talvario.drivewell.api.request.AcceptFriendRequest
import com.talvario.drivewell.api.response.EmptyObserver
import com.talvario.drivewell.app.autolink.ActivateTagService
import com.talvario.drivewell.app.configuration.ClientConfiguration
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager
import com.talvario.drivewell.dao.AppDatabase
import com.talvario.drivewell.darkmode.DarkModeManager
import com.talvario.drivewell.di.SFirebaseRemoteConfig
import com.talvario.drivewell.groups.GroupManager
import com.talvario.drivewell.model.CrashInfo
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.types.DarkModeTreatments
import com.talvario.drivewell.types.MilesKmPreference
import com.talvario.drivewell.types.PermissionGranted
import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.ui.ActivateSensorFragment
import com.talvario.drivewell.ui.ActiveRewardsFragment
import com.talvario.drivewell.ui.AvisHelpFragment
import com.talvario.drivewell.ui.AvisProfileFragment
import com.talvario.drivewell.ui.ChooseLinkTypeFragment
import com.talvario.drivewell.ui.ContactUsFragment
import com.talvario.drivewell.ui.DataPrivacyAbout
import com.talvario.drivewell.ui.DataPrivacyFragment
import com.talvario.drivewell.ui.DriveFragment
import com.talvario.drivewell.ui.DriveFragmentPlanHolder
import com.talvario.drivewell.ui.DriveViewLinkingSuccessFragment
import com.talvario.drivewell.ui.HowActiveRewardsWorkFragment
import com.talvario.drivewell.ui.OnlineAssessmentsFragment
import com.talvario.drivewell.ui.OrderSensorSuccessfulFragment
import com.talvario.drivewell.ui.OrderSensorsFragment
import com.talvario.drivewell.ui.PurchaseHistoryFragment
import com.talvario.drivewell.ui.RewardsHistoryFragment
import com.talvario.drivewell.ui.VitalityDashboardFragment
import com.talvario.drivewell.ui.WalletFragment
import com.talvario.drivewell.util.AppAnalytics
import com.talvario.drivewell.util.NotificationUtils
import com.talvario.drivewell.util.TripManager
import com.talvario.drivewell.util.new_panic_flow.PowerButtonPanicAlertTrigger
import com.talvario.drivewell.widgets.BadgeDialog
import com.talvario.drivewell.widgets.DwWebViewClient
import com.talvario.drivewell.widgets.SocialFeatures
import com.talvario.drivewell.widgets.TimerPanicDialogFragment
import com.talvario.sdk.AccountManager
import com.talvario.sdk.BatteryMonitor
import com.talvario.sdk.CLog
import com.talvario.sdk.DefaultCoreEnv
import com.talvario.sdk.NotificationHelper
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.AuthStateChange
import com.talvario.sdk.types.ComparableVersion
import com.talvario.sdk.types.CustomerType
import com.talvario.sdk.types.Delay
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.PanicAlertStatus
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.TripList
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.Vehicles
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.Sp
import com.talvario.sdk.util.StringUtils
import com.talvario.sdk.util.TagUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.instabug.library.Instabug
import com.instabug.library.model.Report
import com.squareup.otto.Subscribe

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.jsoup.Jsoup

import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Callable
import java.util.regex.Pattern

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Implements TimerPanicDialogFragment.DialogCancel so the countdown dialog can report a cancel
 * back through cancel(), which then drives dismissDialog.
 */
open class DwApp : Hilt_DwApp(), TimerPanicDialogFragment.DialogCancel {

    /**
     * True only between onStart and onStop. The panic-dialog methods read it to decide whether the
     * dialog can be shown or dismissed now, or must wait for onResume.
     */
    var isRunning = false
    /**
     * setCurrentFragment writes mCurrentFragment while holding this lock.
     */
    private val currentFragmentLock = Any()
    val activity: DwApp
        get() = this
    val appDatabase: AppDatabase
        get() = DwApplication.getApplication().appDatabase

    /**
     * The launch intent saved in onCreate. onResume passes it to handlePush once and then nulls
     * it, so a later resume does not replay the same push.
     */
    @JvmField
    protected var mIntent: Intent? = null
    /**
     * The deep-link URI from the launch intent. onResume passes it to handleLink once and then
     * nulls it, so returning to the activity does not reopen the linked screen.
     */
    var mData: Uri? = null
    lateinit var appPrefs: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    lateinit var mDeepLinkHandler: DeepLinkHandler

    private var mWebViewClient: DwWebViewClient? = null
    /**
     * Tags that showFragment opens as dialog fragments rather than screens. onCreate seeds
     * "InvitationsDialogFragment", and any other tag added here makes showFragment throw
     * IllegalStateException.
     */
    var mDialogFragmentTags: HashSet<String> = HashSet()
    /**
     * Tags that showFragment opens as separate activities. Only "TrackMyVehiclesActivity" and
     * SecondaryDriverMainActivity.TAG map to classes, and any other tag added here throws
     * IllegalStateException.
     */
    var mActivityTags: HashSet<String> = HashSet()
    private var mSubscriber: Subscriber? = null
    /**
     * onStart copies this from the model, and onAuthStateChange flips it on login and
     * deregistration. handleLink ignores every link while it is false.
     */
    open var isAuthenticated = false
    @JvmField
    var isFleetUser = false
    @JvmField
    var methodForCheckingFleetUserWasCalled = false
    @JvmField
    var updateTrips = true
    /**
     * The vehicle list from the last successful vehicle response. A null or empty response is
     * stored as an empty list, so null here means no successful response has arrived yet.
     */
    var vehicles: List<Vehicle>? = null
        private set
    open var tripAdapter: TripAdapter? = null
    lateinit var socialFeatures: SocialFeatures
    private var mSubscription: Disposable? = null
    /**
     * Holds at most one countdown dialog. Non-null means a panic countdown was started and has not
     * yet been cleared by dismissDialog.
     */
    private var timerPanicDialogFragment: TimerPanicDialogFragment? = null
    /**
     * Set when the countdown is created while the activity is stopped. onResume then calls
     * showPanicDialog, which shows the dialog and clears this flag.
     */
    private var shouldShowPanicDialog = false
    /**
     * Set only by cancel(). dismissDialog does nothing until it is true, and clears it once the
     * dialog is gone.
     */
    private var shouldHidePanic = false
    /**
     * The notification ID for the update notice. Reusing one ID means a newer version notice
     * replaces the earlier one rather than stacking.
     */
    var UPDATE_NOTIFICATION = 5604
    private lateinit var spService: SPService
    /**
     * Impact IDs that have already produced a notification. They are loaded from SPService in
     * onCreate and written back after every addition, so the same impact is not announced again
     * after a restart.
     */
    private lateinit var shownCrashes: HashSet<Long>
    lateinit var vdApi: VDApi
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    lateinit var mDarkModeManager: DarkModeManager
    private var updateVersionDisposable: Disposable? = null

    /**
     * Handles intents delivered to the running activity. It has two paths: results from the tag
     * activation service, and impact pushes that need fresh vehicles first.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        val fromActivationService = intent.getBooleanExtra("from_activation_service", false)
        // Results from the activation service clear the whole back stack before showing anything.
        // The outcome screen therefore starts from the first fragment rather than on top of the
        // screens that launched activation.
        if (fromActivationService) {
            // clear out all existing fragments
            popBackStack(true)
            val activationInUse = intent.getBooleanExtra("tag_already_in_use", false)
            // When the tag is already in use, the first fragment is shown beneath an error dialog.
            // Its positive button routes to HaveQueryFragment before dismissing.
            if (activationInUse) {
                showFirstFragment()
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.activation_in_use_error_title)
                    .setMessage(getString(R.string.activation_in_use_error_message, getString(R.string.app_name)))
                    .setPositiveButton(R.string.activation_in_use_error_positive,
                        DialogInterface.OnClickListener { dialog, _ ->
                            showFragment("HaveQueryFragment")
                            dialog.dismiss()
                        })
                builder.create().show()
            } else {
                // In the other case, TagActivationRunningFragment and the service's extras are
                // stored in these fields before showFirstFragment is called.
                mWarpToFragment = TagActivationRunningFragment.TAG
                mWrapToFragmentBundle = intent.extras
                showFirstFragment()
            }
        } else if (intent.hasExtra("IMPACT_ID")) {
            // Vehicles are refreshed before the push is handled so the impact alert
            // (OnNewIntentCallback) sees the current vehicle list. The push is dropped if the
            // refresh fails.
            val vehicleTagsManager = model.vehicleTagsManager
            vehicleTagsManager.pullVehicles(Delay.NONE, object : QueuedNetworkCallback<Vehicles> {
                override fun post(response: Vehicles) {
                    OnNewIntentCallback(intent, this@DwApp).post(response)
                    handlePush(intent)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishes this instance through the companion. DwApp.app is lateinit, so reading it
        // before the first onCreate throws UninitializedPropertyAccessException.
        app = this
        spService = SPService.getSPService(this)
        // Must run before impactReceiver is registered at the end of onCreate, because the
        // receiver reads and extends this set.
        shownCrashes = spService.getShownCrashes()
        // The companion defaults for the rating thresholds are replaced here by resource values.
        // They take effect once any DwApp has been created.
        RATING_HIGH = resources.getInteger(R.integer.star_rating_high_max_value).toFloat()
        RATING_LOW = resources.getInteger(R.integer.star_rating_low_max_value).toFloat()
        val value = TypedValue()
        mFirebaseRemoteConfig = SFirebaseRemoteConfig.mFirebaseRemoteConfig.value
        resources.getValue(R.integer.star_rating_medium_max_value, value, true)
        RATING_MEDIUM = value.float

        // read the old miles preference on a one-off background thread
        OnCreateRunnable().start()
        // appPrefs and editor are lateinit. Touching them before this line throws.
        appPrefs = AppPrefs.get(this)
        editor = appPrefs.edit()
        socialFeatures = SocialFeatures(this)
        socialFeatures.onCreate()
        setupGlide()
        // getNewDefaultFragment asks this manager for an override before falling back to its own
        // table, so it must exist before any fragment is created.
        mDarkModeManager = DarkModeManager(mModel)
        mDeepLinkHandler = DeepLinkHandler(this)
        // Created here but registered with the bus only in onStart and unregistered in onStop. Bus
        // events are therefore handled only while the activity is started.
        mSubscriber = Subscriber()
        createTipAdapter()
        // The intent and its data are stored rather than handled now. onResume consumes them once
        // the authentication state has been refreshed in onStart.
        val receivedIntent = intent
        mData = receivedIntent.data
        mIntent = receivedIntent
        setAppFont(getString(R.string.default_font))
        CLog.i(TAG, "iso3=" + Locale.getDefault().isO3Language)

        // These tags send showFragment down the activity and dialog branches instead of the
        // fragment back stack.
        mActivityTags.add("TrackMyVehiclesActivity")
        mActivityTags.add(SecondaryDriverMainActivity.TAG)
        mDialogFragmentTags.add("InvitationsDialogFragment")

        // app gets a powerbutton panic trigger regardless of config setting
        PowerButtonPanicAlertTrigger.get(DefaultCoreEnv(this)).subscribe(mObserver)

        // Setup InstaBug
        if (resources.getBoolean(R.bool.enable_instabug) && !"prodRelease".contains("prod")
            && !"prodRelease".contains("release")
        ) {
            Instabug.onReportSubmitHandler { report: Report -> onCreateReport(this, report) }
        }
        // onStart, which runs after onCreate, is what refreshes isAuthenticated from the model.
        // This branch uses whatever value the field holds before that.
        if (isAuthenticated) {
            updateDataForAuthorizedUser()
        }
        // Registered here and unregistered first thing in onDestroy, so impact broadcasts are
        // handled for the activity's whole lifetime, including while it is stopped.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(impactReceiver, IntentFilter("com.talvario.action.ACTION_IMPACT_DETECTED"))
    }

    /**
     * Moves a miles preference kept under "show_miles_preference" in Sp.get() into AppPrefs
     * through setShowMilesPreference. It then removes the key from Sp.get(), so the copy happens
     * once per stored value. Called only from OnCreateRunnable's background thread.
     */
    private fun handleIsMilesPreferredOnUpgrade() {
        val preferences = Sp.get()
        if (preferences.contains("show_miles_preference")) {
            val milesPreferred = preferences.getBoolean("show_miles_preference", false)
            CLog.i(TAG, "handleIsMilesPreferredOnUpgrade milesPreferred=$milesPreferred")
            setShowMilesPreference(milesPreferred)
            // we don't need it anymore
            preferences.edit().remove("show_miles_preference").apply()
        }
    }

    /**
     * Chooses the units default after a fresh login. The resource value 1 forces km and 2 forces
     * miles. Any other value falls back to the locale, where only the country code "US" picks
     * miles. For example, 0 on a device set to en_GB gives km (false), and 0 on en_US gives miles
     * (true).
     */
    private fun setDefaultIsMilesPreferred() {
        val kmMilesPreference = resources.getInteger(R.integer.localeKmMilesDefault)
        var milesPreferred = false
        var defaultPreference: MilesKmPreference = MilesKmPreference.LOCALE
        if (kmMilesPreference == 1) defaultPreference = MilesKmPreference.KM
        if (kmMilesPreference == 2) defaultPreference = MilesKmPreference.MILES
        when (defaultPreference) {
            MilesKmPreference.LOCALE -> milesPreferred = "US" == Locale.getDefault().country
            MilesKmPreference.MILES -> milesPreferred = true
            else -> milesPreferred = false
        }
        setShowMilesPreference(milesPreferred)
        CLog.i(TAG, "setDefaultIsMilesPreferred $milesPreferred")
    }

    /**
     * Open so subclasses can install their own adapter. onTripListChanged clears and refreshes
     * whatever adapter is held here when no TabFragment is present.
     */
    open fun createTipAdapter() {
        tripAdapter = TripAdapter(this)
    }

    /**
     * A no-op hook. onResume calls it with the saved launch intent, and onNewIntent calls it for
     * impact pushes after vehicles are refreshed.
     */
    open fun handlePush(intent: Intent?) {
        // override this
    }

    /**
     * A safe call when mToolbar is null, unlike the toolbar getter below, which throws a
     * NullPointerException in that case.
     */
    fun setToolbarClickListener(onClickListener: View.OnClickListener?) {
        if (mToolbar != null) {
            mToolbar!!.setOnClickListener(onClickListener)
        }
    }

    val currentDarkMode: DarkModeTreatments.Mode
        get() = mDarkModeManager.currentMode

    /**
     * Read from AppPrefs with false as the default. onAuthStateChange clears AppPrefs on
     * deregistration, so the value reads as km until setDefaultIsMilesPreferred runs on the next
     * login.
     */
    override fun isMilesPreferred(): Boolean {
        return AppPrefs.get().getBoolean("show_miles_preference", false)
    }

    fun setShowMilesPreference(showMilesPref: Boolean) {
        AppPrefs.get().edit().putBoolean("show_miles_preference", showMilesPref).apply()
    }

    val toolbar: Toolbar
        get() = mToolbar!!

    /**
     * Unregisters the impact receiver registered in onCreate. It also disposes the panic-alert
     * subscription, whose Disposable mObserver stored in onSubscribe.
     */
    public override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(impactReceiver)
        super.onDestroy()
        if (mSubscription != null) {
            mSubscription!!.dispose()
        }
        if (updateVersionDisposable != null) {
            updateVersionDisposable!!.dispose()
        }
    }

    /**
     * Request code 1223 is the app-settings screen opened from onRequestPermissionsResult. The
     * broadcast goes out only if the user actually granted background location there, and backing
     * out without granting sends nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        socialFeatures.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1223 -> if (ContextCompat
                    .checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED")
                val intent = Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }

    /**
     * The current fragment gets the first chance to handle back. If its onBackPressed returns true
     * the event is consumed, otherwise the activity's default back handling runs. The cast assumes
     * every current fragment is a DwFragment.
     */
    override fun onBackPressed() {
        val currentFragment = super.mCurrentFragment
        if (currentFragment != null) {
            val dwFragment = currentFragment as DwFragment
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                dwFragment.mAnalyticsTitle,
                getString(R.string.analytics_action_back)
            )
            if (dwFragment.onBackPressed()) return
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        return result
    }

    /**
     * The analytics singleton is typed as nullable here, so a missing instance skips logging
     * instead of blocking the overflow menu.
     */
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        val analytics: AppAnalytics? = DwApplication.AppAnalyticsSingleton
        analytics?.sendAnalytics(
            R.string.analytics_category_overflow_menu,
            R.string.analytics_action_tap, "Overflow-Menu", 0
        )
        return super.onMenuOpened(featureId, menu)
    }

    /**
     * Marks the trip list as stale, so the next onResume shows the loader and the next onStop
     * resets the vehicle filters. Resetting SKIP_ENABLE_TAG_PROMPT here limits a skip of the
     * enable-tag prompt to the current foreground session.
     */
    override fun onPause() {
        super.onPause()
        AppPrefs.get(
            DwApplication.getApplication()
        ).edit().putBoolean("update_trip_list", true).apply()
        mDarkModeManager.onPause()
        SKIP_ENABLE_TAG_PROMPT = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is examined, so a multi-permission request counts as granted
        // when its first entry is.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CLog.v(TAG, "onRequestPermissionsResult length=" + grantResults.size)
        var permission: PermissionGranted? = null
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                // Request 200 is the foreground location request. On Android Q and later, a
                // missing background location permission chains into a second step instead of
                // reporting success.
                200 -> {
                    if (ContextCompat
                            .checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // If the system will still show a rationale, background location is
                            // requested in-app under code 1222, which is handled below. Otherwise
                            // the user has declined in a way the dialog can no longer ask, so the
                            // app-settings screen is opened under code 1223 and checked again in
                            // onActivityResult.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                )
                            ) {
                                requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                    1222
                                )
                            } else {
                                val packageName = DwApplication.getApplication().packageName
                                val uri = Uri.fromParts("package", packageName, null)
                                // kick user off to settings
                                startActivityForResult(
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri),
                                    1223
                                )
                            }
                        } else {
                            val intent = Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                            CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED")
                            permission = PermissionGranted.FINE_LOCATION
                        }
                    } else {
                        val intent = Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED")
                        permission = PermissionGranted.FINE_LOCATION
                    }
                }
                202 -> {
                    permission = PermissionGranted.EXTERNAL_STORAGE
                    CLog.v(TAG, "onRequestPermissionsResult granted EXTERNAL_STORAGE")
                }
                // Request 1222 is the in-app background location request issued above. Granting it
                // completes the location flow.
                1222 -> {
                    val intent = Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED")
                    permission = PermissionGranted.FINE_LOCATION
                }
            }
        }

        // let views know, after a short delay
        if (permission != null) {
            CLog.v(TAG, "onRequestPermissionsResult $permission")
            // Bus subscribers hear about a granted permission only after a one-second delay on the
            // activity's handler. Nothing is posted when the result was denied or the request code
            // is unknown.
            getHandler()!!.postDelayed({ BusProvider.getInstance().post(permission) }, 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onPause, so this runs after the activity returns from the background. Page 1 of
        // the TabFragment adapter is assumed to be the TripListFragment, and the cast throws if
        // another fragment sits at that position.
        if (AppPrefs.get().getBoolean("update_trip_list", false)) {
            val fragmentManager = supportFragmentManager
            var fragment = fragmentManager.findFragmentByTag("TabFragment")
            if (fragment != null && fragment is TabFragment) {
                val adapter = fragment.adapter
                if (adapter != null) {
                    fragment = adapter.getItem(1)
                    (fragment as TripListFragment).showLoader()
                }
            }
        }
        // Notifications that were only relevant while the app was in the background are cleared as
        // it comes forward.
        getNotificationHelper()!!.cancelNotificationsOnAppForegrounding()
        socialFeatures.activateApp()
        // A countdown created while the activity was stopped is shown now that isRunning is true.
        if (shouldShowPanicDialog) {
            showPanicDialog()
        }
        // Finishes a cancel that could not dismiss the dialog while the activity was stopped.
        dismissDialog()
        // The link and the push are each handled once and then cleared, so later resumes do not
        // repeat the navigation.
        if (mData != null) {
            handleLink(mData)
            mData = null
        }
        if (mIntent != null) {
            handlePush(mIntent)
            mIntent = null
        }
        // Re-checks the messaging token on every resume. setFirebaseId sends it only when it
        // differs from the cached token.
        if (resources.getBoolean(R.bool.shouldUpsertFcmToken)) {
            setFirebaseId()
        }
    }

    override fun onStart() {
        // isRunning is set before super.onStart, so any panic-dialog logic reached during start
        // already sees the activity as running.
        isRunning = true
        super.onStart()
        BusProvider.getInstance().register(mSubscriber)
        // Refreshing here, before onResume, means handleLink and handlePush see the model's
        // current login state.
        isAuthenticated = model.isAuthenticated
        CLog.v(TAG, "isAuthenticated=$isAuthenticated")
        socialFeatures.onStart()
        mModel!!.accountManager.loadProfile()
        // Paired with the unregister at the end of onStop, so the rate-app dialog is only shown
        // while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(rateAppReceiver, IntentFilter("RateApp"))
    }

    override fun onStop() {
        isRunning = false
        super.onStop()
        // When the trip list was marked stale, both the vehicle-type and chosen-vehicle filters
        // are reset to the "all vehicles" string before the activity goes to the background.
        if (AppPrefs.get().getBoolean("update_trip_list", false)) {
            val all = getString(R.string.tripListAllVehicles)
            AppPrefs.get(
                DwApplication.getApplication()
            ).edit().putString("vehicle_type", all).apply()
            AppPrefs.get(
                DwApplication.getApplication()
            ).edit().putString("chosen_vehicle", all).apply()
        }
        socialFeatures.onStop()
        mDarkModeManager.onStop()
        CLog.v(TAG, "onStop")
        BusProvider.getInstance().unregister(mSubscriber)

        // app open counter
        val appOpenedCounter = AppPrefs.get().getInt(APP_OPEN_COUNT, 0)
        AppPrefs.get().edit().putInt(APP_OPEN_COUNT, appOpenedCounter + 1).apply()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rateAppReceiver)
    }

    /**
     * Moderate and background pressure flushes the layout cache and requests GC. Critical and
     * complete pressure does the same, with an extra GC request first. UI_HIDDEN only requests GC,
     * and any other level is logged as unknown.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE, ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                CLog.v(TAG, "onTrimMemory $level")
                resources.flushLayoutCache()
                System.gc()
            }
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                System.gc()
                CLog.v(TAG, "onTrimMemory $level")
                resources.flushLayoutCache()
                System.gc()
            }
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                CLog.v(TAG, "onTrimMemory TRIM_MEMORY_UI_HIDDEN")
                System.gc()
            }
            else -> CLog.w(TAG, "onTrimMemory unknown level=$level")
        }
    }

    open fun openTripActivity(drive: Drive?) {
        // The drive is passed to TripDetailActivity under the "processedTripSummary" extra key.
        startActivity(Intent(this, TripDetailActivity::class.java).putExtra("processedTripSummary", drive))
    }

    // Open LinkTagScanFragment
    fun openLinkTagScanFragment(shortUserId: Long) {}

    fun openLinkTagScanFragment(shortUserId: Long, vin: String?) {
        openLinkTagScanFragment(shortUserId)
    }

    // Open LinkSensorFragment
    open fun openLinkSensorFragment() {}

    // Deep linking
    open fun handleLink(link: Uri?) {
        // Links are dropped with a warning unless the user is authenticated. Because onResume
        // clears mData after calling this, a link that arrives while logged out is not retried
        // after login.
        if (!isAuthenticated) {
            CLog.w(TAG, "User is not authenticated, not handling deep link")
        } else {
            if (link != null && link.toString() != null) {
                // Splits the whole URI text on '='. For a link whose text ends in
                // "?page=ProfileFragment", linkOpen[1] is "ProfileFragment", and any further '='
                // creates more parts.
                val linkOpen = link.toString().split("=").toTypedArray()
                // The authority is matched by substring containment in the deep_link_open resource
                // string, not by equality.
                if (getString(R.string.deep_link_open).contains(link.encodedAuthority!!)) {
                    if (linkOpen.size >= 2) {
                        // Target-view keys are tried first using the original case. Fragment keys
                        // are then looked up in DeepLinkHandler using the lowercased value.
                        if (mDeepLinkHandler.isTargetView(linkOpen[1])) {
                            showTargetView(linkOpen[1])
                        } else if (mDeepLinkHandler.containsKey(linkOpen[1].lowercase(Locale.getDefault()))) {
                            CLog.v(TAG, "opening page: " + linkOpen[1].lowercase(Locale.getDefault()))
                            // The FB_CONNECT comparison uses the original, case-sensitive value.
                            // It passes a bundle flag under the same key to the target fragment.
                            if (linkOpen[1] == FB_CONNECT) {
                                val bundle = Bundle()
                                bundle.putBoolean(FB_CONNECT, true)
                                showFragment(
                                    mDeepLinkHandler.getTag(
                                        linkOpen[1].lowercase(
                                            Locale.getDefault()
                                        )
                                    ), bundle
                                )
                            } else {
                                showFragment(
                                    mDeepLinkHandler.getTag(
                                        linkOpen[1].lowercase(
                                            Locale.getDefault()
                                        )
                                    )
                                )
                            }
                        } else {
                            CLog.e(TAG, "Malformed deep link: $link")
                        }
                    }
                } else if (getString(R.string.deep_link_accept_invite).contains(link.encodedAuthority!!)) {
                    // An accept-invite link must split into exactly two parts. Any extra '=' in
                    // the link makes it count as malformed.
                    if (linkOpen.size == 2) {
                        val request = AcceptFriendRequest(
                            ArrayList(listOf(AcceptFriendRequest.AcceptFriend(null, linkOpen[1])))
                        )
                        // A fire-and-forget post whose result is discarded by EmptyObserver. The
                        // leaderboard opens immediately, without waiting for the invite to be
                        // accepted.
                        PassThroughManager.get().postAppServerData(
                            PassThroughManager.EndpointSpec.ACCEPT_FRIEND_INVITE.path,
                            request.toString(),
                            null,
                            null,
                            EmptyObserver()
                        )
                        showFragment("LeaderboardFragment")
                    } else {
                        CLog.e(TAG, "Malformed deep link: $link")
                    }
                }
            } else {
                CLog.e(TAG, "Deep link is null or malformed")
            }
        }
    }

    /**
     * The promo-code key is logged to analytics and marked clicked in AppPrefs before the content
     * lookup, so it counts as clicked even if no content exists. Other keys show their content
     * only if MarketingMaterialsManager has it. Returns false and logs an error otherwise.
     */
    override fun showTargetView(key: String): Boolean {
        val showPromo = key == "TARGET_VIEW_PROMO_CODE"
        if (showPromo) {
            val resources = resources
            val analytics: AppAnalytics = DwApplication.AppAnalyticsSingleton
            analytics.sendAnalytics(
                R.string.analytics_dashboard,
                R.string.analytics_action_dashboard_click_HTML_promo_code_link,
                resources.getString(R.string.analytics_actionlabel_action),
                0
            )
            val editor = AppPrefs.get().edit()
            editor.putBoolean(PREF_PROMO_CLICKED, true)
            editor.apply()
        }
        val marketingMaterialsManager = MarketingMaterialsManager.get(this)
        val targetViewContent = marketingMaterialsManager.getTargetViewContent(key)
        return if (targetViewContent != null) {
            showWebView(getWebView(targetViewContent), key)
            true
        } else {
            CLog.e(TAG, "No target view content for key $key")
            false
        }
    }

    /**
     * Creates the DwWebViewClient lazily, the first time any web-view method needs it. It builds
     * an initial view with a null tag at that point, and all later calls share the same client.
     */
    private val webView: DwWebViewClient?
        private get() {
            if (mWebViewClient == null) {
                mWebViewClient = DwWebViewClient(this)
                mWebViewClient!!.buildWebView(null)
            }
            return mWebViewClient
        }

    private fun showWebView(v: View?, customTag: String) = webView?.showWebView(v, customTag)

    fun showWebView(v: View?) {
        val webView = webView
        webView?.showWebView(v, null)
    }

    /**
     * Builds a view for the given tag from the shared client. showTargetView then passes that view
     * to showWebView with the same key.
     */
    fun getWebView(customTag: String?): View? {
        val webView = webView
        return webView?.buildWebView(customTag)
    }

    /**
     * An open hook that returns null by default. getNewFragment consults it before the dark-mode
     * override and the built-in table, so subclasses can replace any tag.
     */
    open fun getNewOverrideFragment(tag: String?): DwFragment? {
        return null
    }

    fun getNewDefaultFragment(tag: String): DwFragment? {
        // The dark-mode manager can supply a fragment for any tag. The table below is used only
        // when it returns null.
        var fragment: DwFragment? = mDarkModeManager.getNewOverrideFragment(tag)
        if (fragment == null) {
            // Most entries build the fragment whose name matches the tag. A few map to a different
            // class or pass a fixed false argument. An unrecognised tag logs an error and returns
            // null rather than throwing.
            fragment = when (tag) {
                "TabFragment" -> TabFragment.newInstance()
                "WelcomeFragment" -> WelcomeFragment.newInstance()
                TripListFragment.TAG -> TripListFragment.newInstance()
                "LoginRequestPinFragment" -> LoginRequestPinFragment.newInstance()
                "LeaderboardFragment" -> LeaderboardFragment.newInstance()
                TipsViewPagerFragment.TAG -> TipsViewPagerFragment.newInstance()
                "ProfileFragment" -> ProfileFragment.newInstance()
                "HelpFragment" -> HelpFragment.newInstance()
                "SettingsFragment" -> SettingsFragment.newInstance()
                "ManualRecordFragment" -> ManualRecordFragment.newInstance()
                TagDiagnosticsFragment.TAG -> TagDiagnosticsFragment.newInstance()
                "ContestInfoFragment" -> ContestInfoFragment.newInstance()
                "FaqFragment" -> FAQFragment.newInstance()
                "InviteFriendsFragment" -> InviteFriendsFragment.newInstance()
                TermsAndConditionsViewFragment.TAG -> TermsAndConditionsViewFragment.newInstance()
                "TrialExpiredFragment" -> TrialExpiredFragment.newInstance()
                "RequestLocationPermissionFragment" -> RequestLocationPermissionFragment.newInstance()
                "RequestBluetoothPermissionFragment" -> RequestBluetoothPermissionFragment.newInstance()
                "BatteryOptimizerFragment" -> BatteryOptimizerFragment.newInstance()
                VehiclesFragment.TAG -> VehiclesFragment.newInstance(false)
                RegisterTermsFragment.TAG -> RegisterTermsFragment.newInstance()
                "AddFriendFragment" -> AddFriendFragment.newInstance()
                "EditProfileFragment" -> EditProfileFragment.newInstance()
                "VariableLeaderboardFragment" -> VariableLeaderboardFragment.newInstance()
                "MoreFragment" -> MoreFragment.newInstance()
                "DashboardFragment" -> DashboardFragment.newInstance()
                "TrendsFragment" -> TrendsFragment.newInstance()
                "StreaksFragment" -> StreaksFragment.newInstance()
                "PanicButtonTestFragment" -> PanicButtonTestFragment.newInstance()
                "RewardsFragment" -> RewardsFragment.newInstance()
                LinkTagSuccessFragment.TAG -> LinkTagSuccessFragment.newInstance()
                RegistrationFragment.TAG -> RegistrationFragment.newInstance()
                AddVehicleFragment.TAG -> AddVehicleFormFragment()
                "PersonalInsightsFragment" -> PersonalInsightsFragment.newInstance()
                "MobileConfigErrorScreenFragment" -> MobileConfigErrorScreenFragment.newInstance()
                "ActiveRewardsFragment" -> ActiveRewardsFragment.newInstance()
                HowActiveRewardsWorkFragment.TAG -> HowActiveRewardsWorkFragment.newInstance()
                "AvisDashboardFragment" -> VitalityDashboardFragment.newInstance()
                "AvisProfileFragment" -> AvisProfileFragment.newInstance()
                AvisHelpFragment.TAG -> AvisHelpFragment.newInstance()
                "ContactUsFragment" -> ContactUsFragment.newInstance()
                VehiclesForActivationFragment.TAG -> VehiclesForActivationFragment.newInstance()
                TagActivationRunningFragment.TAG -> TagActivationRunningFragment.newInstance()
                "DriveFragmentPlanHolder" -> DriveFragmentPlanHolder.newInstance()
                "DriveFragment" -> DriveFragment.newInstance()
                "OnlineAssessmentsFragment" -> OnlineAssessmentsFragment.newInstance()
                "PermissionFragment" -> PermissionFragment.newInstance()
                "WalletFragment" -> WalletFragment.newInstance()
                "RewardsHistoryFragment" -> RewardsHistoryFragment.newInstance()
                "EarnedHistoryRewards" -> EarnedHistoryRewardsFragment.newInstance()
                "PurchaseHistoryFragment" -> PurchaseHistoryFragment.newInstance()
                "DataPrivacyFragment" -> DataPrivacyFragment.newInstance()
                "DataPrivacyAbout" -> DataPrivacyAbout.newInstance()
                "OrderSensorsFragment" -> OrderSensorsFragment.newInstance()
                "ActivateSensorFragment" -> ActivateSensorFragment.newInstance()
                "OrderSensorSuccessfulFragment" -> OrderSensorSuccessfulFragment.newInstance(false)
                "DriveViewLinkingSuccessFragment" -> DriveViewLinkingSuccessFragment.newInstance()
                AnnouncementsFragment.TAG -> AnnouncementsFragment.newInstance()
                else -> {
                    CLog.e(TAG, "getNewFragment Unknown tag $tag")
                    return null
                }
            }
        }
        return fragment
    }

    /**
     * Resolves a tag in order: the subclass hook, then getNewDefaultFragment with its dark-mode
     * check and table. The current fragment is nulled first, so if every source returns null, the
     * !! throws a NullPointerException and mCurrentFragment stays null.
     */
    override fun getNewFragment(tag: String): Fragment {
        super.mCurrentFragment = null
        val override = getNewOverrideFragment(tag)
        val default = if (override == null) getNewDefaultFragment(tag) else override
        setCurrentFragment(default!!)
        return super.mCurrentFragment!!
    }

    /**
     * The only place in this class that writes the current fragment under currentFragmentLock.
     */
    fun setCurrentFragment(fragment: DwFragment) {
        synchronized(currentFragmentLock) {
            super.mCurrentFragment = fragment
        }
    }

    /**
     * Creates a non-cancelable countdown dialog and starts its timer at once, even while the
     * activity is stopped. It is shown only while isRunning. Otherwise shouldShowPanicDialog stays
     * true and onResume calls this again to show the existing instance, because the else branch
     * shows a dialog that was created earlier but never displayed.
     */
    fun showPanicDialog() {
        if (timerPanicDialogFragment == null) {
            shouldShowPanicDialog = true
            timerPanicDialogFragment = TimerPanicDialogFragment(this)
            timerPanicDialogFragment!!.isCancelable = false
            timerPanicDialogFragment!!.startTimer()
            if (isRunning) {
                timerPanicDialogFragment!!.show(supportFragmentManager, "timerPanicDialogFragment")
                shouldShowPanicDialog = false
            }
        } else {
            if (shouldShowPanicDialog && isRunning) {
                timerPanicDialogFragment!!.show(supportFragmentManager, "timerPanicDialogFragment")
                shouldShowPanicDialog = false
            }
        }
    }

    /**
     * Acts only after cancel() has set shouldHidePanic. A dialog that is still added while the
     * activity is stopped is left for onResume to retry. An added dialog is dismissed when
     * running, and one that was never added is simply dropped. In the last two cases both fields
     * are reset so a new alert can create a fresh dialog.
     */
    fun dismissDialog() {
        if (timerPanicDialogFragment != null && shouldHidePanic) {
            if (timerPanicDialogFragment!!.isAdded && !isRunning) {
                return
            } else if (timerPanicDialogFragment!!.isAdded && isRunning) {
                timerPanicDialogFragment?.dismiss()
                timerPanicDialogFragment = null
                shouldHidePanic = false
            } else {
                if (!timerPanicDialogFragment!!.isAdded) {
                    timerPanicDialogFragment = null
                    shouldHidePanic = false
                }
            }
        } else {
            return
        }
    }

    /**
     * Called by the countdown dialog on cancel. It stops any pending show and requests a hide,
     * which dismissDialog carries out now or on the next resume.
     */
    override fun cancel() {
        shouldShowPanicDialog = false
        shouldHidePanic = true
        dismissDialog()
    }

    /**
     * Packs the user, vehicle and tag identifiers into the intent extras of ActivateTagService.
     * From Android O the service is started as a foreground service, which the platform requires
     * for services started while the app may be in the background.
     */
    open fun startActivationService(shortUserId: Long, vehicleId: String?, shortVehicleId: Long, macAddress: String?) {
        val activateIntent = Intent(this, ActivateTagService::class.java)
        activateIntent.putExtra("short_user_id", shortUserId)
        activateIntent.putExtra("vehicle_id", vehicleId)
        activateIntent.putExtra("short_vehicle_id", shortVehicleId)
        activateIntent.putExtra("tag_mac_address", macAddress)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(activateIntent)
        } else {
            startService(activateIntent)
        }
    }

    /**
     * Every notification helper this activity asks for, with any context, is a
     * DwNotificationHelper.
     */
    override fun getNotificationHelper(context: Context): NotificationHelper {
        return DwNotificationHelper(context)
    }

    fun isFacebookEnabled(): Boolean {
        return resources.getBoolean(R.bool.isFacebookEnabled)
    }

    fun isFacebookInviteFriendsEnabled(): Boolean {
        return resources.getBoolean(R.bool.isFacebookInviteFriendsEnabled)
    }

    /**
     * Short-circuits, so the social login state is not queried when Facebook is disabled by
     * resource.
     */
    fun facebookIsLoggedIn(): Boolean {
        return isFacebookEnabled() && socialFeatures.isFacebookLoggedIn()
    }

    /**
     * Fills the badge view at the given index, falling back to a placeholder image with no click
     * action when the list is null, too short, or has a null entry there. For an unachieved badge,
     * no image is loaded, so the view keeps whatever it already showed. Either way the badge gets
     * a click listener that opens its dialog and posts the dialog on the bus.
     */
    fun fillBadge(index: Int, badges: List<Badge?>?, view: ImageView) {
        if (badges != null && badges.size > index && badges[index] != null) {
            val badge = badges[index]!!
            // Merges the marketing material for this badge into the object before its title, text
            // and URLs are read below.
            MarketingMaterialsManager.get(this).fill(badge)
            if (badge.isAchieved()) {
                Glide.with(this).load(badge.achievedUrl).fitCenter().into(view)
            }
            view.setOnClickListener {
                val fragmentManager: FragmentManager = supportFragmentManager
                val badgeDialog = BadgeDialog.newInstance(
                    badge.title, badge.text, badge.achievedUrl,
                    badge.summary, badge.isAchieved(), false
                )
                badgeDialog.show(fragmentManager, TAG)
                BusProvider.getInstance().post(badgeDialog)
            }
        } else {
            Glide.with(this).load(R.drawable.achievement_no_data).into(view)
            view.setOnClickListener(null)
        }
    }

    /**
     * Open so subclasses can replace the default scan-based linking flow, which
     * linkButtonWasClicked uses when drive-view linking does not apply.
     */
    open fun doUsualLinkFlow(shortUserId: Long) {
        showFragment(LinkTagScanFragment.TAG, LinkTagScanFragment.newInstance(shortUserId))
    }

    fun showVehicleDetailFragment(vehicle: Vehicle?) {
        showFragment(VehicleDetailFragment.TAG, VehicleDetailFragment.newInstance(vehicle))
    }

    fun linkButtonWasClicked(shortUserId: Long, vin: String?) {
        // The link-type chooser is used only when the drive-view linking resource is on and the
        // configuration marks a fleet user. On that path vin must not be null, or the !! throws.
        if (resources.getBoolean(R.bool.useDriveViewLinking) && mModel!!.configuration.isFleetUser) {
            showFragment("ChooseLinkTypeFragment", ChooseLinkTypeFragment.newInstance(shortUserId, vin!!))
        } else {
            doUsualLinkFlow(shortUserId)
        }
    }

    open fun getNotificationUtils(): NotificationUtils {
        return NotificationUtils()
    }

    /**
     * The error argument is not inspected. Any failure to fetch the company configuration after
     * logout leads to the configuration error screen.
     */
    fun onLogoutFetchConfigFailure(throwable: Throwable?) {
        showFragment("MobileConfigErrorScreenFragment")
    }

    /**
     * The deauthorization dialog is optional by resource. The welcome screen is always shown after
     * a successful fetch.
     */
    fun onLogoutFetchConfigSuccess(configuration: ClientConfiguration?) {
        if (resources.getBoolean(R.bool.authStateChangeWarning)) {
            showDialog(
                R.string.deauthorizedTitle,
                R.string.deauthorizedContent,
                false
            )
        }
        showFragment("WelcomeFragment")
    }

    override fun showFragment(tag: String) {
        showFragment(tag, null as Bundle?)
    }

    /**
     * Routes a tag in three ways: dialog tags become a DialogFragment shown with the bundle as
     * arguments, activity tags launch an activity without the bundle, and every other tag goes to
     * the base class's fragment handling.
     */
    override fun showFragment(tag: String, bundle: Bundle?) {
        if (mDialogFragmentTags.contains(tag)) {
            val fragment: InvitationsDialogFragment? = if (tag == "InvitationsDialogFragment") {
                InvitationsDialogFragment.newInstance()
            } else {
                null
            }
            if (fragment == null) {
                throw IllegalStateException("No dialog fragment defined for tag: $tag")
            }
            if (bundle != null) {
                fragment.arguments = bundle
            }
            fragment.show(supportFragmentManager, tag)
        } else if (mActivityTags.contains(tag)) {
            if (tag == "TrackMyVehiclesActivity") {
                startActivity(Intent(this, TrackMyVehiclesActivity::class.java))
            } else {
                if (tag != SecondaryDriverMainActivity.TAG) {
                    throw IllegalStateException("No activity defined for tag: $tag")
                }
                startActivity(Intent(this, SecondaryDriverMainActivity::class.java))
            }
        } else {
            super.showFragment(tag, bundle)
        }
    }

    /**
     * Reports power-save mode only when the model has a configuration and the app is in the
     * foreground. It returns false in every other case.
     */
    private fun checkPowerSaveEnabled(): Boolean {
        if (model != null && model.configuration != null) {
            if (!isForeground()) {
                return false
            }
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isPowerSaveMode
        }
        return false
    }

    /**
     * True when the system is still applying battery optimizations to this package, meaning the
     * app is not exempt.
     */
    private fun isBatteryOptimization(): Boolean {
        val packageName = packageName
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        return !powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    /**
     * Builds one key="value" fragment for bug reports. In the background it always reports false.
     * In the foreground the first problem found wins, in this order: battery optimization, power
     * save, low battery. For example, an exempt app in power-save mode gets the power-save warning
     * text even if the battery is also low. It reports "true" only when none apply.
     */
    private fun getBatteryMode(): String {
        val batteryOptimization = isBatteryOptimization()
        val powerSaveEnabled = checkPowerSaveEnabled()
        val lowBattery = !BatteryMonitor.get(this).isBatteryOkToRecordDrive()
        if (!isForeground()) {
            return "\"battery_mode\"=\"false\""
        }
        return if (batteryOptimization) {
            "\"battery_mode\"=\"" + Html.fromHtml(getString(R.string.dashBatteryOptimizationWarning)) + "\""
        } else if (powerSaveEnabled) {
            "\"battery_mode\"=\"" + Html.fromHtml(getString(R.string.dashPowerSaveWarning)) + "\""
        } else if (lowBattery) {
            "\"battery_mode\"=\"" + Html.fromHtml(getString(R.string.dashLowBatteryWarning)) + "\""
        } else {
            "\"battery_mode\"=\"true\""
        }
    }

    /**
     * Starts as "false" and stays so without a model configuration. Trial and VITALITY_ACTIVE
     * customers keep false when an account manager exists. Otherwise the value is true unless the
     * active detector is TAG and Bluetooth scanning is unavailable.
     */
    private fun getBluetoothMode(): String {
        var bluetoothMode = "\"bluetoothEnabled\"=\"false\""
        if (model != null && model.configuration != null) {
            val accountManager: AccountManager? = model.accountManager
            if (accountManager != null) {
                val customerType = model.accountManager.customerType
                if (customerType != CustomerType.TRIAL && customerType != CustomerType.VITALITY_ACTIVE) {
                    bluetoothMode = "\"bluetoothEnabled\"=\"" +
                        !(model.configuration.activeDriveDetector == DriveDetectorType.TAG && !TagUtils.canBtScan(this)) +
                        "\""
                }
            } else {
                bluetoothMode = "\"bluetoothEnabled\"=\"" +
                    !(model.configuration.activeDriveDetector == DriveDetectorType.TAG && !TagUtils.canBtScan(this)) +
                    "\""
            }
        }
        return bluetoothMode
    }

    private fun getGPSMode(): String {
        // Location counts as granted only when coarse and fine are both granted, and, from Android
        // Q, background location as well.
        var hasLocationPermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            hasLocationPermission = false
        }
        val hasActivityRecognition: Boolean
        // Activity recognition is a runtime permission only from Android Q, so earlier versions
        // treat it as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasActivityRecognition = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                hasLocationPermission = false
            }
        } else {
            hasActivityRecognition = true
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        var networkEnabled = true
        var gpsEnabled = true
        if (locationManager != null) {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
        var locationMode = "\"location\"=\"true\""
        // The foreground check comes after the permission and provider queries, but in the
        // background the result is always "true".
        if (!isForeground()) {
            return "\"location\"=\"true\""
        }
        // Only the first failing check is reported, in this order: activity recognition, location
        // permission, GPS provider, network provider.
        if (!hasActivityRecognition) {
            locationMode = "\"location\"=\"" + Html.fromHtml(getString(R.string.dashActivityRecognitionWarning)) + "\""
        } else if (!hasLocationPermission) {
            locationMode = "\"location\"=\"" + Html.fromHtml(getString(R.string.dashGpsPermissionWarning)) + "\""
        } else if (!gpsEnabled) {
            locationMode = "\"location\"=\"" + Html.fromHtml(getString(R.string.dashLocationWarning)) + "\""
        } else if (!networkEnabled) {
            locationMode = "\"location\"=\"" + Html.fromHtml(getString(R.string.dashNetLocWarning)) + "\""
        }
        return locationMode
    }

    private fun getNotificationMode(): String {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return "\"notificationEnabled\"=\"" + notificationManager.areNotificationsEnabled() + "\""
    }

    /**
     * Asks Firebase Messaging for the current token asynchronously. If the request fails it only
     * logs. When the token differs from the one cached in SPService, it sends the token to the
     * device settings manager and updates the cache, so repeated resumes do not resend an
     * unchanged token.
     */
    private fun setFirebaseId() {
        val cachedFirebaseToken = spService.getCachedFirebaseToken()
        var currentToken: String? = null
        var src = "prf"
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                CLog.w(TAG, "setFirebaseId: none found")
                return@addOnCompleteListener
            }
            currentToken = task.result
            CLog.v(TAG, "setFirebaseId " + src + " " + StringUtils.getShortenedString(currentToken))
            if (cachedFirebaseToken != currentToken) {
                model.deviceSettingsManager.setFirebaseId(currentToken)
                spService.setCachedFirebaseToken(currentToken)
            }
        }
    }

    /**
     * Restarts the model in lifecycle order (stop, destroy, create, start, resume) so it
     * reinitialises for the new user. It then reloads the profile, drive info, trips and trip
     * labels. Vehicles come from the network when it is available and from the locally stored
     * linked vehicles otherwise.
     */
    private fun updateDataForAuthorizedUser() {
        model.onStop()
        model.onDestroy()
        model.onCreate(null)
        model.onStart()
        model.onResume()
        model.accountManager.loadProfile()
        TripManager.get().updateDrivesInfo(null)
        val tripManager = model.tripManager
        val delay = Delay.OK
        tripManager.pullTripList(delay, null)
        model.tripManager.pullTripLabels(delay, null)
        if (model.isNetworkAvailable()) {
            model.vehicleTagsManager.pullVehicles(Delay.NONE, null)
        } else {
            model.vehicleTagsManager.loadLinkedVehicles()
        }
    }

    /**
     * Shows the rate-app dialog whenever a local "RateApp" broadcast arrives while the receiver is
     * registered, between onStart and onStop.
     */
    private val rateAppReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragmentDialog = RateAppFragmentDialog()
            fragmentDialog.show(supportFragmentManager, "RateApp")
        }
    }

    /**
     * Turns impact broadcasts into notifications. Empty payloads and impact IDs already in
     * shownCrashes are ignored. A missing intensity counts as 1, and a remote ia_popup_level of 0
     * disables the notification. For example, with a level of 3, an impact of intensity 2 is
     * recorded and notified, while intensity 4 is skipped and not recorded, so a later broadcast
     * for it is checked again.
     */
    private val impactReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("com.talvario.extra.EXTRA_IMPACT_JSON")) {
                val crashInfoJson = intent.getStringExtra("com.talvario.extra.EXTRA_IMPACT_JSON")
                if (TextUtils.isEmpty(crashInfoJson)) {
                    return
                }
                val gson = GsonHelper.getGson()
                val crashInfo: CrashInfo? = gson.fromJson(crashInfoJson, CrashInfo::class.java)
                if (crashInfo != null && crashInfo.impactID !in shownCrashes) {
                    val maxImpactLevel = mFirebaseRemoteConfig.getLong("ia_popup_level")
                    val intensity = if (crashInfo.intensity == null) 1 else crashInfo.intensity
                    if (maxImpactLevel != 0L && intensity!! <= maxImpactLevel) {
                        // The ID is persisted before the notification is shown, so a failure while
                        // showing it does not lead to a repeat notification.
                        shownCrashes.add(crashInfo.impactID)
                        spService.setShownCrashes(shownCrashes)
                        getNotificationUtils().showNotification(vdApi, this@DwApp, crashInfo)
                    }
                }
            }
        }
    }

    /**
     * Bus handlers registered in onStart and unregistered in onStop. Events posted while the
     * activity is stopped are not delivered to this instance.
     */
    inner class Subscriber {
        @Subscribe
        fun onNewVersionAvailable(version: ComparableVersion) {
            CLog.i(TAG, "onNewVersionAvailable $version")
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(activity, DwNotificationHelper.DW_NOTIFICATION_CHANNEL)
                    .setSmallIcon(R.drawable.noti_bar_lollipop)
                    .setContentTitle(getString(R.string.update_title))
            val message: String = String.format(
                getString(R.string.update_to),
                getString(R.string.app_name), version
            )
            builder.setContentText(message)
            val appPackageName: String = packageName
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            builder.setContentIntent(PendingIntent.getActivity(activity, 0, marketIntent, PendingIntent.FLAG_UPDATE_CURRENT))
            val nm: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(UPDATE_NOTIFICATION, builder.build())
        }

        @Subscribe
        fun onGetStartedClearData(data: GroupManager.GetStartedClearData?) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(PREF_IN_APP_JUST_LOG_IN, true)
            editor.apply()
        }

        @Subscribe
        fun onVehicleClearData(data: GroupManager.VehicleClearData?) {
            val editor = sharedPreferences.edit()
            editor.putString("vehicle_type", getString(R.string.tripListAllVehicles))
            editor.apply()
        }

        @Subscribe
        fun clearDao(data: GroupManager.DaoClearData?) {
            RxJavaPlugins
                .onAssembly(
                    ObservableCreate(
                        ObservableOnSubscribe<Any> {
                            appDatabase
                                .clearAllTables()
                        }
                    )
                )
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        @Subscribe
        fun onVehiclesResponse(response: Vehicles) {
            CLog.v(TAG, "onVehiclesResponse $response")
            if (response.isSuccess) {
                if (response.vehicles == null || response.vehicles!!.size == 0) {
                    vehicles = ArrayList()
                } else {
                    vehicles = response.vehicles
                }
                val cVehs = ArrayList<Vehicle>()
                if (response.vehicles != null) {
                    cVehs.addAll(response.vehicles!!)
                }
                TripManager.get().updateVehicles(cVehs)
            }
        }

        @Subscribe
        fun onProfileChanged(profile: Profile?) {
            if (profile != null) {
                mProfile = profile
                spService.setShortUserId(profile.shortUserId)
                FirebaseCrashlytics.getInstance().setUserId(profile.shortUserId.toString())
            }
        }

        @Subscribe
        fun onTripListChanged(trips: TripList) {
            CLog.v(TAG, "onTripListChanged")
            if (supportFragmentManager.findFragmentByTag("TabFragment") is TabFragment) {
                val fragment = supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment?
                fragment!!.updateTrips(trips)
            } else {
                val adapter = tripAdapter
                if (adapter != null) {
                    adapter.clear()
                    adapter.refresh()
                    adapter.notifyDataSetChanged()
                }
            }
        }

        @Subscribe
        fun onAuthStateChange(msg: AuthStateChange) {
            CLog.v(TAG, "onAuthStateChange $msg")
            when (msg) {
                AuthStateChange.AUTHENTICATED -> {
                    if (!isAuthenticated) {
                        // Login flow: force a dashboard refresh, set the units and notification
                        // defaults, upsert the push token, hide the keyboard and reload the user's
                        // data. It then fetches the user configuration. The first fragment is
                        // shown only after that fetch succeeds, and a failure shows only a toast.
                        DashboardFragment.FORCE_REFRESH = true
                        isAuthenticated = true
                        setDefaultIsMilesPreferred()
                        val deviceSettingsManager = model.deviceSettingsManager
                        deviceSettingsManager.setNotifyOnNewResults(
                            resources.getBoolean(R.bool.notifyOnNewResultsDefault)
                        )
                        if (resources.getBoolean(R.bool.shouldUpsertFcmToken)) {
                            setFirebaseId()
                        }
                        hideSoftKeyboard()
                        updateDataForAuthorizedUser()
                        DwApplication.mClientConfigManager
                            .getProvider(ConfigType.USER_CONFIG)
                            .fetchConfiguration({ configuration ->
                                DwApplication.mClientConfigManager.setActiveConfiguration(configuration)
                                DwApplication.mClientConfigManager.scheduleFetch()
                                showFirstFragment()
                            }, { e ->
                                CLog.e(TAG, "Failed to obtain user ui config after login", e)
                                Toast.makeText(
                                    this@DwApp,
                                    getString(R.string.config_error_notification),
                                    Toast.LENGTH_LONG
                                ).show()
                            })
                    }
                }
                AuthStateChange.DEREGISTERED -> if (isAuthenticated) {
                    // Logout flow: clear the dark-mode state, all AppPrefs and the image cache.
                    // The company configuration is then fetched once now and also scheduled for
                    // later fetches. The success or failure callback picks the next screen.
                    isAuthenticated = false
                    mDarkModeManager.onDeauthorized()
                    AppPrefs.get().edit().clear().apply()
                    clearImageCache()
                    // always fetch company config
                    DwApplication.mClientConfigManager
                        .getProvider(ConfigType.REMOTE_COMPANY_CONFIG)
                        .fetchConfiguration({ configuration ->
                            onLogoutFetchConfigSuccess(configuration)
                        }, { e ->
                            onLogoutFetchConfigFailure(e)
                        })
                    DwApplication.mClientConfigManager.scheduleFetch(ConfigType.REMOTE_COMPANY_CONFIG)
                }
                else -> {
                }
            }
        }

        @Subscribe
        fun onRegisterResponse(response: RegisterResponse<Profile>) {
            CLog.v(TAG, "Dark onRegisterResponse $response")
            if (response.isSuccess) {
                mProfile = response.profile
                mDarkModeManager.onAuthorized(response.profile)
                val prefs = AppPrefs.get()
                prefs.edit().putString("chosen_vehicle", getString(R.string.tripListAllVehicles)).apply()
                if (response.profile != null) {
                    FirebaseCrashlytics.getInstance().setUserId(response.profile.shortUserId.toString())
                }
            }
        }

        @Subscribe
        fun onAuthPinResponse(response: AuthPinResponse<Profile>) {
            CLog.v(TAG, "Dark onAuthPinResponse $response")
            if (response.isSuccess) {
                mProfile = response.profile
                mDarkModeManager.onAuthorized(response.profile)
                val prefs = AppPrefs.get()
                prefs.edit().putString("chosen_vehicle", getString(R.string.tripListAllVehicles)).apply()
                if (response.profile != null) {
                    FirebaseCrashlytics.getInstance().setUserId(response.profile.shortUserId.toString())
                }
            }
        }
    }

    /**
     * Receives power-button panic alert states, subscribed in onCreate. A PENDING state starts the
     * countdown only when no countdown dialog already exists, so repeated PENDING events do not
     * stack dialogs.
     */
    private val mObserver: Observer<PanicAlertStatus> = object : Observer<PanicAlertStatus> {
        override fun onSubscribe(d: Disposable) {
            // The subscription is kept so onDestroy can dispose it and stop alerts reaching a
            // destroyed activity.
            mSubscription = d
        }

        override fun onNext(status: PanicAlertStatus) {
            if (status.state === PanicAlertStatus.State.PENDING && timerPanicDialogFragment == null) {
                showPanicDialog()
            }
        }

        override fun onError(e: Throwable) {
            CLog.e(TAG, "PanicAlertStatus Error", e)
        }

        override fun onComplete() {
            CLog.i(TAG, "PanicAlertStatus Complete")
        }
    }

    /**
     * Sets disk caching of all image data as the default for Glide requests made through this
     * activity's request manager, including those in fillBadge.
     */
    private fun setupGlide() {
        val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
        Glide.with(this)
            .applyDefaultRequestOptions(options)
    }

    // scrapes the store page for the latest published version and offers an update when it is newer
    private val lastVersion: Unit
        get() {
            val source = Observable.fromCallable(Callable {
                try {
                    val connection = Jsoup.connect(getString(R.string.playStoreURL, "com.example.drivingapp"))
                    connection.timeout(30000)
                    val elements = connection.get()
                        .select("div.hAyfc:nth-child(4)>span:nth-child(2) > div:nth-child(1)>span:nth-child(1)")
                    elements.filterNotNull().first().text()
                } catch (e: Exception) {
                    ""
                }
            })
            updateVersionDisposable = source
                .map { latestVersion: String ->
                    if (latestVersion.isEmpty()) {
                        return@map emptyList<Any>()
                    }
                    val pattern = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)\\.?(\\d*)")
                    val matcherLocalVersion = pattern.matcher("v2.2.43-prod")
                    val matcherServerVersion = pattern.matcher(latestVersion)
                    matcherLocalVersion.find()
                    matcherServerVersion.find()
                    for (i in 1 until matcherServerVersion.groupCount()) {
                        val localPart = matcherLocalVersion.group(i).toFloat()
                        val serverPart = matcherServerVersion.group(i).toFloat()
                        if (localPart < serverPart) {
                            updateAlertDialog()
                        } else if (localPart > serverPart) {
                            return@map emptyList<Any>()
                        }
                    }
                    emptyList<Any>()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { CLog.e(TAG, "Failed to get last version from Google Play") })
        }

    /**
     * Copies the two remote-config switches into the companion flags that updateAlertDialog reads.
     */
    private fun updateLocalVariables() {
        UPDATE_DIALOG_ACTIVE = mFirebaseRemoteConfig.getBoolean("show_update_dialog")
        DIALOG_CANCELLABLE = mFirebaseRemoteConfig.getBoolean("update_dialog_cancellable")
    }

    /**
     * Builds the update dialog whose positive button opens the store page. The dialog is decided
     * only after a successful remote-config fetch, which sets whether it gets a cancel button or
     * is non-cancelable. It is shown only when both the remote switch and the
     * update_dialog_enabled resource allow it, and a failed fetch shows nothing.
     */
    private fun updateAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(R.string.update_available_message)
        builder.setPositiveButton(R.string.update_now,
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)
                    )
                )
                dialog.dismiss()
            }
        )
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                updateLocalVariables()
                if (DIALOG_CANCELLABLE) {
                    builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int -> dialog.cancel() }
                } else {
                    builder.setCancelable(false)
                }
                if (UPDATE_DIALOG_ACTIVE && resources.getBoolean(R.bool.update_dialog_enabled)) {
                    builder.show()
                }
            }
        }
    }

    /**
     * A one-off thread, started from onCreate, that migrates the miles preference off the main
     * thread.
     */
    inner class OnCreateRunnable : Thread() {
        override fun run() {
            handleIsMilesPreferredOnUpgrade()
        }
    }

    companion object {
        /**
         * Attaches device state to a bug report as a brace-wrapped list of key="value" pairs, for
         * example {"shortUserId"="12", "bluetoothEnabled"="true", "battery_mode"="true",
         * "notificationEnabled"="false", "location"="true"}. It reads app.mProfile, so a profile
         * must already be set.
         */
        @JvmStatic
        fun onCreateReport(app: DwApp, report: Report) {
            report.setUserData(
                "{\"shortUserId\"=\"" + app.mProfile.shortUserId + "\", " + app.getBluetoothMode() + ", " +
                    app.getBatteryMode() + ", " + app.getNotificationMode() + ", " + app.getGPSMode() + "}"
            )
        }
        /**
         * Default rating thresholds. onCreate replaces all three with values read from resources.
         */
        @JvmField
        var RATING_HIGH = 5f
        @JvmField
        var RATING_MEDIUM = 2f
        @JvmField
        var RATING_LOW = 1f
        /**
         * Filled from remote config by updateLocalVariables before updateAlertDialog reads them.
         */
        var DIALOG_CANCELLABLE = false
        var UPDATE_DIALOG_ACTIVE = false
        const val FB_CONNECT = "FBCONNECT"
        const val PREF_USER_SET_EMAIL = "PREF_USER_SET_EMAIL"
        const val APP_OPEN_COUNT = "APP_OPEN_COUNT"
        const val PREF_PROMO_CLICKED = "PREF_PROMO_CLICKED"
        const val USER_ENTERED_LOCATION = "USER_ENTERED_LOCATION"
        const val TAG = "DwApp"
        /**
         * Reset to false in every onPause.
         */
        @JvmField
        var SKIP_ENABLE_TAG_PROMPT = false
        const val PREF_IN_APP_JUST_LOG_IN = "PREF_IN_APP_JUST_LOG_IN"
        const val SUPPRESS_ENABLE_TAG_PROMPT = "ENABLE_TAG_SKIPPED"
        /**
         * Set in onCreate. Only this class can assign it, and it points to the most recently
         * created instance.
         */
        lateinit var app: DwApp
            private set
    }
}
