/*
 * Base activity that shows one fragment at a time in a single container, routes navigation
 * requests by tag, keeps a location-services client connected while started, and renders drive
 * route thumbnails on an off-screen map. A thumbnail request is answered from an LRU cache, or
 * queued for a background worker. The worker posts the drawing to the UI thread through the
 * handler and waits on a latch until the snapshot callback caches the bitmap and emits it to the
 * request's observer. onCreate must run first, since it creates the handler, the hidden map and
 * the worker. Between onStart and onStop the activity is registered on the event bus, which
 * carries error-dialog dismissals back to reset the resolving flag.
 */
package com.talvario.drivewell.app

import android.app.AlertDialog
import com.squareup.otto.Subscribe
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talvario.drivewell.R
import com.talvario.drivewell.types.groups.Drive
import com.talvario.sdk.CLog
import com.talvario.sdk.MapDataReader
import com.talvario.sdk.Model
import com.talvario.sdk.NotificationHelper
import com.talvario.sdk.UserManager
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.DateTimePosition
import com.talvario.sdk.types.Device
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.util.CMTUncaughtExceptionHandler
import com.talvario.sdk.util.Sp
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the notification helper, the fragment factory used by the tag router, and the
 * handler for tags prefixed TARGET_VIEW_.
 */
abstract class TabActivity : Hilt_TabActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Connection state of the location-services client. It starts as CONNECTING and is then set
     * only by the three client callbacks.
     */
    enum class GooglePlayServicesState {
        CONNECTING,
        CONNECTED,
        SUSPENDED,
        FAILED
    }

    var mToolbar: Toolbar? = null
    var mUserManager: UserManager? = null

    /**
     * Created in onCreate; both the static map worker and the retry path in requestStaticMap
     * dereference it with !!, so they must not run before onCreate.
     */
    var mHandler: Handler? = null
    /**
     * Both titles are set to the activity title in onCreate; after that, only setAppTitle changes
     * the app title.
     */
    private var mAppTitle: CharSequence? = null
    private var mFragmentTitle: CharSequence? = null

    /**
     * The fragment most recently committed by one of the showFragment(tag, fragment, ...)
     * overloads; cleared in onDestroy.
     */
    protected var mCurrentFragment: Fragment? = null

    var mNotificationHelper: NotificationHelper? = null
    /**
     * Called once from onCreate; its result is kept in mNotificationHelper and returned by the
     * no-argument getter.
     */
    abstract fun getNotificationHelper(context: Context): NotificationHelper

    /**
     * Called by the tag router for tags that start with TARGET_VIEW_; the router ignores the
     * returned value.
     */
    abstract fun showTargetView(tag: String): Boolean

    /**
     * Set from an intent extra in handleIntent and consumed once by showFirstFragment, which
     * resets it to null.
     */
    var mWarpToFragment: String? = null
    /**
     * When non-null, it becomes the arguments of the warp target pushed above the tab fragment,
     * then it is cleared so it applies only once.
     */
    var mWrapToFragmentBundle: Bundle? = null
    /**
     * When true, the warp target is shown directly with an FBCONNECT flag instead of going through
     * tab routing; nothing in this class resets it.
     */
    var showFBLoginDialog = false

    /**
     * Guards register and unregister so that each happens only once per start/stop cycle.
     */
    var mIsBusRegistered = false
    /**
     * True between onResume and onPause; showFirstFragment does nothing while it is false.
     */
    private var mIsForeground = false

    // Google Play services client and its error dialog
    var mGpClient: GoogleApiClient? = null
    /**
     * Kept so that onConnected can dismiss the error dialog once the client connects.
     */
    var mGpsDialogFragment: ErrorDialogFragment? = null

    /**
     * True while a resolution activity or the error dialog is pending, so repeated connection
     * failures do not stack prompts; the bus handler for dialog dismissal clears it.
     */
    var mGpResolvingError = false
    var mGooglePlayServicesState = GooglePlayServicesState.CONNECTING

    // Static map requests are handled by a single background thread,
    // but every request needs the UI thread to draw and snapshot the hidden map.
    private val mStaticMapQueue = LinkedBlockingQueue<MapRequest>()
    /**
     * No sizeOf override is given, so each bitmap counts as one unit: at most 20 thumbnails, keyed
     * by drive id, with the least recently used entry evicted first.
     */
    var mCache = LruCache<String, Bitmap>(STATIC_MAP_CACHE_SIZE_ITEMS)
    var mStaticMapThread: Thread? = null

    /**
     * Assigned only after the off-screen map first finishes loading; requestStaticMap queues work
     * only once this is non-null.
     */
    var mHiddenMapForStatic: GoogleMap? = null
    var mMapView: MapView? = null
    private val mBackstackListener: CmtOnBackStackChangedListener = CmtOnBackStackChangedListener()

    /**
     * Serial number of the current user, found by reflection: Process.myUserHandle() and then the
     * user service's getSerialNumberForUser. Example: a serial of 0 gives "0".
     */
    private val userSerial: String
        get() {
            // An empty string is the fallback both when the service is missing and when any
            // reflective step fails.
            val um = getSystemService(Context.USER_SERVICE) ?: return ""
            try {
                // A static method is invoked here, so the receiver argument passed to invoke is
                // ignored.
                val myUserHandle = android.os.Process::class.java.getMethod("myUserHandle")
                    .invoke(android.os.Process::class.java)
                // The parameter type is taken from the runtime class of the handle, so the lookup
                // matches the concrete handle class.
                val sn = um.javaClass.getMethod("getSerialNumberForUser", myUserHandle.javaClass)
                    .invoke(um, myUserHandle) as Long?
                if (sn != null) {
                    return sn.toString()
                }
            } catch (e: NoSuchMethodException) {
            } catch (e: IllegalArgumentException) {
            } catch (e: InvocationTargetException) {
            } catch (e: IllegalAccessException) {
            }

            return ""
        }

    fun huaweiProtectedApps() {
        try {
            // Starts the system manager's protect screen through a shell command for the current
            // user; the --user value comes from userSerial and can be empty. An IOException from
            // exec is ignored.
            val cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity --user $userSerial"
            Runtime.getRuntime().exec(cmd)
        } catch (e: IOException) {
        }
    }

    /**
     * True when at least one activity resolves the intent with the default category; used to
     * decide whether the protect screen exists on this device.
     */
    private fun isCallable(intent: Intent): Boolean {
        val list = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.size > 0
    }

    /**
     * The error code goes into the fragment arguments rather than a field, so the dialog can be
     * rebuilt from them when the fragment is recreated.
     */
    private fun showErrorDialog(errorCode: Int) {
        // Create a fragment for the error dialog
        mGpsDialogFragment = ErrorDialogFragment()

        // Pass the error that should be displayed
        val args = Bundle()
        args.putInt(GP_DIALOG_ERROR, errorCode)
        mGpsDialogFragment?.arguments = args
        mGpsDialogFragment?.show(supportFragmentManager, "errordialog")
    }

    /**
     * Shows the Play services error dialog for the code in its arguments. When dismissed, it posts
     * itself on the bus; onDialogDismissed receives the post only while the activity is
     * registered, between onStart and onStop.
     */
    class ErrorDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Requires the arguments set by showErrorDialog; an instance created without them
            // throws here.
            val errorCode = arguments!!.getInt(GP_DIALOG_ERROR)
            // The dialog's result arrives under the same request code used for
            // startResolutionForResult. The !! requires the library to return a dialog for this
            // code.
            return GoogleApiAvailability.getInstance().getErrorDialog(activity!!, errorCode, GP_REQUEST_RESOLVE_ERROR, null /*OnCancelListener*/)!!
        }

        override fun onDismiss(dialog: DialogInterface) {
            BusProvider.getInstance().post(this)
        }
    }

    /**
     * Runs on every onCreate. It returns at once when the skip preference is set, and sets that
     * preference for good when the protect screen cannot be resolved on this device.
     */
    private fun showHuaweiAlert() {
        if (AppPrefs.get().getBoolean("SKIP_PROTECTED_APP_MESSAGE", false)) return
        val prefs = AppPrefs.get()
        val editor = prefs.edit()
        val config = Intent()
        config.setClassName(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.optimize.process.ProtectActivity"
        )
        if (!isCallable(config)) {
            //if we don't find a class to handle this, stop prompting in the future
            editor.putBoolean("SKIP_PROTECTED_APP_MESSAGE", true)
            editor.apply()
            return
        }

        val dialogView = View.inflate(this, R.layout.checkbox, null)
        val cb = dialogView.findViewById<CheckBox>(R.id.checkbox)
        cb.setText(R.string.huawei_prompt_checkbox_text)
        // Every toggle writes the current state, so unchecking the box turns the prompt back on
        // for later launches.
        cb.setOnCheckedChangeListener { _, isChecked ->
            editor.putBoolean("SKIP_PROTECTED_APP_MESSAGE", isChecked)
            editor.apply()
        }
        val alertDialog = AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.huawei_protected_apps)
            .setMessage(String.format(getString(R.string.huawei_protected_required),getString(R.string.app_name)))
            .setView(dialogView)
            .setPositiveButton(
                getString(R.string.protected_apps)
            ) { _, _ -> huaweiProtectedApps() }
            .setNegativeButton(android.R.string.cancel, null)

        alertDialog.show()
    }

    /**
     * Replaces any existing worker by interrupting it first. The worker serves one request at a
     * time: it blocks on the queue, draws on the UI thread, then waits for the snapshot or the
     * timeout before taking the next request.
     */
    private fun startStaticMapThread(): Thread {
        mStaticMapThread?.let {
            it.interrupt()
        }

        mStaticMapThread = object : Thread() {
            override fun run() {
                while (true) {
                    try {
                        // Blocks until a request arrives; an interrupt here ends the loop through
                        // the outer catch.
                        val request = mStaticMapQueue.take()

                        val resultHandler = request.getResultObserver()

                        // Minimal disposable that only records whether it was disposed
                        val disposable: Disposable = object : Disposable {
                            var _disposed: Boolean = false
                            override fun dispose() {
                                _disposed = true
                            }

                            override fun isDisposed(): Boolean  = _disposed
                        }
                        // onSubscribe is called on the worker thread before any emission, so the
                        // observer always sees it first.
                        resultHandler.onSubscribe(disposable)

                        val TAG = request.getTag()
                        val driveId = request.getDriveId()

                        try {
                            val startLatLng = LatLng(request.getStart().lat.toDouble(), request.getStart().lon.toDouble())
                            val endLatLng = LatLng(request.getEnd().lat.toDouble(), request.getEnd().lon.toDouble())
                            CLog.d(TAG, "Seeking static map for drive id: $driveId")

                            // For trip summaries this reads stored points and can throw. Any
                            // throw, like an empty list (LatLngBounds.Builder.build throws when no
                            // point was included), is caught below and reported through onError.
                            val waypoints = request.getWaypoints()
                            val boundsBuilder = LatLngBounds.Builder()
                            val lineOptions = PolylineOptions()
                            lineOptions.color(resources.getColor(R.color.app_black))
                            lineOptions.width(2f)
                            // The bounds come only from the waypoints, so start and end markers
                            // lie inside the frame only when they are on the route.
                            for (wp in waypoints) {
                                val ll = LatLng(wp.lat, wp.lng)
                                boundsBuilder.include(ll)
                                lineOptions.add(ll)
                            }
                            val latLngBounds = boundsBuilder.build()

                            // If this map request takes too long to respond, let the next one in line through.
                            val latch = CountDownLatch(1)

                            // Draw on the hidden map on the UI thread
                            getHandler()!!.post {
                                try {
                                    CLog.d(TAG, "Updating map for drive id: $driveId")
                                    // The hidden map is shared by every request; clearing removes
                                    // the previous drive's markers and line so each thumbnail
                                    // shows a single drive.
                                    mHiddenMapForStatic!!.clear()

                                    mHiddenMapForStatic!!.addMarker(
                                        MarkerOptions().position(startLatLng)
                                            .icon(getIcon(R.drawable.map_marker_start))
                                    )
                                    mHiddenMapForStatic!!.addMarker(
                                        MarkerOptions().position(endLatLng)
                                            .icon(getIcon(R.drawable.map_marker_end))
                                    )
                                    mHiddenMapForStatic!!.addPolyline(lineOptions)
                                    // Bounds with padding need a laid-out map; onCreate measures
                                    // and lays out the MapView at thumbnail size for this. A throw
                                    // here is caught by the block's outer handler.
                                    mHiddenMapForStatic!!.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, STATIC_MAP_PADDING_PX))

                                    // GoogleMap holds one loaded callback, so this replaces both
                                    // the one set in onCreate and any left by an earlier request
                                    // that timed out.
                                    mHiddenMapForStatic!!.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                                        override fun onMapLoaded() {
                                            val callback: GoogleMap.SnapshotReadyCallback = object : GoogleMap.SnapshotReadyCallback {
                                                override fun onSnapshotReady(bitmap: Bitmap?) {
                                                    try {
                                                        // A null snapshot is turned into an error for the
                                                        // observer, unless it has disposed.
                                                        if (bitmap == null) {
                                                            if (true != disposable.isDisposed()) {
                                                                resultHandler.onError(
                                                                    NullPointerException("Error getting map thumbnail for drive id: $driveId")
                                                                )
                                                            }
                                                        } else {
                                                            CLog.d(TAG, "New snapshot for drive id: $driveId")

                                                            // Cache the snapshot
                                                            mCache.put(driveId, bitmap)

                                                            // Only send if still subscribed
                                                            if (true != disposable.isDisposed()) {
                                                                resultHandler.onNext(bitmap)
                                                                resultHandler.onComplete()
                                                            }
                                                        }
                                                    } catch (th: Throwable) {
                                                        try {
                                                            if (true != disposable.isDisposed()) {
                                                                try {
                                                                    resultHandler.onError(th)
                                                                } catch (e2: Error) {
                                                                    CLog.e(
                                                                        TAG,
                                                                        "Error calling onError for drive id: $driveId",
                                                                        th
                                                                    )
                                                                }
                                                            } else {
                                                                CLog.e(TAG, "Error applying snapshot for drive id: $driveId", th)
                                                            }
                                                        } catch (e3: Throwable) {
                                                            // The latch is released before rethrowing, so the
                                                            // worker is not held until the timeout.
                                                            latch.countDown()
                                                            throw e3
                                                        }
                                                    }

                                                    // Normal release, reached after both success and
                                                    // handled failures.
                                                    latch.countDown()
                                                }
                                            }
                                            // Passing null lets the library allocate the snapshot
                                            // bitmap.
                                            mHiddenMapForStatic!!.snapshot(
                                                callback,
                                                null
                                            )
                                        }
                                    })
                                } catch (e: Throwable) {
                                    // A failure while drawing releases the latch first, then
                                    // reports to the observer on the UI thread.
                                    CLog.e(TAG, "Error getting snapshot for drive id: $driveId", e)
                                    latch.countDown()
                                    if (true != disposable.isDisposed()) resultHandler.onError(e)
                                }
                            }

                            // Wait a given time for the map to process and send the image
                            latch.await(
                                STATIC_MAP_PROCESS_TIMEOUT_MS.toLong(),
                                TimeUnit.MILLISECONDS
                            )
                        } catch (e: InterruptedException) {
                            // An interrupt while drawing or waiting ends the worker, as onDestroy
                            // and a restart do.
                            break
                        } catch (e: Throwable) {
                            // Failures while preparing the request, on the worker thread, reach
                            // the observer here, such as missing stored points or empty bounds.
                            CLog.w(TAG, "Error retrieving static map for drive id: $driveId: \n$e")
                            if (true != disposable.isDisposed()) resultHandler.onError(e)
                        }
                    } catch (err: InterruptedException) {
                        break
                    }
                }
                CLog.i(TAG, "Exiting static map thread")
            }
        }.apply { isDaemon = true }
        mStaticMapThread!!.start()
        return mStaticMapThread!!
    }

    /**
     * Wrapping the base context sends view inflation through the ViewPump interceptors, including
     * the font interceptor installed by setAppFont.
     */
    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            ViewPumpContextWrapper.wrap(
                newBase
            )
        )
    }

    fun clearImageCache() {
        // A target size of -1 evicts every entry, since LruCache trims until the size is at most
        // the target.
        mCache.trimToSize(-1)
    }

    fun getAppTitle(): CharSequence? {
        return mAppTitle
    }

    /**
     * Null when the drive was never rendered or its bitmap has been evicted.
     */
    fun getCachedImage(driveId: String): Bitmap? {
        return mCache[driveId]
    }

    fun getFragmentTitle(): CharSequence? {
        return mFragmentTitle
    }

    fun getHandler(): Handler? {
        return mHandler
    }

    /**
     * When the resource flag is set, the drawable is drawn at its intrinsic size onto an ARGB
     * bitmap and wrapped; otherwise the resource is handed to the library as is.
     */
    fun getIcon(resourceId: Int): BitmapDescriptor {
        if (resources.getBoolean(R.bool.useCustomIconFromBitmap)) {
            val drawable = ContextCompat.getDrawable(
                this,
                resourceId
            )!!
            val w: Int = drawable.intrinsicWidth
            val h: Int = drawable.intrinsicHeight
            val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bm)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bm)
        } else {
            return BitmapDescriptorFactory.fromResource(resourceId)
        }
    }

    fun getNotificationHelper(): NotificationHelper? {
        return mNotificationHelper
    }

    abstract fun getNewFragment(tag: String): Fragment

    /**
     * Position of the tag in the tab_fragment_tags array, or -1 if absent. For example, with the
     * array [A, B, C], the tag C gives 2.
     */
    fun getTabChildIndex(findFragment: String): Int {
        val tabTags = resources.getStringArray(R.array.tab_fragment_tags)
        for (i in tabTags.indices) {
            if (tabTags[i] == findFragment) {
                return i
            }
        }
        return -1
    }

    /**
     * Only records navigation extras; the warp target is applied later by showFirstFragment. The
     * MAIN action is only logged.
     */
    fun handleIntent(intent: Intent) {
        if (intent.getAction() != null) {
            if (Intent.ACTION_MAIN == intent.getAction()) {
                CLog.v(TAG, "handleIntent MAIN action")
            }
        }

        if (intent.hasExtra("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION")) {
            mWarpToFragment = intent.getStringExtra("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION")
            CLog.v(TAG, "set warpToFragment=$mWarpToFragment")
        }
        if (intent.hasExtra("com.talvario.drivewell.NOTIFICATION_OPEN_FB_DIALOG")) {
            // Only a present extra changes the flag, so an intent without it keeps the previous
            // value.
            showFBLoginDialog = intent.getBooleanExtra("com.talvario.drivewell.NOTIFICATION_OPEN_FB_DIALOG", false)
        }
    }

    /**
     * Splits the path at its last slash and lists that asset directory. For example,
     * "fonts/Custom.ttf" lists "fonts" and looks for "Custom.ttf"; a path without a slash lists
     * the assets root.
     */
    fun hasAsset(font: String): Boolean {
        return try {
            var prefix = ""
            var file = font
            if (file.contains("/")) {
                val finalSlash = file.lastIndexOf("/")
                prefix = file.substring(0, finalSlash)
                file = file.substring(finalSlash + 1)
            }
            val names = listOf(*resources.assets.list(prefix)!!)
            names.contains(file)
        } catch (e: IOException) {
            CLog.e(TAG, "Could not open assets folder")
            false
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    fun hideSoftKeyboard() {
        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (currentFocus != null) {
            im!!.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    fun isForeground(): Boolean {
        return mIsForeground
    }

    /**
     * With exactly one entry, a root tag finishes the activity, and any other single entry is left
     * in place. With zero entries, or more than one, the default back handling pops or finishes.
     */
    override fun onBackPressed() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        CLog.v(TAG, "onBackPressed count=$backStackCount")
        if (backStackCount == 1) {
            // Specifically handle single item in stack.
            val entry = supportFragmentManager.getBackStackEntryAt(0)
            val tag = entry.name
            if (tag != null) {
                if (tag == "TabFragment" || tag == "WelcomeFragment" || tag == "PermissionFragment" || tag == "TrialExpiredFragment" || tag == "LoginRequestPinFragment") {
                    finish()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Dismissing the error dialog posts it on the bus, which also clears mGpResolvingError through
     * onDialogDismissed.
     */
    override fun onConnected(dataBundle: Bundle?) {
        CLog.d(TAG, "PHONE_ONLY onConnected")
        mGpsDialogFragment?.let {
            it.dismiss()
        }
        mGooglePlayServicesState = GooglePlayServicesState.CONNECTED
    }

    /**
     * Marks the client FAILED, then prompts the user once at a time: either a resolution activity
     * under request code 1001, or the library's error dialog. A resolution intent that cannot be
     * sent triggers a reconnect.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        CLog.i(TAG, "PHONE_ONLY onConnectionFailed result=" + result.toString())
        mGooglePlayServicesState = GooglePlayServicesState.FAILED

        // Skip while a resolution is already in progress.
        if (mGpResolvingError) {
            return
        }
        if (result.hasResolution()) {
            try {
                mGpResolvingError = true
                result.startResolutionForResult(this, GP_REQUEST_RESOLVE_ERROR)
            } catch (e: IntentSender.SendIntentException) {
                // There was an error with the resolution intent. Try again.
                mGpClient!!.connect()
            }
        } else {
            // Show the Google Play services error dialog
            showErrorDialog(result.errorCode)
            mGpResolvingError = true
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        CLog.d(TAG, "PHONE_ONLY onConnectionSuspended")
        mGooglePlayServicesState = GooglePlayServicesState.SUSPENDED
    }

    /**
     * The order matters: preferences and the user manager come before views, the handler exists
     * before any map request can post to it, and the hidden map is created last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CMTUncaughtExceptionHandler.install()
        Sp.get(this)

        AppPrefs.get(this)
        mUserManager = UserManager.get(this)

        setContentView(R.layout.activity_tab)
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mHandler = Handler()

        // Initialize both titles to the activity title
        mFragmentTitle = title
        mAppTitle = mFragmentTitle
        // mModel lives in the companion object and is shared by every instance; showFirstFragment
        // dereferences it with !!.
        mModel = getModel()

        val intent = getIntent()
        if (intent != null) {
            CLog.d(TAG, "onCreate: has intent, data=" + intent.dataString)
            handleIntent(intent)
        } else {
            CLog.d(TAG, "onCreate: null intent")
        }

        mNotificationHelper = getNotificationHelper(this)

        // Built here but connected only in onStart and disconnected in onStop.
        mGpClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()

        // The listener finishes the activity whenever the back stack becomes empty, unless a
        // clearing pop is in progress.
        supportFragmentManager.addOnBackStackChangedListener(mBackstackListener)

        showHuaweiAlert()
        // The worker starts before the map is ready; until then requestStaticMap retries every
        // 2000 ms instead of queuing.
        startStaticMapThread()

        // Create the off-screen map used for static map snapshots
        val options = GoogleMapOptions()
        options.mapToolbarEnabled(false)
        options.compassEnabled(false)
        options.liteMode(true)
        mMapView = MapView(this, options)
        // In this class the MapView receives only onCreate and onDestroy from the activity
        // lifecycle.
        mMapView!!.onCreate(savedInstanceState)

        mMapView!!.getMapAsync { newMap ->
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val w = size.x
            val h: Int = this@TabActivity.resources.getDimensionPixelSize(R.dimen.static_map_thumbnail_height)

            // Lay out the hidden map at thumbnail size so snapshots can be taken
            mMapView!!.measure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
            )
            mMapView!!.layout(0, 0, w, h)
            // The map is only used for snapshots once it has loaded
            newMap.setOnMapLoadedCallback { mHiddenMapForStatic = newMap }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        CLog.v(TAG, "onDestroy")
        // Interrupting ends the worker loop; requests still in the queue are not delivered after
        // this.
        mStaticMapThread?.interrupt()
        mStaticMapThread = null
        mMapView?.onDestroy()
        mMapView = null
        mHiddenMapForStatic = null
        mGpClient = null
        mCurrentFragment = null
    }

    /**
     * Receives the dismissed error dialog from the bus and allows the next connection failure to
     * prompt again.
     */
    @Subscribe
    fun onDialogDismissed(dialog: ErrorDialogFragment?) {
        mGpResolvingError = false
    }

    /**
     * Called from onResume. The first fragment is chosen only when the back stack is empty, so
     * resuming keeps whatever is already shown.
     */
    fun onModelReady() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        CLog.v(TAG, "onModelReady backStackCount=$backStackCount")
        if (backStackCount == 0) {
            showFirstFragment()
        }
    }

    /**
     * The new warp target takes effect the next time showFirstFragment runs, which onModelReady
     * does only with an empty back stack.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CLog.d(TAG, "onNewIntent: intent = " + intent.dataString)
        CLog.d(TAG, "Intent received from custom URL scheme")
        handleIntent(intent)
    }

    /**
     * The toolbar's up button is treated exactly like the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {}
        }
        return false
    }

    open fun onPageSelected(position: Int, offset: Int) {}

    public override fun onPause() {
        super.onPause()
        CLog.v(TAG, "onPause")
        mIsForeground = false
    }

    /**
     * The foreground flag must be set before onModelReady, because showFirstFragment returns early
     * while it is false.
     */
    public override fun onResume() {
        super.onResume()
        mIsForeground = true
        window.setBackgroundDrawableResource(R.color.screen_background)
        onModelReady()
    }

    /**
     * In a fake environment the client is never connected, and onStop skips disconnecting for the
     * same reason.
     */
    public override fun onStart() {
        super.onStart()
        CLog.v(TAG, "onStart")
        if (!Device.isFakeEnvironment()) {
            mGpClient!!.connect()
        }
        if (!mIsBusRegistered) {
            val bus = BusProvider.getInstance()
            bus.register(this)
            mIsBusRegistered = true
        }
    }

    public override fun onStop() {
        super.onStop()
        CLog.v(TAG, "onStop")
        if (mIsBusRegistered) {
            val bus = BusProvider.getInstance()
            bus.unregister(this)
            mIsBusRegistered = false
        }
        if (!Device.isFakeEnvironment()) {
            mGpClient!!.disconnect()
        }
    }

    /**
     * An immediate pop with a null name and flag 1, the inclusive flag, removes every entry at
     * once; the clearing flag keeps the listener from finishing the activity. A non-immediate pop
     * removes only the top entry, later, and finishes the activity if that empties the stack.
     */
    open fun popBackStack(immediate: Boolean) {
        val fm: FragmentManager = supportFragmentManager
        if (immediate) {
            // Keeps the back stack listener from finishing the activity when the stack empties.
            mBackstackListener.setClearing(true)
            fm.popBackStackImmediate(null /* name */, 1)
        } else {
            fm.popBackStack()
        }
    }

    /**
     * Three outcomes: a cache hit is emitted directly on the calling thread; with the map and
     * worker ready, the request is queued; otherwise it is retried after 2000 ms unless the
     * activity is destroyed, in which case it is dropped.
     */
    @Synchronized
    fun requestStaticMap(request: MapRequest) {
        val cachedBitmap = getCachedImage(request.getDriveId())
        // For example, a second request for the same drive id, while it is still among the 20
        // cached thumbnails, never reaches the worker.
        if (cachedBitmap != null && request.getResultObserver() != null) {
            request.getResultObserver().onNext(cachedBitmap)
            request.getResultObserver().onComplete()
        } else if (null != mHiddenMapForStatic && null != mStaticMapThread) {
            try {
                // The queue is unbounded, so put does not block here.
                mStaticMapQueue.put(request)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        } else if (!isDestroyed) {
            // The hidden map is not ready yet, retry later
            getHandler()!!.postDelayed({ requestStaticMap(request) }, MAPVIEW_NOT_READY_RETRY_INTERVAL_MS.toLong())
        }
    }

    /**
     * Override the android font with a custom font.
     *
     * @param font  font path relative to assets folder
     */
    fun setAppFont(font: String) {
        // The font is installed only when the asset exists. ViewPump.init is global and affects
        // contexts wrapped after this call.
        if (hasAsset(font)) {
            val viewPump = ViewPump.builder().addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder().setDefaultFontPath(font).build()
                )
            ).build()
            ViewPump.init(
                viewPump
            )
        } else {
            CLog.w(TAG, "'$font' not found in assets folder, using default font")
        }
    }

    fun setAppTitle(title: CharSequence?) {
        mAppTitle = title
    }

    /**
     * Requires the support action bar installed from the toolbar in onCreate.
     */
    fun setDisplayHomeAsUpEnabled(show: Boolean) {
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(show)
    }

    fun setmIsForeground(isForeground: Boolean) {
        mIsForeground = isForeground
    }

    /**
     * Shares with a capture of the activity's root view, which is null when the capture fails.
     */
    fun share(selector: String?, text: String, subject: String?) {
        share(
            selector,
            text,
            subject,
            takeActivityScreenshot()
        )
    }

    /**
     * Shares plain text only; the greeting becomes the chooser title.
     */
    fun shareWithNoScreenshot(greeting: String?, text: String) {
        val sharingIntent = Intent()
        sharingIntent.type = "text/plain"
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(
            Intent.createChooser(
                sharingIntent,
                greeting
            )
        )
    }

    /**
     * Simple dialog with a title, a message and a single OK button.
     *
     * @param title title of the dialog (can be null)
     * @param messageRes resource id of message, resolved with the localized context
     * @param cancelable if dialog is cancelable on touch outside
     */
    fun showDialog(title: CharSequence?, messageRes: Int, cancelable: Boolean) {
        // The message text is resolved from the application's localized context rather than from
        // this activity.
        showDialog(title, DwApplication.getApplication().localizedContext.getText(messageRes), cancelable /*cancelable*/, false /*exit*/)
    }

    /**
     * The cancelable flag controls only touches outside the dialog. With exit set, OK also runs
     * onBackPressed, which may pop a fragment or finish the activity.
     */
    fun showDialog(title: CharSequence?, message: CharSequence?, cancelable: Boolean, exit: Boolean) {
        val builder = AlertDialog.Builder(this)
        if (title != null) builder.setTitle(title)
        builder.setMessage(message).setPositiveButton(
            R.string.OK
        ) { dialog: DialogInterface, i: Int -> if (exit) onBackPressed() }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.show()
    }

    fun showDialog(title: CharSequence?, message: Int, cancelable: Boolean, exit: Boolean) {
        showDialog(title, getText(message), cancelable, exit)
    }

    /**
     * A title id of zero or less means an untitled dialog; for example, showDialog(0, msg, true)
     * shows only the message.
     */
    fun showDialog(title: Int, message: Int, cancelable: Boolean) {
        val text = if (title > 0) getText(title) else null
        showDialog(text, message, cancelable, false)
    }

    fun showDialog(title: Int, message: Int, cancelable: Boolean, exit: Boolean) {
        val text = if (title > 0) getText(title) else null
        showDialog(text, message, cancelable, exit)
    }

    /**
     * Chooses the first screen. Unauthenticated users get the welcome screen; a pending warp
     * target is shown once; otherwise the tab fragment is shown. It does nothing while the
     * activity is in the background or finishing.
     */
    fun showFirstFragment() {
        CLog.v(TAG, "showFirstFragment")
        if (!mIsForeground) {
            CLog.w(TAG, "showFirstFragment but not foreground");
            return
        }
        if (isFinishing) {
            CLog.w(TAG, "showFirstFragment but isFinishing");
            return
        }
        if (!mModel!!.isAuthenticated) {
            CLog.w(TAG, "onResume userID is null")
            showFragment("WelcomeFragment")
        } else if (mWarpToFragment != null) {
            CLog.v(TAG, "warping to fragment $mWarpToFragment")
            if (showFBLoginDialog) {
                val bundle = Bundle()
                bundle.putBoolean("FBCONNECT", true)
                showFragment(mWarpToFragment!!, bundle)
            } else {
                // For example, a warp target found at index 2 of the tab tags opens the tab
                // fragment with TAB_INDEX_TO_SHOW set to 2.
                val tabIdx = getTabChildIndex(mWarpToFragment!!)
                if (tabIdx >= 0) {
                    // Show the tab directly, passing the index of the child tab.
                    val bundle = Bundle()
                    bundle.putInt("TAB_INDEX_TO_SHOW", tabIdx)
                    showFragment("TabFragment", bundle)
                } else {
                    // Start tab fragment and push the requested fragment on the stack.
                    showFragment("TabFragment")
                    if (mWrapToFragmentBundle == null) {
                        showFragment(mWarpToFragment!!)
                    } else {
                        showFragment(
                            mWarpToFragment!!,
                            mWrapToFragmentBundle
                        )
                        mWrapToFragmentBundle = null
                    }
                }
            }
            // Cleared after every warp branch, so later resumes show the normal first screen.
            mWarpToFragment = null
        } else {
            showFragment("TabFragment")
        }
    }

    /**
     * The Boolean singleInstance is passed on as the addToBackStack argument of the router
     * overload.
     */
    fun showFragment(tag: String, singleInstance: Boolean) {
        showFragment(tag, null as Bundle?, singleInstance)
    }

    open fun showFragment(tag: String) {
        showFragment(tag, null as Bundle?)
    }

    /**
     * Returns null only when looking up the content view throws; otherwise the result is whatever
     * the view capture returns.
     */
    fun takeActivityScreenshot(): Bitmap? {
        val rootView = try {
            findViewById<View>(android.R.id.content).rootView
        } catch (e: NullPointerException) {
            CLog.e(TAG, "Failed to capture screenshot: " + e.toString())
            return null
        }
        return takeViewScreenshot(
            rootView
        )
    }

    /**
     * Captures the given view, or the whole activity when no view is passed, before sharing.
     */
    fun share(selector: String?, text: String, subject: String?, view: View?) {
        val screenShotToShare = if (view == null) takeActivityScreenshot() else takeViewScreenshot(
            view
        )
        share(selector, text, subject, screenShotToShare)
    }

    /**
     * Adapts a Drive into a map request; its id is the cache key and its stored waypoints draw the
     * route.
     */
    @Synchronized
    fun requestStaticMap(resultHandler: Observer<Bitmap>, tag: String, drive: Drive) {
        requestStaticMap(object : MapRequest {
            override fun getResultObserver(): Observer<Bitmap> {
                return resultHandler
            }

            override fun getDriveId(): String {
                return drive.id
            }

            override fun getEnd(): DateTimePosition {
                return drive.end
            }

            override fun getStart(): DateTimePosition {
                return drive.start
            }

            override fun getTag(): String {
                return tag
            }

            override fun getWaypoints(): List<com.talvario.sdk.types.LatLng> {
                return drive.getWaypoints()
            }
        })
    }

    /**
     * Adapts a trip summary; the waypoints are read from stored scored or pending trip data when
     * the worker asks for them.
     */
    @Synchronized
    fun requestStaticMap(
        resultHandler: Observer<Bitmap>,
        tag: String,
        drive: ProcessedTripSummary
    ) {
        requestStaticMap(object : MapRequest {
            override fun getResultObserver(): Observer<Bitmap> {
                return resultHandler
            }

            override fun getDriveId(): String {
                return drive.driveId
            }

            override fun getEnd(): DateTimePosition {
                return drive.end
            }

            override fun getStart(): DateTimePosition {
                return drive.start
            }

            override fun getTag(): String {
                return tag
            }

            // Scored trip points take precedence; when neither a scored nor a pending trip exists,
            // an exception is thrown inside the worker, which reports it to the observer.
            override fun getWaypoints(): List<com.talvario.sdk.types.LatLng> {
                // First try the scored trip, then the pending one
                val reader: MapDataReader =
                    MapDataReader(this@TabActivity)
                // Runs on the worker thread, so these reader lookups stay off the UI thread.
                val scoredDrive = reader.getScoredDrive(drive.driveId)
                if (scoredDrive != null) {
                    return scoredDrive.points
                }
                val pendingDrive = reader.getPendingDrive(drive.driveId)
                if (pendingDrive == null) {
                    throw Throwable()
                }
                return pendingDrive!!.points
            }
        })
    }

    /**
     * Root tags clear the whole stack before replacing. Every fragment is added to the back stack,
     * and the commit allows state loss, so it still works after state has been saved.
     */
    fun showFragment(tag: String, fragment: Fragment?) {
        if (isFinishing) {
            CLog.w(TAG, "showFragment f but isFinishing")
            return
        }
        if (fragment == null) {
            CLog.e(TAG, "showFragment cannot show null fragment")
            return
        }
        val fm: FragmentManager = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (findViewById<View>(R.id.container) == null) {
            CLog.e(TAG, "Container is null.")
        }
        // Clearing pops everything with the listener's clearing flag set, so the empty stack does
        // not finish the activity; the new root entry is then added by this transaction.
        if ((tag == "TabFragment" || tag == "WelcomeFragment" || tag == "PermissionFragment"
                    || tag == "LoginRequestPinFragment") && fm.backStackEntryCount > 0) {
            popBackStack(true)
        }
        transaction.replace(R.id.container, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
        mCurrentFragment = fragment
        CLog.v(TAG, "showFragment $tag")
    }

    /**
     * Same as the overload above, but the caller decides whether to add a back stack entry. It
     * uses commit(), which throws if the activity has already saved its state.
     */
    fun showFragment(tag: String, fragment: Fragment?, addToBackStack: Boolean) {
        if (isFinishing) {
            CLog.w(TAG, "showFragment f but isFinishing")
            return
        }
        if (fragment == null) {
            CLog.e(TAG, "showFragment cannot show null fragment")
            return
        }
        val fm: FragmentManager = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (findViewById<View>(R.id.container) == null) {
            CLog.e(TAG, "Container is null.")
        }
        if ((tag == "TabFragment" || tag == "WelcomeFragment" || tag == "PermissionFragment"
                    || tag == "LoginRequestPinFragment") && fm.backStackEntryCount > 0) {
            popBackStack(true)
        }
        transaction.replace(R.id.container, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
        mCurrentFragment = fragment
        CLog.v(TAG, "showFragment $tag")
    }

    /**
     * Tag router. Target views go to the subclass. A tag already on the stack is popped back to. A
     * tab child selects its tab in an existing tab fragment. Anything else gets a new fragment,
     * with the bundle as its arguments.
     */
    fun showFragment(tag: String, savedInstanceState: Bundle?, addToBackStack: Boolean) {
        if (isFinishing) {
            CLog.w(TAG, "showFragment but isFinishing");
            return
        }
        if (tag.startsWith("TARGET_VIEW_")) {
            showTargetView(tag)
            CLog.v(TAG, "showed target view for tag $tag")
            return
        }
        val fm: FragmentManager = supportFragmentManager

        // See if our fragment is already on the backstack. If so then display it.
        val backStackCount = fm.backStackEntryCount
        for (i in 0 until backStackCount) {
            val name: String? = fm.getBackStackEntryAt(i).name
            CLog.d(TAG, "entry=$name")
            if (tag == name) {
                // Pops the entries above the match and leaves it on top. For example,
                // [TabFragment, A, B] with tag A becomes [TabFragment, A].
                fm.popBackStackImmediate(tag, 0 /* flags */)
                CLog.v(TAG, "popping to $tag")
                return
            }
        }

        // See if this is one of the tab child fragments. If so, display the tab.
        val tabIdx = getTabChildIndex(tag)
        if (tabIdx >= 0) {
            // Select the child tab on the existing tab fragment.
            val tab = supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment?
            if (tab != null) {
                tab.setSelectedTab(tabIdx)
                if (!tab.isVisible) {
                    // Pop the back stack back to the tab fragment.
                    fm.popBackStackImmediate("TabFragment", 0 /* flags */)
                }
                return
            }
        }

        CLog.v(TAG, "showFragment backStackCount=$backStackCount tag=$tag")

        // Create a new fragment and display it
        val fragment = getNewFragment(tag)

        if (savedInstanceState != null) {
            CLog.v(TAG, "Adding bundle to $tag")
            // The bundle becomes the new fragment's arguments, replacing any it had.
            fragment.arguments = savedInstanceState
        }
        showFragment(tag, fragment, addToBackStack)
    }

    /**
     * Same routing as the three-argument overload, but the new fragment always gets a back stack
     * entry and is committed allowing state loss.
     */
    open fun showFragment(tag: String, savedInstanceState: Bundle?) {
        if (isFinishing) {
            CLog.w(TAG, "showFragment but isFinishing");
            return
        }
        if (tag.startsWith("TARGET_VIEW_")) {
            showTargetView(tag)
            CLog.v(TAG, "showed target view for tag $tag")
            return
        }
        val fm: FragmentManager = supportFragmentManager

        // See if our fragment is already on the backstack. If so then display it.
        val backStackCount = fm.backStackEntryCount
        for (i in 0 until backStackCount) {
            val name: String? = fm.getBackStackEntryAt(i).name
            CLog.d(TAG, "entry=$name")
            if (tag == name) {
                fm.popBackStackImmediate(tag, 0 /* flags */)
                CLog.v(TAG, "popping to $tag")
                return
            }
        }

        // See if this is one of the tab child fragments. If so, display the tab.
        val tabIdx = getTabChildIndex(tag)
        if (tabIdx >= 0) {
            // Select the child tab on the existing tab fragment.
            val candidate = supportFragmentManager.findFragmentByTag("TabFragment")
            if (candidate != null) {
                val tab = candidate as TabFragment
                tab.setSelectedTab(tabIdx)
                if (!tab.isVisible) {
                    // Pop the back stack back to the tab fragment.
                    fm.popBackStackImmediate("TabFragment", 0 /* flags */)
                }
                return
            }
        }

        CLog.v(TAG, "showFragment backStackCount=$backStackCount tag=$tag")

        // Create a new fragment and display it
        val fragment = getNewFragment(tag)

        if (savedInstanceState != null) {
            CLog.v(TAG, "Adding bundle to $tag")
            fragment.arguments = savedInstanceState
        }
        showFragment(tag, fragment)
    }

    /**
     * Finishes the activity when the back stack becomes empty, unless a clearing pop set
     * isClearing; the flag is reset on the first empty stack it sees, so each clearing pop is
     * excused only once.
     */
    inner class CmtOnBackStackChangedListener : FragmentManager.OnBackStackChangedListener {
        @JvmField
        var isClearing = false

        override fun onBackStackChanged() {
            val supportFragmentManager = this@TabActivity.supportFragmentManager
            if (supportFragmentManager != null && supportFragmentManager.backStackEntryCount == 0) {
                if (isClearing) {
                    isClearing = false
                } else {
                    this@TabActivity.finish()
                }
            }
        }

        fun setClearing(isClearing: Boolean) {
            this.isClearing = isClearing
        }
    }

    /**
     * Everything the static map worker needs for one thumbnail. All methods are called on the
     * worker thread, and getDriveId is the cache key.
     */
    interface MapRequest {
        fun getDriveId(): String

        fun getEnd(): DateTimePosition

        fun getResultObserver(): Observer<Bitmap>

        fun getStart(): DateTimePosition

        fun getTag(): String

        fun getWaypoints(): List<com.talvario.sdk.types.LatLng>
    }

    companion object {
        private const val GP_DIALOG_ERROR = "dialog_error"
        /**
         * Request code shared by the error dialog and startResolutionForResult.
         */
        private const val GP_REQUEST_RESOLVE_ERROR = 1001
        /**
         * Delay between attempts to queue a map request before the hidden map is ready.
         */
        const val MAPVIEW_NOT_READY_RETRY_INTERVAL_MS = 2000
        const val PERMISSION_TAG = "PermissionFragment"
        /**
         * Number of thumbnails kept in mCache, since each entry counts as one.
         */
        const val STATIC_MAP_CACHE_SIZE_ITEMS = 20
        const val STATIC_MAP_LOAD_DELAY_MS = 500
        const val STATIC_MAP_PADDING_PX = 30
        /**
         * Longest time the worker waits for one snapshot before moving to the next request.
         */
        const val STATIC_MAP_PROCESS_TIMEOUT_MS = 6000
        protected const val TAG = "TabActivity"

        /**
         * Companion-level, so every instance of the activity shares the same model.
         */
        @JvmField
        protected var mModel: Model? = null
    }
}
