package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.MessageUUID;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The RemoteActionDispatcher is responsible for handling remote actions coming from push notifications.
 *
 *
 * The responsibilites are the following:
 * <ul>
 * <li> Offer registering specialized handlers and map remote actions to the correct handler </li>
 * <li> Execute remote action on the correct handler </li>
 * <li> When multiple remote actions arrive in a short amount of time, remote actions are queued up for execution.</li>
 * </ul>
 */
class RemoteActionDispatcher {

    /**
     * Action names are the keys of the handler map; processAction accepts only names registered
     * here or through registerHandler.
     */
    public static final String RECORD_NOTIFICATION_RECEIVED_EVENT = "record_notification_received_event";
    public static final String FETCH_CONFIG_COMMAND = "fetch_config";
    public static final String CRASH_APP_COMMAND = "crash_app";
    public static final String PUSH_MESSAGE_REQUEST_LOCATION = "REQUEST_LOCATION";
    public static final String SEND_UPDATE_DEVICE_SETTINGS = "send_update_device_settings";
    private final CoreEnv env;
    private static RemoteActionDispatcher instance;
    private static Object lock = new Object();
    private Thread processThread = null;
    private final LinkedBlockingQueue<RemoteAction> actionQueue = new LinkedBlockingQueue<>();
    private final HashMap<String, MainThreadDispatcher> handlers = new HashMap<>();
    private final static String TAG = "RemoteActionDispatcher";

    public RemoteActionDispatcher(CoreEnv env) {
        this.env = env;
        registerDefaultHandlers();
    }

    /**
     * The first call fixes the instance, so the env passed in later calls is ignored once one
     * exists.
     */
    public static RemoteActionDispatcher get(CoreEnv env) {
        synchronized (lock) {
            // The null check sits inside the lock but runs before the instance check, so a null
            // env is rejected even after the singleton exists.
            if (env == null) {
                throw new IllegalArgumentException("Context should not be null");
            }
            if (instance == null) {
                instance = new RemoteActionDispatcher(env);
            }
        }
        return instance;
    }

    public final Context getContext() { return env.getContext(); }

    /***
     * Starts queuing the remote action if a handler is registered.
     * @return true if the remote action can be handled.
     */
    public boolean processAction(RemoteAction action) {
        // The worker thread starts even when no handler matches, so one thread outlives the first
        // call whatever the action.
        startProcessThread();
        try {
            // The handler map is a plain HashMap read here and on the worker thread with no lock,
            // so handlers should be registered before actions arrive.
            if(handlers.containsKey(action.getName())) {
                actionQueue.put(action);
                return true;
            }
        }
        catch(InterruptedException e) {}
        return false;
    }

    /**
     * Start a process thread to handle the queued actions.
     * Will be skipped if a background thread is already started.
     */
    private synchronized void startProcessThread() {
        // Only one worker is ever created; once it returns after an interrupt the field stays
        // non-null, so no new thread is started and queued actions stay unprocessed.
        if(processThread == null) {
            processThread = new Thread("RemoteActionDispatcher") {
                @Override
                public void run() {
                    while(true) {
                        try {
                            // Blocks until an action arrives; actions run one at a time in arrival
                            // order.
                            RemoteAction action = actionQueue.take();
                            CLog.i(TAG, "Started executing push notification action: " + action.getName());
                            // The handler is looked up again at run time, so replacing it after
                            // queuing changes which handler runs. An exception thrown by a handler
                            // ends this loop and the thread.
                            handlers.get(action.getName()).handleRemoteAction(action);
                        }  catch (InterruptedException ie) {
                            CLog.d(TAG, "ProcessThread was interrupted");
                            return;
                        }
                    }
                }
            };
            processThread.start();
        }
    }

