/*
 * Holds the SDK's managers and drives them from activity-style lifecycle callbacks. The
 * constructor builds each manager and hands it this model. onStart registers the model and every
 * manager on the event bus, subscribes to user-id changes, starts a heartbeat thread and pokes the
 * syncher; onStop undoes each of these and clears the heartbeat handler. The heartbeat runs on its
 * own looper thread, and its handler field, guarded by lock, acts as the on/off switch. While
 * foreground is set by onResume, each beat refreshes service state, runs the trip heartbeat and
 * posts Heartbeat.FOREGROUND, then reschedules itself every 10 seconds.
 */
package com.talvario.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Heartbeat;
import com.talvario.sdk.types.ModelConfiguration;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.Random;

public class AppModel implements Model {
    protected static final String PREF_FILE_KEY = "CMT_prefs";
    public static final String RESULTS_DIR_NAME = "results";
    public static final Random random = new Random();

    /**
     * The handler is built in onLooperPrepared, on the new thread's own looper, so heartbeats run
     * off the main thread; the first beat fires 500 ms after the looper is ready.
     */
    public class HeartbeatThread extends HandlerThread {
        public HeartbeatThread() {
            super("AppModel");
        }

        @Override
        public void onLooperPrepared() {
            Thread.currentThread().setName("HeartbeatThread");
            // The handler is assigned under lock because onStop clears it and triggerHeartbeat
            // posts to it from other threads.
            synchronized (lock) {
                heartbeatHandler = new Handler(this.getLooper());
                heartbeatHandler.postDelayed(heartbeatRunnable, 500);
            }
        }
    }

    private Disposable disposable;

    /**
     * Guards against registering or unregistering the model on the bus twice when onStart or
     * onStop repeat.
     */
    boolean registered = false;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    HeartbeatThread heartbeatThread = null;
    /**
     * Set by onResume and cleared by onPause; read by the heartbeat on its own thread to decide
     * whether a beat does any work.
     */
    boolean foreground = false;
    Handler heartbeatHandler;
    /**
     * The handler is checked under lock before doing anything, so a beat already queued when
     * onStop nulled the handler exits without rescheduling. The work itself runs outside the lock.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lock) {
                if (heartbeatHandler == null)
                    return;
            }

            if (isForeground()) {
                if (telematicsServiceManager != null)
                    telematicsServiceManager.refreshState();
                if (tripManager != null)
                    tripManager.heartbeat();

                BusProvider.getInstance().post(Heartbeat.FOREGROUND);
            }

            synchronized (lock) {
                if (heartbeatHandler != null) {
                    // Pending beats are removed before the next one is posted, so an extra beat
                    // from triggerHeartbeat does not add a second loop; e.g. a trigger at 3 s
                    // cancels the beat due at 10 s and the next one runs at 13 s.
                    heartbeatHandler.removeCallbacks(heartbeatRunnable);
                    // post the next beat
                    heartbeatHandler.postDelayed(heartbeatRunnable, 10_000);
                }
            }
        }
    };

    public void dumpThreadInfo(String msg) {
        CLog.v("AppModel", " thread id=" + Thread.currentThread().getId() + " name=" + Thread.currentThread().getName());
    }

    final Context context;
    /**
     * The lock is the model itself, so every synchronized block here shares one monitor with
     * anything else that locks this instance.
     */
    final AppModel lock;
    final Configuration configuration;
    final ModelConfiguration modelConfiguration;

    final UserManager userManager;
    final RemoteTaskScheduler remoteTaskScheduler;
    final AccountManager accountManager;
    final TripManager tripManager;
    final VehicleTagsManager vehicleTagsManager;
    final TelematicsServiceManager telematicsServiceManager;
    final DeviceSettingsManager deviceSettingsManager;
    final SupportManager supportManager;
    final DeviceStateManager deviceStateManager;

    public AppModel(Context context) {
        dumpThreadInfo("ctor");
        this.lock = this;
        // Never assigned anything else, so getModelConfig always returns null.
        this.modelConfiguration = null;
        this.context = context;
        this.configuration = AppConfiguration.getConfiguration(context);

        this.userManager = UserManager.get(context);
        this.remoteTaskScheduler = RemoteTaskScheduler.get(context);

        // Each manager receives this model while it is still being constructed; vehicleTagsManager
        // is taken from tripManager, so tripManager has to be created first.
        this.accountManager = new AccountManager(this);
        this.tripManager = new TripManager(this);
        this.vehicleTagsManager = tripManager.getVehicleTagsManager();
        this.telematicsServiceManager = new TelematicsServiceManager(this);
        this.deviceSettingsManager = new DeviceSettingsManager(this);
        this.supportManager = new SupportManager(this);
        this.deviceStateManager = new DeviceStateManager(this);

    }

