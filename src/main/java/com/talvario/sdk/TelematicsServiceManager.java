/*
 * Relays the SDK's background telematics service to the app. It listens for local broadcasts about
 * recording level, battery, tag connection, service running state and local trip list changes, and
 * republishes each as a bus event and, when a listener is configured, as a listener callback.
 * registerBus registers the receiver and pushes the current recording, battery and standby state;
 * unregisterBus removes it, so broadcasts are relayed only between those two calls. refreshState
 * polls pending trips, starts an upload sync for trips that have waited over a minute, and posts
 * the trip list only when TripListChangeDetector sees a new version or new contents. Tag state is
 * created lazily under tagLock and shared by calls on the caller's thread and loader threads.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.widget.m_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BatteryState;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriverSchedule;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceRunningState;
import com.talvario.sdk.types.StandbyEndDate;
import com.talvario.sdk.types.TagStateChange;
import com.talvario.sdk.types.TagSummaries;
import com.talvario.sdk.types.TelematicsServiceListener;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TelematicsServiceManager extends AbstractManager {

    private static final String TAG = "TelematicsServiceManager";

	private final StandbyModeManager standbyModeManager;

    /**
     * The receiver is created anew on each registration; receiverRegistered lets
     * unregisterReceiver only log when nothing was registered, instead of passing a stale or null
     * receiver.
     */
    private BroadcastReceiver receiver = null;
	private boolean receiverRegistered = false;

    private TagStatusManager tagStatusManager;

    /**
     * Holds the last reported trip list and version across polls, so pollDriveList posts only real
     * changes.
     */
    private final TripListChangeDetector tripChangeDetector = new TripListChangeDetector();

    /**
     * Wall-clock milliseconds of the last sync started by pollDriveList; starting at 0 lets the
     * first eligible poll sync at once, after which syncs from here are at least a minute apart.
     */
    private long lastPollTime = 0;

    /**
     * Stays null when the model has no configuration, which is why each callback below is guarded
     * by a null check.
     */
    private TelematicsServiceListener listener;

	public TelematicsServiceManager(Model model) {
		super(model);

		AbstractConfiguration configuration = model.getModelConfig();
		if (configuration != null) {
			listener = configuration.getListener();
		}

		standbyModeManager = StandbyModeManager.get(context);
	}

	private BroadcastReceiver createReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the actions added in registerReceiver reach this receiver; any other action
				// would fall through to the final branch and be logged.
				String action = intent.getAction();

                if (action.equals("com.talvario.action.RECORDING_STATE_CHANGE")) {
					RecordingLevel level = intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA");
                    CLog.d(TAG, "Recording state change level=" + level);
					postRecordingLevel(level);
				} else if (action.equals("action.ACTION_BATTERY_STATUS")) {
                    boolean isInDrive = intent.getBooleanExtra("extra.EXTRA_IS_RECORDING_ACTIVE", false);
					// During a drive the state stays OK even in power-save mode; otherwise
					// power-save mode gives POWER_SAVE. Unlike loadBatteryState, this path never
					// reports LOW.
					BatteryState batteryState = BatteryState.OK;
					if (!isInDrive && BatteryOptimizationUtils.isInPowerSave(TelematicsServiceManager.this.context)) {
						batteryState = BatteryState.POWER_SAVE;
					}
                    BusProvider.getInstance().post(batteryState);
                    CLog.v(TAG,"ACTION_BATTERY_STATUS " + batteryState);
				} else if (action.equals("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED")) {
					boolean connected = intent.getBooleanExtra("extra.TAG_CONNECTED_STATE", false);
                    String tagMac = intent.getStringExtra("extra.TAG_CONNECTED_MAC");
                    CLog.d(TAG, "Tag connection state changed connected=" + connected + " mac=" + tagMac);
					// A disconnect is passed on as a null MAC, which setTagConnected reads as
					// disconnected even if the broadcast carried an address.
					setTagConnected(connected ? tagMac : null);
				} else if (action.equals("com.talvario.action.ACTION_SERVICE_RUNNING")) {
                    boolean serviceRunning = intent.getBooleanExtra("com.talvario.extra.EXTRA_IS_SERVICE_RUNNING", false);
                    CLog.d(TAG, "Received ACTION_SERVICE_RUNNING " + serviceRunning);
                    BusProvider.getInstance().post(serviceRunning ? ServiceRunningState.RUNNING : ServiceRunningState.NOT_RUNNING);
                } else if (action.equals("com.talvario.action.LOCAL_TRIP_LIST_CHANGED")) {
                    // The trip list is not polled here; the model's heartbeat is triggered
                    // instead, which requires the model to be an AppModel or the cast throws
                    // ClassCastException.
                    CLog.d(TAG, "Received ACTION_LOCAL_TRIP_LIST_CHANGED");
                    ((AppModel) model).triggerHeartbeat();
                } else {
                    CLog.w(TAG, "Unhandled action " + action);
                }
			}
		};
	}

    /**
     * Returns the given list when its version differs from the last one seen or its contents
     * differ element by element, and null otherwise. Because areTripListsEqual treats a null list
     * as unequal, the first call and any call with a null list always count as changed.
     */
    public class TripListChangeDetector {

        List<TripSummary> lastTrips;

        long lastVersion = -1;

        public List<TripSummary> detectChange(List<TripSummary> trips, long version) {
            // Example: version 7 followed by the same three summaries in the same order at version
            // 7 returns null; the same list at version 8, or the same summaries reordered, is
            // returned and becomes the new baseline.
            if (lastVersion != version || !areTripListsEqual(lastTrips, trips)) {
                lastTrips = trips;
                lastVersion = version;
                return trips;
            } else {
                return null;
            }
        }

        public boolean areTripListsEqual(List<TripSummary> a, List<TripSummary> b) {
            // Equality is pairwise and order-sensitive, using TripSummary.equals; equal sizes
            // guarantee the second iterator never runs out first.
            if (a == null || b == null || a.size() != b.size()) {
                return false;
            }

            Iterator<TripSummary> first = a.iterator();
            Iterator<TripSummary> second = b.iterator();

            while (first.hasNext()) {
                TripSummary s1 = first.next();
                TripSummary s2 = second.next();
                if (!s1.equals(s2)) {
                    CLog.v(TAG, "!isEqual [" + s1 + "] [" + s2 + "]");
                    return false;
                }
            }

            CLog.v(TAG, "isEqual");
            return true;
        }
    }

    /**
     * Counts trips in WAITING_FOR_UPLOAD whose end time is more than a minute old, and starts a
     * TickUploader sync only if at least one exists, a minute has passed since this method last
     * synced, no drive is active and the network is available. It then runs change detection and
     * notifies the bus and listener.
     */
    private void pollDriveList() {
        CLog.v(TAG, "pollDriveList");

        long currentVersion = model.getTripManager().getTripListVersion();

        List<TripSummary> tripSummaries = DriveDb.get(context).getPendingDriveSummaries();

        if (tripSummaries != null && tripSummaries.size() > 0) {
            final int count;
            int demandCount = 0;

            long now = new Date().getTime();

            for (TripSummary summary : tripSummaries) {
                if (summary.tripState == TripState.WAITING_FOR_UPLOAD && summary.end != null && summary.end.ts != null) {
                    // Example: a trip that ended at time t counts once now exceeds t + 60000 ms;
                    // summaries without an end timestamp are never counted.
                    if (summary.end.ts.getTime() + 60 * 1000 < now) {
                        demandCount++;
                    }
                }
            }

            // Copied into a final local so the anonymous callback below can capture it for its log
            // line.
            count = demandCount;

            if (count > 0 && now - lastPollTime > 60 * 1000 && !CmtService.isInDrive() && ConnectionManager.get(context).isNetworkAvailable()) {
                // Set before the sync starts, so even a sync that fails keeps the next attempt
                // from here at least a minute away.
                lastPollTime = now;

                TickUploadCallback callback = new TickUploadCallback() {
                    @Override
                    public void finished(boolean needsReschedule) {
                        CLog.w(TAG, "pollDriveList: sync " + count + " trips waiting, needsReschedule=" + needsReschedule);
                        // When the sync reports it could not finish, a scheduled upload is
                        // requested rather than waiting for the next poll to retry.
                        if (needsReschedule) {
                            TickUploader.get(context).scheduleTickUpload(TAG);
                        }
                    }
                };

                TickUploader.get(context).sync(callback);
                CLog.w(TAG, "pollDriveList: sync " + count + " trips waiting");
            } else {
                CLog.v(TAG, "pollDriveList: not uploading");
            }
        }

        // Runs even when there are no pending trips, so an emptied list becomes the new baseline,
        // though only a non-empty change is posted below.
        List<TripSummary> changeList = tripChangeDetector.detectChange(tripSummaries, currentVersion);

        if (changeList != null && changeList.size() > 0) {
            CLog.v(TAG, "pollDriveList: posting change " + changeList);
            // Recording the list in the trip manager is skipped when trips are deleted after
            // upload; the bus event and listener are notified in both cases.
            if (!InternalConfiguration.get(model.getContext()).isDeleteTripAfterUpload()) {
                model.getTripManager().recordDriveList(changeList, -1L, TAG);
            }
            BusProvider.getInstance().post(TripListChange.LOCAL);

            if (listener != null) listener.onTripListChanged(changeList);
        }
    }

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
		filter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        filter.addAction("com.talvario.action.LOCAL_TRIP_LIST_CHANGED");
        filter.addAction("action.ACTION_BATTERY_STATUS");

		BroadcastReceiver r = createReceiver();
		// The flag and field are set only after registration returns, so an exception during
		// registration leaves the manager marked unregistered.
		LocalBroadcastManager.getInstance(context).registerReceiver(r, filter);
		CLog.v(TAG, "registered receiver");
		receiver = r;
		receiverRegistered = true;
	}

	private void unregisterReceiver() {
		if (receiverRegistered) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
			receiverRegistered = false;
			CLog.v(TAG, "unregistered receiver");
		} else {
			CLog.v(TAG, "receiver not registered");
		}
	}

    public void setTagConnected(String macAddress) {
        // A null MAC means disconnected. The state goes to the bus and then to the listener on
        // every call, even if it has not changed.
        boolean connected = (macAddress != null);
        m_2.o("setIsTagConnected ", connected, TAG);
        TagStateChange state = connected ? TagStateChange.CONNECTED : TagStateChange.DISCONNECTED;
        BusProvider.getInstance().post(state);
        if (listener != null) listener.onTagStateChange(state);
	}

	@Override
	public void registerBus() {
		// The base class registers the bus first, then the receiver, and only then are initial
		// states posted, so subscribers registered here receive the current values.
		super.registerBus();
		CLog.i(TAG, "onStart");
		registerReceiver();

		// A stored duration left over after standby has ended is cleared, so refreshState stops
		// loading the standby end time for it.
		if (!standbyModeManager.isInStandby() && getStandbyDurationMinutes() > 0) {
			setStandbyDurationMinutes(0);  // Make sure we erase standby minutes
		}

		// HIGH while the service is in a drive, LOW otherwise, the same rule getRecordingLevel
		// uses.
		RecordingLevel level = CmtService.isInDrive() ? RecordingLevel.HIGH : RecordingLevel.LOW;
        postRecordingLevel(level);
		loadBatteryState((Callback<BatteryState>) null);

		StillnessDetector.get(context).setNotStill(StillnessDetector.Trigger.APP_FG);

		BgTripReceiver.poke(TAG, context);
	}

	public void onInit() {
	}

	@Override
	public void unregisterBus() {
		super.unregisterBus();
		CLog.i(TAG, "onStop");
		unregisterReceiver();
	}

	/* Public API */


    public void forceConfigRefresh() {
        AppConfiguration.refreshConfig(context);
    }

	/**
	 * Polls the local trip list and refreshes the tag and standby state.
	 */
	public void refreshState() {
        // Steps run on the caller's thread: poll trips, then read tag state only for the TAG and
        // EXTERNAL_WITH_TAG detectors, then load the standby end time only while a duration is
        // stored.
        pollDriveList();

        DriveDetectorType activeDriveDetector = model.getConfiguration().getActiveDriveDetector();
		if (activeDriveDetector == DriveDetectorType.TAG || activeDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG) {
            synchronized (tagLock) {
                if (tagStatusManager == null) {
                    tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
                }
            }
			// The read happens outside the lock; this class only ever assigns tagStatusManager
			// non-null values, so it is set once the block above has finished.
			setTagConnected(tagStatusManager.getConnectedTagMacAddress());
		}

		if (getStandbyDurationMinutes() > 0) {
			loadStandbyEndTimeTask((Callback<StandbyEndDate>) null);
		}
	}

    /**
     * The lock is the manager itself, so any code synchronizing on this instance contends with the
     * tag state access.
     */
    private final TelematicsServiceManager tagLock = this;

	/**
     * get connected tag mac address
	 * @return mac address of the connected tag, or null
	 */
	public String getConnectedTagMacAddress() {
        synchronized (tagLock) {
            // Until refreshState or a TagSummariesLoader creates the tag state, this returns null
            // without creating it; isTagConnected likewise returns false.
            return tagStatusManager == null ? null : tagStatusManager.getConnectedTagMacAddress();
        }
	}

	/**
	 * get the Recording state
	 * @return the recording level
	 */
	public RecordingLevel getRecordingLevel() {
        return CmtService.isInDrive() ? RecordingLevel.HIGH : RecordingLevel.LOW;
	}

    /**
     * Get the stored standby duration.
     * @return the stored standby duration in minutes, or 0 if none is stored
     */
    public int getStandbyDurationMinutes() {
        // Falls back to 0 when nothing is stored, which is what setStandbyDurationMinutes(0) and
        // loadStandbyEndTimeTask rely on when they delete the key.
        int standbyMinutes = Sp.get().getInt("com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", 0);
        CLog.v(TAG, "getStandbyDurationMinutes " + standbyMinutes);
        return standbyMinutes;
    }

	/**
	 * get time since the epoch
	 * @return time since the epoch
	 */
	public long getTime() {
		return Clock.now();
	}

    /**
     * is tag connected?
     * @return true if a tag is connected
     */
	public boolean isTagConnected() {
        synchronized (tagLock) {
            return tagStatusManager == null ? false : tagStatusManager.isConnected();
        }
	}

    /**
     * This requests the battery status to be published on the bus.
     */
    public void loadBatteryState() {
        loadBatteryState((Callback<BatteryState>) null);
    }

    /**
     * This requests the off duty state to be published on the bus.
     */
	@Deprecated
	public void loadOffDuty() {
        loadOffDuty((Callback<DriverSchedule>) null);
	}

    /**
     * This requests the time when the current standby mode will end to be published on the bus.
     *
     */
    public void loadStandbyEndTime() {
        loadStandbyEndTime((Callback<StandbyEndDate>) null);
    }

    /**
     * This requests the status of connected tags to be published on the bus.
     */
    public void loadTagSummaries() {
        loadTagSummaries((Callback<TagSummaries>) null);
    }

	/**
	 * Sets the standby duration in minutes. A duration of 0 clears the stored duration.
	 * @param minutes standby duration in minutes
	 */
    public void setStandbyDurationMinutes(int minutes) {
        CLog.v(TAG, "setStandbyDurationMinutes " + minutes);

        // The standby manager is always told the new value; for 0 the preference is deleted rather
        // than stored, so later reads get the default 0.
        standbyModeManager.setStandbyMinutes(minutes);
        if (minutes == 0) {
            Sp.deleteSharedPreference(Sp.get(), "com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", TAG);
        } else {
            Sp.putSharedPreferenceInt("com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", minutes, TAG);
        }
	}

    /**
     * Rotates the device log.
     */
    public void uploadDeviceLogs() {
        CLog.i(TAG, "uploadDeviceLogs");
        CLog.rotate(true);
    }

    public void loadBatteryState(Callback<BatteryState> callback) {
        // LOW takes precedence: POWER_SAVE is reported only when the battery would otherwise be
        // OK. The result goes to the bus, the optional callback and the listener, in that order.
        BatteryState batteryState = BatteryMonitor.get(getModel().getContext()).isBatteryOkToRecordDrive() ? BatteryState.OK : BatteryState.LOW;
        if (batteryState == BatteryState.OK && BatteryOptimizationUtils.isInPowerSave(context)) batteryState = BatteryState.POWER_SAVE;
        BusProvider.getInstance().post(batteryState);
        if (callback != null) callback.post(batteryState);
        CLog.v(TAG, "loadBatteryState " + batteryState);
        if (listener != null) listener.onBatteryStateChange(batteryState);
    }

    @Deprecated
    public void loadOffDuty(Callback<DriverSchedule> callback) {
        // Each call starts a new thread, so results arrive on that thread through the bus and
        // postCallback. loadTagSummaries also checks first, but loadStandbyEndTime does not.
        checkMainThreadAndBus();
        CLog.v(TAG, "loadOffDuty");
        new Thread(new OffDutyLoader(callback)).start();
    }

    public void loadStandbyEndTime(Callback<StandbyEndDate> callback) {
        CLog.v(TAG, "loadStandbyEndTime");
        new Thread(new StandbyEndTimeLoader(callback)).start();
    }

    public void loadTagSummaries(Callback<TagSummaries> callback) {
        checkMainThreadAndBus();
        CLog.v(TAG, "loadTagSummaries");
        new Thread(new TagSummariesLoader(callback)).start();
    }

    public class TagSummariesLoader implements Runnable {
        private final Callback<TagSummaries> callback;

        public TagSummariesLoader(Callback<TagSummaries> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Shares lazy creation of the tag state with refreshState under the same lock, so only
            // one instance is assigned whichever runs first.
            synchronized (tagLock) {
                if (tagStatusManager == null) {
                    tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
                }
            }
            TagSummaries summaries = new TagSummaries(tagStatusManager.getTagSummaryList());
            BusProvider.getInstance().post(summaries);
            postCallback(callback, summaries);
        }
    }

    @Deprecated
    public class OffDutyLoader implements Runnable {
        final Callback<DriverSchedule> callback;

        public OffDutyLoader(Callback<DriverSchedule> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            boolean isOffDuty = FleetScheduleManager.get(context).isOffDuty();
            m_2.o("isOffDuty ", isOffDuty, TAG);
            DriverSchedule result = isOffDuty ? DriverSchedule.OFF_DUTY : DriverSchedule.ON_DUTY;
            BusProvider.getInstance().post(result);
            postCallback(callback, result);
        }
    }

    public class StandbyEndTimeLoader implements Runnable {
        final Callback<StandbyEndDate> callback;
        public StandbyEndTimeLoader(Callback<StandbyEndDate> callback) {
            this.callback = callback;
        }
        @Override
        public void run() {
            loadStandbyEndTimeTask(callback);
        }
    }

    /**
     * An end time of 0 is taken as no active standby, so the stored duration is removed and
     * refreshState stops calling this. The result is posted even when it is 0.
     */
    private void loadStandbyEndTimeTask(Callback<StandbyEndDate> callback) {
        long standbyEndTime = StandbyModeManager.get(context).getStandbyEndTime();
        CLog.v(TAG, "LoadStandbyEndTimeTask " + standbyEndTime);
        if (standbyEndTime == 0) {
            Sp.deleteSharedPreference(Sp.get(), "com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", TAG);
        }

        StandbyEndDate result = new StandbyEndDate(standbyEndTime);

        BusProvider.getInstance().post(result);

        postCallback(callback, result);
    }

    public void postRecordingLevel(RecordingLevel recordingLevel) {
        // Posted to the bus before the listener is told, matching the order used by the other
        // notifications.
        BusProvider.getInstance().post(recordingLevel);
        if (listener != null) listener.onRecordingLevelChanged(recordingLevel);
    }
}
