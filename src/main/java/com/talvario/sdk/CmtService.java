/*
 * Android Service that hosts drive monitoring. onCreate asks the subclass for a CmtServiceListener
 * and builds a TelematicsManager coordinator around it. Each onStartCommand settles on a service
 * state, taking the listener's own state first and otherwise one derived from the intent, hands it
 * to the listener, then notifies the service starter and the coordinator. Static fields, each
 * under its own lock, record whether an instance is running and which method started the current
 * drive, so other code can query them without an instance.
 */
package com.talvario.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ServiceState;
import com.talvario.sdk.util.DebugUtils;

/**
 * Service hosting the SDK's drive monitoring. Subclasses supply the {@link CmtServiceListener}
 * through {@link #createListener(CmtService)}.
 */
public abstract class CmtService extends Service {


    private static final String TAG = CmtService.class.getSimpleName();

    /**
     * Has no members; onBind returns the single instance held by each service.
     */
    public class LocalBinder extends Binder {
    }

    /**
     * True from onCreate until onDestroy.
     */
    private static boolean running;
    private static final Object runningLock = new Object();
    /**
     * Non-null means a drive is in progress; isInDrive reports exactly that.
     */
    private static DriveStartStopMethod startMethod;
    private static final Object startMethodLock = new Object();

    /**
     * Null until the first onCreate; it is read statically through
     * getListenerNotificationChannelId.
     */
    private static String notificationChannelId;

    private final IBinder binder = new LocalBinder();
    private TelematicsManager coordinator; // initialized in the onCreate() method
    private CmtServiceListener listener;

    private final ServiceStarter serviceStarter;

    public CmtService(){
        serviceStarter = SdkComponentImpl.getInstance().getServiceStarter();
    }

    /**
     * Called once per service, in onCreate, before the coordinator is created.
     */
    public abstract CmtServiceListener createListener(CmtService cmtService);

    @Override
    public IBinder onBind(Intent intent) {
        CLog.v(TAG, "onBind");
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        CLog.d(TAG, "onStartCommand " + (intent != null ? intent.getAction() : "") + " pid=" + Process.myPid());
        // A state the listener already holds wins; the intent is consulted only when it returns
        // null. The listener is created in onCreate, which runs before this.
        ServiceState restoredState = listener.getServiceState();
        if (restoredState == null) {
            restoredState = resolveServiceState(intent);
        }
        listener.onStateChanged(restoredState); // must provide a state and act as necessary
        serviceStarter.onServiceStarted();
        coordinator.onStartCommand(intent, flags, startId);
        // After a sticky restart with a null intent and no listener state, resolveServiceState
        // yields ACTIVE_IDLE.
        return Service.START_STICKY; // for the case when the OS kills our process due to low memory
    }

    /**
     * Only a trip-start-detected action can leave ACTIVE_IDLE: belief AM gives ACTIVE_SEARCHING,
     * DR gives ACTIVE_RECORDING, and any other or missing belief keeps ACTIVE_IDLE.
     */
    public ServiceState resolveServiceState(Intent intent) {
        ServiceState result = ServiceState.ACTIVE_IDLE;
        if (intent != null &&
            "com.talvario.action.ACTION_TRIP_START_DETECTED".equals(intent.getAction())) {
            // a detected trip start may carry the detector's belief about the current activity
            DetectorBelief preTripBelief = null;
            if (intent.hasExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF")) {
                // The AM default is not reached in practice, because hasExtra has already
                // confirmed the extra exists.
                preTripBelief = DetectorBelief.fromValue(intent.getIntExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF", DetectorBelief.AM.getValue()));
            }
            if (preTripBelief != null) {
                switch (preTripBelief) {
                    case AM:
                        result = ServiceState.ACTIVE_SEARCHING;
                        break;
                    case DR:
                        result = ServiceState.ACTIVE_RECORDING;
                        break;
                }
            }
        }
        return result;
    }

    public CmtServiceListener getListener() {
        return listener;
    }

    @Override
    public void onRebind(Intent intent) {
        CLog.v(TAG, "onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients reconnect.
        CLog.v(TAG, "onUnbind");
        // return true so that onRebind is called when clients reconnect
        return true;
    }

    @Override
    public void onDestroy() {
        CLog.v(TAG, "onDestroy");
        DebugUtils.toast(this, TAG, "Stopping foreground service", false);
        // The coordinator is shut down before the listener, and running is cleared only after
        // both.
        coordinator.shutdown();
        listener.onDestroy();
        synchronized (runningLock) {
            running = false;
        }

        DeviceEventsManager.getInstance(this).record(DeviceEvent.FOREGROUND_SERVICE_STOP);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.v(TAG, "onCreate");

        synchronized (runningLock) {
            running = true;
        }

        DebugUtils.toast(this, TAG, "Started driving monitor", false);

        // The listener must exist first, because the coordinator and the channel id both come from
        // it.
        listener = createListener(this);
        coordinator = TelematicsManager.create(this, listener);
        notificationChannelId = listener.getNotificationChannelId(this);

        DeviceEventsManager.getInstance(this).record(DeviceEvent.FOREGROUND_SERVICE_START);
    }

    @Override
    public void onTrimMemory(int level) {
        // pass the onTrimMemory event to the coordinator to perform any required cleanup
        coordinator.onTrimMemory(level);
    }

    public static String getListenerNotificationChannelId() {
        return notificationChannelId;
    }

    public static void setStartMethod(DriveStartStopMethod method) {
        synchronized (startMethodLock) {
            startMethod = method;
        }
    }

    public static void clearStartMethod() {
        synchronized (startMethodLock) {
            startMethod = null;
        }
    }

    public static DriveStartStopMethod getStartMethod() {
        synchronized (startMethodLock) {
            return startMethod;
        }
    }

    public static boolean isInDrive() {
        synchronized (startMethodLock) {
            return startMethod != null;
        }
    }

    public static boolean isRunning() {
        synchronized (runningLock) {
            return running;
        }
    }
}