    /**
     * Called on each onStart; the subscription's Disposable is kept through setDisposable so
     * onStop can end it. A user id above zero posts AUTHENTICATED and any other value posts
     * DEREGISTERED, e.g. 42 gives AUTHENTICATED and 0 gives DEREGISTERED.
     */
    private void subscribeToUserId() {
        UserManager.get(context).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                setDisposable(d);
            }

            @Override
            public void onNext(Long userId) {
                toast("AppModel", "userid " + userId, Toast.LENGTH_LONG);

                BusProvider.getInstance().post(
                        userId > 0 ? AuthStateChange.AUTHENTICATED : AuthStateChange.DEREGISTERED);
            }

            @Override
            public void onError(Throwable e) {
                CLog.e("AppModel", "userid observer", e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public AccountManager getAccountManager() {
        return this.accountManager;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public DeviceSettingsManager getDeviceSettingsManager() {
        return deviceSettingsManager;
    }

    @Override
    public Gson getGson() {
        return GsonHelper.getGson();
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public ModelConfiguration getModelConfig() {
        return this.modelConfiguration;
    }

    @Override
    public TelematicsServiceManager getServiceManager() {
        return this.telematicsServiceManager;
    }

    @Override
    public SupportManager getSupportManager() {
        return this.supportManager;
    }

    @Override
    public RemoteTaskScheduler getTaskScheduler() {
        return remoteTaskScheduler;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public TripManager getTripManager() {
        return this.tripManager;
    }

    @Override
    public VehicleTagsManager getVehicleTagsManager() {
        return vehicleTagsManager;
    }

    @Override
    public boolean isAuthenticated() {
        return userManager.isAuthenticated();
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false both when there is no active network and when the active one is not
        // connected.
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dumpThreadInfo("onCreate");

        telematicsServiceManager.onInit();

        Locale locale = Locale.getDefault();
        CLog.i("AppModel", "userID=" + userManager.getUserID() + " locale=" + locale.toString());
    }

    @Override
    public void onDestroy() {
        CLog.v("AppModel", "onDestroy");
        heartbeatThread.interrupt();
    }

    @Override
    public void onPause() {
        CLog.i("AppModel", "onPause");
        // Heartbeats keep being scheduled after this, but they skip their work until onResume sets
        // the flag again.
        foreground = false;
    }

    @Override
    public void onResume() {
        CLog.i("AppModel", "onResume");
        foreground = true;
        tripManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        CLog.v("AppModel", "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        CLog.i("AppModel", "onStart");
        if (!registered) {
            BusProvider.getInstance().register(this);
            registered = true;
        }

        // A fresh subscription is made on every start, and the previous one was disposed in
        // onStop.
        subscribeToUserId();
        telematicsServiceManager.registerBus();
        deviceSettingsManager.registerBus();
        accountManager.registerBus();
        vehicleTagsManager.registerBus();
        tripManager.registerBus();
        supportManager.registerBus();
        deviceStateManager.registerBus();

        // A new thread is created on every start; onStop quits its looper, and the runnable only
        // begins beating once the handler is set in onLooperPrepared.
        heartbeatThread = new HeartbeatThread();
        heartbeatThread.start();

        Syncher.get(getContext()).poke(new SyncCallback() {
            @Override
            public void finished(boolean needsReschedule) {
                CLog.i("AppModel", "syncher finished needsReschedule=" + needsReschedule);
            }
        });
    }

    @Override
    public void onStop() {
        CLog.i("AppModel", "onStop");
        if (registered) {
            BusProvider.getInstance().unregister(this);
            registered = false;
        }
        // Disposed only when present and not yet disposed, so onStop can run before any
        // subscription arrives.
        if(disposable != null && !disposable.isDisposed())
            disposable.dispose();

        deviceStateManager.unregisterBus();
        telematicsServiceManager.unregisterBus();
        accountManager.unregisterBus();
        vehicleTagsManager.unregisterBus();
        tripManager.unregisterBus();
        deviceSettingsManager.unregisterBus();
        supportManager.unregisterBus();
        // Quitting the looper drops pending beats; the handler is then nulled under lock so that
        // triggerHeartbeat and any beat still running see null and post nothing more.
        if (heartbeatThread != null) {
            heartbeatThread.quit();
        }

        synchronized (lock) {
            if (heartbeatHandler != null) {
                heartbeatHandler = null;
            }
        }

    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void toast(final String tag, final String text, final int duration) {
        CLog.i(tag, "toast: " + text);
        // The text is always logged, but a toast is shown only when the configuration allows it.
        if (configuration.canShowToasts() == true) {
            Toast.makeText(this.getContext(), text, duration).show();
        }
    }

    private Disposable setDisposable(Disposable d) {
        disposable = d;
        return d;
    }

    /**
     * Runs a beat right away on the heartbeat thread. It does nothing before the thread has
     * prepared its looper or after onStop.
     */
    public void triggerHeartbeat() {
        synchronized (lock) {
            if (heartbeatHandler != null) {
                heartbeatHandler.post(heartbeatRunnable);
            }
        }
    }
}
