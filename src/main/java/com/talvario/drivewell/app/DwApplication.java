/*
 * Application entry point that sets up process-wide services in onCreate and exposes them through
 * static fields and getters. Startup runs in a fixed order: first the SDK, then the superclass
 * onCreate, then the static instance, the database and activity lifecycle tracking. After those
 * come the three configuration providers with their cached values, then analytics, notification
 * channels, the background-restriction check and finally the Rx error handler. A registered
 * lifecycle callback counts live and foreground activities and uses those counts to drive the
 * model's create, start, resume, pause, stop and destroy calls.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;
import androidx.work.ForegroundInfo;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.app.configuration.ConfigType;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.app.configuration.ResourcesConfigProvider;
import com.talvario.drivewell.dao.AppDatabase;
import com.talvario.drivewell.di.SFirebaseRemoteConfig;
import com.talvario.drivewell.eventbus.TelematicsServiceSubscriber;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.util.AppAnalytics;
import com.talvario.drivewell.util.DwServiceConfiguration;
import com.talvario.drivewell.util.LocalizedContextWrapper;
import com.talvario.drivewell.util.TripManager;
import com.talvario.sdk.AppAnalyticsManager;
import com.talvario.sdk.AppConfiguration;
import com.talvario.sdk.CLog;
import com.talvario.sdk.CmtLifecycleObserver;
import com.talvario.sdk.Model;
import com.talvario.sdk.Sdk;
import com.talvario.sdk.SvrNotificationProvider;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.util.CMTUncaughtExceptionHandler;
import com.talvario.sdk.util.Sp;
import com.facebook.stetho.Stetho;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.instabug.bug.BugReporting;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.extendedbugreport.ExtendedBugReport;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.uber.rxdogtag.autodispose.AutoDisposeConfigurer;
import com.uber.rxdogtag.RxDogTag;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;


public class DwApplication extends Hilt_DwApplication {

    /**
     * Set in onCreate and returned by getApplication; it is null until onCreate runs.
     */
    private static DwApplication mContext;
    public static AppAnalytics AppAnalyticsSingleton;
    /**
     * Created in onCreate with embedded, remote company and user providers registered, and
     * reachable from anywhere through the class.
     */
    public static ClientConfigurationManager mClientConfigManager;
    public static FirebaseStorage storage;
    protected static final String TAG = "DwApplication";

    /**
     * Used both by createForegroundInfo and by setupNotificationChannels. On Android O and later a
     * notification posted to a channel that does not exist is not shown.
     */
    private final String SVR_CHANNEL_ID = "svr_notification";
    public Model mModel;
    /**
     * Captured once during onCreate and used to decide whether the background-restriction check
     * runs.
     */
    boolean mIsAuthenticated = false;
    TelematicsServiceSubscriber telematicsServiceSubscriber;
    private AppDatabase appDatabase;

    /**
     * Null until setLocale is called; while it is empty, getLocale falls back to the default
     * locale's language.
     */
    private String locale ;

    AppAnalyticsManager AnalyticsManager;

    private SharedPreferences mPrefs;
    public static final String APP_PREFS_KEY = "UI_prefs";




    /**
     * Installed as the global RxJava error handler at the end of onCreate. Undeliverable errors,
     * which RxJava raises when a source fails after its subscriber is gone, and interrupted I/O
     * are swallowed. Anything else is passed to the current thread's uncaught-exception handler.
     */
    public static void reportRxError(Throwable e){
        if ((e instanceof UndeliverableException)
                || (e instanceof InterruptedIOException)) {
            // undeliverable and interrupted I/O errors are ignored
            e.getMessage();
        } else {
            // let the original handler deal with it
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Builds the WorkManager foreground info using notification id 1 on the SVR channel, with 0 as
     * the foreground service type argument. The channel itself is created by
     * setupNotificationChannels, which onCreate calls only on Android O and later.
     */
    public static ForegroundInfo createForegroundInfo(DwApplication context) {
        String id = context.SVR_CHANNEL_ID;

        // Placeholder notification with a transparent icon and no text
        Notification notification = new NotificationCompat.Builder(context.getApplicationContext(), id)
                .setSmallIcon(android.R.color.transparent)
                .setContentTitle("")
                .setContentText("")
                .build();

        return new ForegroundInfo(1, notification, 0);
    }

    /**
     * Called only from setupNotificationChannels. The SVR channel passes a null description.
     */
    private NotificationChannel createNotificationChannel(String channelId, String channelName, int importance, String channelDescription) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);
        return notificationChannel;
    }

    /**
     * Posts a warning that trip recording is suspended because the app is background restricted.
     * With the battery-optimization request permission granted, tapping it opens the system prompt
     * to exempt this package directly. Without that permission, tapping opens the general
     * battery-optimization settings list, and the message text changes to match.
     */
    private void displayBackgroundRestrictedNotification() {
        //use permission: android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        //to start intent
        Intent intent;
        String unformattedString;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .setData(Uri.parse("package:" + DwApplication.getApplication().getPackageName()));
            unformattedString = getString(R.string.background_restricted_warning_message_with_permission);
        } else {
            intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            unformattedString = getString(R.string.background_restricted_warning_message_without_permission);
        }

        // Android 12 and later require every PendingIntent to state its mutability explicitly.
        int flags = PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        // The app name is passed for both format arguments of whichever message was chosen.
        String warningContent = String.format(unformattedString, getString(R.string.app_name), getString(R.string.app_name));

        NotificationCompat.Builder warningNotificationBuilder = new NotificationCompat.Builder(this, "CMT_WARNING_CHANNEL")
                .setSmallIcon(R.drawable.service_warning)
                .setContentTitle(getString(R.string.trip_recording_suspended))
                .setContentText(warningContent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(warningContent))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // The fixed id 8888 means a repeat post replaces the earlier warning instead of stacking a
        // second one.
        NotificationManagerCompat.from(this).notify(8888, warningNotificationBuilder.build());
    }


    public static DwApplication getApplication() {
        return mContext;
    }

    private void initializeCrashlytics() {
        CMTUncaughtExceptionHandler.install();
    }

    /**
     * Heuristic check on build properties in which any single match counts. For example, a
     * FINGERPRINT starting with "generic" or a PRODUCT equal to "google_sdk" returns true.
     * onCreate uses the result to flag a fake device environment.
     */
    public static boolean isEmulator() {

        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }


    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * A locale set through setLocale wins; otherwise the default locale's language code is
     * returned. Example: after setLocale("de") this returns "de", and with nothing set on an
     * English device it returns "en".
     */
    public String getLocale() {
        if(!TextUtils.isEmpty(locale)){
            return locale;
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * Builds a context whose resources use the language from getLocale, with no country part.
     */
    public Context getLocalizedContext(){
        return LocalizedContextWrapper.wrap(this, new Locale(getLocale()));
    }

    public Model getModel() {
        return mModel;
    }

    public SharedPreferences getSharedPreferences() {
        return mPrefs;
    }


    /**
     * True only when the cmt_release_mode string resource equals exactly "release"; any other
     * value, including a difference in case, means non-release.
     */
    public boolean isReleaseMode() {
        return getString(R.string.cmt_release_mode).equals("release");
    }

    @Override
    public void onCreate() {
        // Keep this first. It comes before the superclass onCreate and before every later step
        // that uses SDK classes such as BusProvider, CLog and Sp.
        Sdk.init(this, new DwServiceConfiguration(this));
        super.onCreate();

        // Assigned before any later step that may reach getApplication, such as
        // displayBackgroundRestrictedNotification.
        mContext = this;
        telematicsServiceSubscriber = new TelematicsServiceSubscriber();
        BusProvider.getInstance().register(telematicsServiceSubscriber);
        Stetho.initializeWithDefaults(this);

        GroupManager.create(mModel, this);
        VitalityDriveApi.createInstance(mContext);

        CmtLifecycleObserver processObserver = new CmtLifecycleObserver(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processObserver);

        AnalyticsManager = new AppAnalyticsManager(this);


        initializeCrashlytics();

        // With destructive fallback, a stored schema version that has no migration path makes Room
        // drop and recreate the database, losing local data instead of failing to open.
        appDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "database").fallbackToDestructiveMigration()
                .build();

        RxDogTag.Builder dogTagBuilder = RxDogTag.builder();
        // install the RxDogTag subscribe hooks for every reactive type
        dogTagBuilder.configureWith(AutoDisposeConfigurer::configure).install();

        // On an emulator the SDK is told it is running in a fake environment, and a long toast
        // says so.
        if(isEmulator()){
            Device.setIsFakeEnvironment(true);
            Toast.makeText(this, "Running on emulator", Toast.LENGTH_LONG).show();
        }

         // Must be opened before the remote company config provider below, which is given mPrefs.
         mPrefs = getSharedPreferences(
                APP_PREFS_KEY, Context.MODE_PRIVATE);


        // Counts activities across the whole app, so the model gets one start and stop per stretch
        // of live UI rather than one per activity. The counters are changed only inside these
        // callbacks.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            // Count of activities created minus those destroyed. Example: creating two activities
            // gives 2. Destroying one gives 1 and the model is not stopped. Destroying the second
            // reaches 0, which calls onStop and then onDestroy.
            int liveActivityCount = 0;
            // Count of activities resumed minus those paused. The model's onResume runs on the
            // step from 0 to 1, and onPause runs on the step from 1 to 0.
            int fgActivityCount = 0;
            private void log(String msg) {
                CLog.v(TAG, msg + " live=" + liveActivityCount + " fg=" + fgActivityCount);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only the first live activity starts the model. The check runs before the count
                // is raised, so it sees 0.
                if (liveActivityCount == 0) {
                    mModel.onCreate(null);
                    mModel.onStart();
                }
                liveActivityCount++;
                log("onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (fgActivityCount == 0) {
                    mModel.onResume();
                }
                fgActivityCount++;
                log("onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Decremented before the test, so the last pause sees 0.
                fgActivityCount--;
                if (fgActivityCount == 0) {
                    mModel.onPause();
                }
                log("onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivityCount--;
                if (liveActivityCount == 0) {
                    mModel.onStop();
                    mModel.onDestroy();
                }
                // Trip disposables are cleared whenever any activity is destroyed, not only the
                // last one.
                TripManager.Companion.get().clearDisposables();
                log("onActivityDestroyed");
            }
        });
        // Both config providers get their requester from PassThroughManager.get(), so this manager
        // must exist before any config fetch is scheduled below.
        PassThroughManager.create(mModel, this);
        TripManager.Companion.create(mModel, this);

        mIsAuthenticated = getModel().isAuthenticated();


        // Every HttpsURLConnection opened after this uses a socket factory with a 60000 ms
        // handshake timeout and an SSL session cache kept under the app context.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLCertificateSocketFactory.getDefault(60000,new SSLSessionCache(getApplicationContext())));

        // Logging
        // Verbose logcat output stays off
        AppConfiguration.getConfiguration(this).enableVerboseLogcat(false);




        mClientConfigManager = new ClientConfigurationManager(this);

        // Embedded defaults come from bundled resources. Each addBoolean or addString pairs a
        // resource value with the config key string it is stored under.
        mClientConfigManager.setConfigProvider(ConfigType.EMBEDDED_COMPANY_CONFIG, new ResourcesConfigProvider(this){
            @Override
            public void addDefaultKeys() {
                addBoolean(R.bool.enableFamilySharing, DwApplication.this.getString(R.string.mobile_config_key_group_sharing));
                addBoolean(R.bool.enablePersonalInsights, DwApplication.this.getString(R.string.mobile_config_key_personal_insights));
                addBoolean(R.bool.enableRewards, DwApplication.this.getString(R.string.mobile_config_key_enable_rewards));
                addBoolean(R.bool.enableToastForAnalytics, DwApplication.this.getString(R.string.mobile_config_key_toast_for_app_analytics));
                addString(R.string.rewards_json_configuration, DwApplication.this.getString(R.string.mobile_config_key_rewards_settings));

            }
        });
        // Remote company config is cached in the UI preferences opened above, while user config
        // uses the SDK's Sp preferences.
        mClientConfigManager.setConfigProvider(ConfigType.REMOTE_COMPANY_CONFIG, new CompanyConfigProvider(this, mPrefs));

        mClientConfigManager.setConfigProvider(ConfigType.USER_CONFIG, new UserConfigProvider(this, Sp.get()));


        // Cached values are restored into the active set before any fetch is scheduled, so readers
        // such as AppAnalytics below see them straight away.
        mClientConfigManager.tryRestoreCachedConfigToActive(ConfigType.EMBEDDED_COMPANY_CONFIG);
        // This return value picks the fetch below. When the remote company config was not
        // restored, only that type is scheduled; otherwise the no-argument scheduleFetch is used.
        boolean enableRemoteConfig  = mClientConfigManager.tryRestoreCachedConfigToActive(ConfigType.REMOTE_COMPANY_CONFIG);
        mClientConfigManager.tryRestoreCachedConfigToActive(ConfigType.USER_CONFIG);

        if(!enableRemoteConfig){
            mClientConfigManager.scheduleFetch(ConfigType.REMOTE_COMPANY_CONFIG);
        }else {
            mClientConfigManager.scheduleFetch();
        }

        // Must come after the restore above, because the analytics toast flag is read from
        // whatever configuration is active at this point.
        AppAnalyticsSingleton = new AppAnalytics(getApplicationContext(),
                mClientConfigManager.getBoolean(getString(R.string.mobile_config_key_toast_for_app_analytics)));

        MarketingMaterialsManager.get(mContext);


        // NotificationChannel exists only on API 26 and later, so older versions skip channel
        // creation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannels();
        }


        SvrNotificationProvider.set(new DwDispatchHandler(0, this));

        // isBackgroundRestricted needs API 28, and the check is made only when the model reported
        // an authenticated user at startup.
        if (mIsAuthenticated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if(activityManager.isBackgroundRestricted()) {
                PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                // The warning is skipped in power-save mode or when the package is already exempt
                // from battery optimizations; only the remaining case posts it.
                if (powerManager.isPowerSaveMode()) {
                    CLog.w(TAG, "App is background restricted but device is currently in power save mode. Ignoring.");
                } else if (powerManager.isIgnoringBatteryOptimizations(this.getPackageName())) {
                    CLog.w(TAG, "App is background restricted but already ignoring battery optimizations");
                } else
                    displayBackgroundRestrictedNotification();
            }
        }

        // Read value from firebase remote config

        FirebaseRemoteConfig mFirebaseRemoteConfig = SFirebaseRemoteConfig.INSTANCE.getMFirebaseRemoteConfig().getValue();
        getResources().getBoolean(R.bool.enable_instabug);
        // Shake-invoked bug reporting is set up only when this remote config flag is true.
        if (mFirebaseRemoteConfig.getBoolean("instabug_enabled_for_beta_users")) {
            new Instabug.Builder(this, getString(R.string.instabug_token))
                    .setInvocationEvents(InstabugInvocationEvent.SHAKE)
                    .build();
            Instabug.setPrimaryColor(ContextCompat.getColor(this, R.color.instabug_primary_color));
            InstabugCustomTextPlaceHolder placeHolder = new InstabugCustomTextPlaceHolder();
            placeHolder.set(InstabugCustomTextPlaceHolder.Key.LIVE_WELCOME_MESSAGE_TITLE, getString(R.string.instabug_welcome_message_title));
            Instabug.setCustomTextPlaceHolders(placeHolder);
            BugReporting.setExtendedBugReportState(ExtendedBugReport.State.ENABLED_WITH_OPTIONAL_FIELDS);

        }

        // Set last, so Rx errors raised during the earlier startup steps still reach RxJava's
        // default handling rather than reportRxError.
        RxJavaPlugins.setErrorHandler(throwable -> {
            reportRxError(throwable);
        });
    }
    /**
     * Changes both this app's stored locale and the JVM-wide default, so getLocale and every
     * Locale.getDefault caller agree afterwards.
     */
    public void setLocale(String code){
        locale = code;
        Locale.setDefault(new Locale(code));
    }

    /**
     * Creates the SVR channel at low importance and the warning channel at default importance.
     * displayBackgroundRestrictedNotification posts to "CMT_WARNING_CHANNEL" and needs it to
     * exist. Requires API 26.
     */
    public void setupNotificationChannels(){
        final NotificationChannel svrChannel = createNotificationChannel(SVR_CHANNEL_ID, getString(R.string.svr_notifications), NotificationManager.IMPORTANCE_LOW, null);
        final NotificationChannel warningChannel = createNotificationChannel("CMT_WARNING_CHANNEL", getString(R.string.warning_channel_name), NotificationManager.IMPORTANCE_DEFAULT, getString(R.string.warning_channel_description));
        final List<NotificationChannel> channels = Arrays.asList(svrChannel, warningChannel);
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannels(channels);
    }

}