    /**
     * Register a handler for a remote action.
     * If a handler is already registered for this remote action, the other handler is replaced.
     * @param action The remote action that the handler is responsible for.
     * @param remoteActionDispatcher The handler responsible for the specific action.
     * @return RemoteActionDispatcher for chaining.
     */
    public RemoteActionDispatcher registerHandler(String action, MainThreadDispatcher remoteActionDispatcher) {
        handlers.put(action, remoteActionDispatcher);
        return this;
    }
    /**
     * Sending device device setting to the server.
     */
    public void sendDeviceSettings2() {
        // Runs asynchronously; anyPending true in the callback is treated as failure.
        Syncher.get(env.getContext()).sendDeviceSettings(new SyncCallback() {
            @Override
            public void finished(boolean anyPending) {
                CLog.i(TAG, "Finished sending device settings: " + !anyPending);
                if (!anyPending) {
                    CLog.i(TAG, "Succeeded in sending device settings");
                } else {
                    CLog.w(TAG, "Failed to send device settings");
                }
            }
        });
    }

    private void registerDefaultHandlers() {
        registerHandler(FETCH_CONFIG_COMMAND, new MainThreadDispatcher() {
            @Override
            public void handleRemoteAction(RemoteAction action) {
                AppConfiguration.refreshConfig(env.getContext());
            }
        });

        registerHandler(CRASH_APP_COMMAND, new MainThreadDispatcher() {
            @Override
            public void handleRemoteAction(RemoteAction action) {
                // Posted to the main thread so the thrown exception is uncaught there and ends the
                // process, instead of only killing the worker thread.
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CLog.i(TAG, "Executed force crash");
                        throw new RuntimeException("Forced crash");
                    }
                });
            }
        });

        registerHandler(SEND_UPDATE_DEVICE_SETTINGS, new MainThreadDispatcher() {
            @Override
            public void handleRemoteAction(RemoteAction action) {
                sendDeviceSettings2();
            }
        });

        registerHandler(PUSH_MESSAGE_REQUEST_LOCATION, new MainThreadDispatcher() {
            @Override
            public void handleRemoteAction(RemoteAction action) {
                Map<String,String> arguments = action.getArguments();
                // The value may be null when the argument is absent; it is passed on as is.
                String mac = arguments.get("request_location");
                // Missing or unparsable values fall back to 10 for frequency and 180 for duration;
                // a present but null value makes parseInt throw NumberFormatException and also
                // yields the default.
                int freq = parseIntArgument(arguments, "frequency", 10);
                int duration = parseIntArgument(arguments, "duration", 180);
                CLog.i(TAG, "PUSH_MESSAGE_REQUEST_LOCATION mac=" + mac + " frequency=" + freq + " duration=" + duration);

                LiveTracker liveTracker = LiveTracker.get(env);
                liveTracker.onPushMessage(freq, duration, mac);
            }

            // Parse an integer argument from the given arguments.
            // If not present, or parsing fails, the given default value will be used instead.
            public int parseIntArgument(Map<String, String> arguments, String name, int dflt) {
                if (!arguments.containsKey(name)) {
                    return dflt;
                }

                try {
                    return Integer.parseInt(arguments.get(name));
                } catch (NumberFormatException nfe) {
                    CLog.w(TAG, "Failed to parse " + name);
                    return dflt;
                }
            }

        });

        registerHandler(RECORD_NOTIFICATION_RECEIVED_EVENT, new MainThreadDispatcher() {
            @Override
            public void handleRemoteAction(RemoteAction action) {
                recordNotificationReceived(action);
            }
        });

    }

    public void recordNotificationReceived(RemoteAction action) {
        // A null result means the arguments could not form a message id, and nothing is recorded.
        MessageUUID msgUuid = MessageUUID.newInstance(action.getArguments(), env.getConfiguration().getDeviceID(), env.getUserManager().getUserID());
        if (msgUuid == null) {
            CLog.v(TAG, "null messageUUID for user " + env.getUserManager().getUserID());
            return;
        }
        env.getEventsManager().record(msgUuid.createDeviceEventTuple(DeviceEvent.PUSH_NOTIFICATION_RECEIVED));
    }
}
