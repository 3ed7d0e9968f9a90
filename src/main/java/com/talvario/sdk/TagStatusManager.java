/*
 * Decides whether, and after how long, the SDK should connect to a sensed tag, and registers
 * completed tag connections with the app server through WorkManager. shouldDelayConnection maps a
 * sighting to a VehicleDelayReason using trip status, whitelist, the stored vehicle record and the
 * current user. It then may swap in a mule delay and raise the delay for device conditions, and
 * compares it with how long the tag has been seen, which is kept in an in-memory first-seen map.
 * The connected tag is cached in memory and mirrored in TagDb. Signing out (user id <= 0) wipes
 * both databases and the cache.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.internal.tag.MuleConnectionDecision;
import com.talvario.sdk.internal.tag.MuleDelayReason;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagSensed;
import com.talvario.sdk.internal.tag.TagSensedTripStatus;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.tag.VehicleDelayReason;
import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.RegisterTagConnection;
import com.talvario.sdk.internal.types.TagCompanyIdResponse;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionResponse;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.types.TagStatusSummary;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.core.util.Pair;
import androidx.work.WorkManager;

public class TagStatusManager {

    private static final String TAG = "TagStatusManager";

    /**
     * Result of computeDelayDecision: the delay in ms for the chosen reason (-1 means never
     * connect), the stored vehicle for the tag (may be null) and the reason itself.
     */
    public static class VehicleDecision {
        final long delayMs;
        final Vehicle vehicle;
        final VehicleDelayReason reason;

        public VehicleDecision(long delayMs, Vehicle vehicle, VehicleDelayReason reason) {
            this.delayMs = delayMs;
            this.vehicle = vehicle;
            this.reason = reason;
        }
    }

    /**
     * Background job queued by scheduleRegisterTagConnection. It reads the tag MAC from its input
     * data and hands the WorkManager result of registerTag back unchanged, so Retry leads to an
     * exponential backoff and Failure ends the job.
     */
    public static class RegisterTagConnectionWorker extends Worker {
        /**
         * Input-data key shared by scheduleRegisterTagConnection, which writes it, and the
         * constructor, which reads it; the two must match or doWork fails for lack of a MAC.
         */
        public static final String TAG_MAC_ADDRESS_KEY = "TAG_MAC_ADDRESS";

        private final String tagMacAddress;

        public RegisterTagConnectionWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
            tagMacAddress = workerParams.getInputData().getString(TAG_MAC_ADDRESS_KEY);
        }

        @Override
        public ListenableWorker.Result doWork() {
            // Checked before get(), because get() throws when the SDK is not initialized;
            // returning Failure here stops the job without retries.
            if (!Sdk.isInitialized()) {
                Log.w(TAG, "SDK is not initialized");
                return new ListenableWorker.Result.Failure();
            }
            CLog.v(TAG, "Running Worker " + tagMacAddress);
            TagStatusManager tm = TagStatusManager.get(getApplicationContext());
            if (tagMacAddress == null) {
                CLog.e(TAG, "RegisterTagConnectionWorker is missing a tag mac address parameter");
                return new ListenableWorker.Result.Failure();
            }
            return tm.registerTag(tagMacAddress);
        }
    }

    // first seen times, as elapsedRealtime and as wall-clock
    private final Map<String, Pair<Long, Long>> firstSeenTimes = new HashMap<>();
    private final long lastDelayMs = -1;

    private static TagStatusManager instance;
    private final TagMuleManager tagMuleManager;
    private final CoreEnv env;
    private final TagDb tagDb;
    private final VehicleDb vehicleDb;
    /**
     * In-memory copy of the connected tag, loaded lazily from TagDb by loadConnectedTagSummary and
     * then kept current by setTagStatus and clearConnectedTag; guarded by this object's lock.
     */
    private TagStatusSummary connectedTag;
    private final UserManagerInterface userManager;
    private final TagWhitelistManager tagWhitelistManager;
    private final TagScanLogger tagScanLogger;
    /**
     * Last full status passed to setTagStatus; it is not loaded from the database, so it stays
     * null until setTagStatus runs in this process.
     */
    private TagStatus tagStatus;
    private boolean summaryLoaded; // to avoid redundant calls to db
    /**
     * Emits one event per successful server registration in registerTag. Being a PublishSubject,
     * it only delivers events raised after a listener subscribes.
     */
    private final PublishSubject<RegisterTagConnection> registerConnectionSubject =
            PublishSubject.create();
    /**
     * Elapsed value last written to the decision log. It is shared by all tags, so the elapsed
     * figure is appended only when it moves more than 10 s from the last one logged.
     */
    private long lastLoggedElapsed = 0;

    public TagStatusManager(CoreEnv env, TagDb tagDb, VehicleDb vehicleDb,
            UserManagerInterface userManager, TagWhitelistManager tagWhitelistManager,
            TagScanLogger tagScanLogger, TagMuleManager tagMuleManager) {
        summaryLoaded = false;
        this.env = env;
        this.tagDb = tagDb;
        this.vehicleDb = vehicleDb;
        this.userManager = userManager;
        this.tagWhitelistManager = tagWhitelistManager;
        this.tagScanLogger = tagScanLogger;
        this.tagMuleManager = tagMuleManager;
        // Only a warning: with the whitelist on and empty, computeDelayDecision gives
        // NOT_IN_WHITELIST to every idle tag, so none connect directly.
        if (isWhiteListEnabled() && getTagWhitelist().isEmpty()) {
            CLog.w(TAG, "Whitelist is enabled but empty");
        }
        // A user id of zero or less clears the connected tag, the tag database and the vehicle
        // database, so that no tag or vehicle data carries over to the next user.
        userManager.subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long value) {
                if (value <= 0) {
                    clearAllState();
                }
            }
        });
    }

    /**
     * Queries TagDb at most once per instance. The flag is set before the query, so a null result
     * is not re-queried either, and later changes reach connectedTag only through setTagStatus or
     * clearConnectedTag.
     */
    private synchronized void loadConnectedTagSummary() {
        if (summaryLoaded) {
            // only ask the DB once
            return;
        }
        summaryLoaded = true;
        TagSummary tag = tagDb.getConnectedTag();
        if (tag != null) {
            connectedTag = new TagStatusSummary(tag);
        }
    }

    /**
     * A negative configured value disables the "not on policy" delay; computeDelayDecision then
     * starts from NON_CONNECTABLE_VEHICLE, whose delay is -1, instead of TERTIARY_VEHICLE.
     */
    private boolean isNotOnPolicyDelayEnabled() {
        return env.getInternalConfiguration().getTagConnectionDelayNotOnPolicy()>=0;
    }

    /**
     * Lazy singleton: the env passed on the first call is kept, and every later call returns that
     * instance whatever env it is given.
     */
    public static synchronized TagStatusManager get(CoreEnv env) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            instance = new TagStatusManager(env,
                    TagDb.get(env.getContext()),
                    VehicleDb.get(env.getContext()),
                    SdkComponentImpl.getInstance().getUserManager(),
                    SdkComponentImpl.getInstance().getTagWhitelistManager(),
                    SdkComponentImpl.getInstance().getTagScanLogger(),
                    SdkComponentImpl.getInstance().getTagMuleManager()
            );
        }
        return instance;
    }

    public void forgetTag(String tagMacAddress) {
        tagDb.clearServerInstructions(tagMacAddress);
    }

    /**
     * Local check with no network call. When the sighting has no company id (0), an unknown cached
     * id (-1 or 0) lets the tag through. Otherwise the loop below still compares the sensed value
     * 0, so such a tag passes only when the configured list is empty or contains 0.
     */
    public boolean isOkToConnect(TagSensed ts) {
        if (ts.getCompanyId()==0) {
            // no companyId in the sensed tag, check the cached one
            short companyId = tagDb.getCompanyId(ts.getTagMacAddress());
            if (companyId==-1 || companyId==0) {
                // if unknown, assume it is ok
                CLog.v(TAG, "isOkToConnect " + ts.getTagMacAddress() + " companyId=" + companyId);
                return true;
            }
        }

        List<Short> companyIds = env.getConfiguration().getTagCompanyIds();
        if (companyIds.isEmpty()) {
            // all cars connect
            return true;
        }
        for (short cid : companyIds) {
            if (ts.getCompanyId()==cid) {
                CLog.d(TAG, "isOkToConnect match=" + ts.getCompanyId());
                return true;
            }
        }
        CLog.d(TAG, "isOkToConnect: no match, " + ts.getCompanyId() + " mac=" + ts.getTagMacAddress());
        return false;
    }

    /**
     * Measured on the elapsed-realtime clock, so changes to the wall clock do not affect it; -1
     * means no first-seen entry exists for this MAC.
     */
    public long getElapsedSinceFirstSeen(String tagMacAddress) {
        long now = Clock.elapsedRealtime();
        long firstSeenTime = getFirstSeenTime(tagMacAddress);
        if (firstSeenTime <= 0) {
            return -1;
        }
        return now - firstSeenTime;
    }

    public TagConnectionResponse loadServerResponse(String tagMacAddress) {
        TagConnectionResponse ret = tagDb.loadServerResponse(tagMacAddress);
        CLog.v(TAG, "loadServerResponse " + ret);
        return ret;
    }

    /**
     * The callers of this and the next accessors read through the lazy cache, so the first call
     * may hit TagDb while holding the lock.
     */
    public synchronized TagStatusSummary getConnectedTag() {
        loadConnectedTagSummary();
        return connectedTag;
    }

    public synchronized String getConnectedTagMacAddress() {
        loadConnectedTagSummary();
        return connectedTag != null ? connectedTag.tagMacAddress : null;
    }

    /**
     * Reads TagDb directly on each call, bypassing the in-memory cache and its lock.
     */
    public TagSummary getConnectedTagSummary() {
        return tagDb.getConnectedTag();
    }

    public synchronized TagStatus getTagStatus() {
        return tagStatus;
    }

    public TagSummary getTagSummary(String tagMacAddress) {
        return tagDb.getTagSummary(tagMacAddress);
    }

    public List<TagSummary> getTagSummaryList() {
        return tagDb.getTagSummaryList();
    }

    public Set<String> getTagWhitelist() {
        return tagWhitelistManager.getTagWhitelist();
    }

    /**
     * Query the server to check whether the tag is connectable
     * @return true we can connect; false we should not connect to this tag
     */
    public boolean isTagConnectable(String macAddress) {
        // Treating a missing network as connectable keeps tags usable offline; the company id
        // cache is left untouched in this case.
        if(!env.getConnectionManager().isNetworkAvailable()) {
            // can't talk to server, assume it's ok to connect
            return true;
        }
        AppServerTask t = new AppServerGetTagCompanyIdTask(env, macAddress);
        NetworkResultStatus status = t.makeRequest();
        if (status==NetworkResultStatus.SUCCESS) {
            short companyId = ((TagCompanyIdResponse) t.getResponse()).tagCompanyId;
            CLog.d(TAG, "queryIfConnectable received=" + companyId + " mac=" + macAddress);
            // Caches the server's id so the offline isOkToConnect and canResumeConnection checks
            // can use it later.
            tagDb.setCompanyId(macAddress, companyId);
            List<Short> companyIds = env.getConfiguration().getTagCompanyIds();
            if (companyIds.isEmpty()) {
                // all cars connect
                return true;
            }
            for (short cid : companyIds) {
                if (companyId==cid) {
                    CLog.i(TAG, "queryIfConnectable match=" + companyId);
                    return true;
                }
            }
            CLog.i(TAG, "queryIfConnectable: no match, companyId=" + companyId + " mac=" + macAddress);
            DebugUtils.toast(env.getContext(), TAG, "Not connecting to tag " + macAddress + " (" + companyId + "), not in " + companyIds, false);
            return false;
        }
        // On any non-success reply, an unknown id (< 0) is replaced by 0. isOkToConnect treats 0
        // as unknown and allows the tag, and the next call here asks the server again. The method
        // returns true in this case either way.
        if(tagDb.getCompanyId(macAddress) < 0) {
            // don't know the company id & we got an error reply. Assume it is okay to connect
            CLog.w(TAG, "queryIfConnectable returnCode=" + t.getCode() + " mac=" + macAddress);
            tagDb.setCompanyId(macAddress, (short) 0);
        }
        return true;
    }

    /**
     * Sends the request stored by scheduleRegisterTagConnection. If no request is stored for the
     * MAC, it returns Failure so WorkManager drops the job instead of retrying forever.
     */
    public ListenableWorker.Result registerTag(String tagMacAddress) {
        CLog.v(TAG, "registerTag: " + tagMacAddress);
        TagConnectionRequest request = tagDb.loadServerRequest(tagMacAddress);
        if (request == null) {
            return new ListenableWorker.Result.Failure();
        }
        AppServerTask<TagConnectionRequest, TagConnectionResponse> connectionTask =
                new AppServerTagConnectionTask(env, request);
        NetworkResultStatus status = connectionTask.makeRequest();

        // On success the response is persisted before listeners are notified, so a listener that
        // reads loadServerResponse or getNextMissingChunk sees the new data.
        if (connectionTask.isSuccess()) {
            CLog.i(TAG, "registerTag: saved server response");
            tagDb.saveServerResponse(tagMacAddress, true, connectionTask.getResponse());
            registerConnectionSubject.onNext(new RegisterTagConnection(request, connectionTask.getResponse()));
            return new ListenableWorker.Result.Success();
        } else if (connectionTask.getCode() >= 400 && connectionTask.getCode() < 500) {
            // Client errors are not retryable
            CLog.w(TAG, "registerTag: server rejected request "
                    + tagMacAddress + " httpCode=" + connectionTask.getCode());
            // A 4xx reply means the request itself is refused, so the stored server state for the
            // tag is cleared and the job ends. Every other outcome, such as 5xx, falls to Retry.
            tagDb.clearServerState(tagMacAddress);
            return new ListenableWorker.Result.Failure();
        } else {
            // Retry with backoff.
            CLog.d(TAG, "registerTag " + tagMacAddress + " error=" + status);
            return new ListenableWorker.Result.Retry();
        }
    }

    public synchronized boolean isConnected() {
        loadConnectedTagSummary();
        return connectedTag != null;
    }

    public boolean isInWhiteList(String mac) {
        return tagWhitelistManager.isInWhiteList(mac);
    }

    public boolean isWhiteListEnabled() {
        return tagWhitelistManager.isWhiteListEnabled();
    }

    public void setTagWhitelist(Set<String> tagWhitelist) {
        tagWhitelistManager.setTagWhitelist(tagWhitelist);
    }

    public void setWhiteListEnabled(boolean enabled) {
        tagWhitelistManager.setWhiteListEnabled(enabled);
    }

    /**
     * Each call adds an independent subscription that receives events on the given scheduler;
     * nothing here disposes it.
     */
    public void subscribeToRegisterTagConnections(Observer<RegisterTagConnection> listener, Scheduler scheduler) {
        registerConnectionSubject
                .observeOn(scheduler)
                .subscribe(listener);
    }

    public void clearFirstSeenTimes() {
        firstSeenTimes.clear();
    }

    /**
     * The cache is cleared under the lock and the database and scan logger after it. summaryLoaded
     * is left true, so getConnectedTag keeps returning null until setTagStatus is called, with no
     * reload from TagDb.
     */
    public void clearConnectedTag() {
        synchronized (this) {
            connectedTag = null;
            tagStatus = null;
        }
        tagDb.clearConnectedTags();
        tagScanLogger.reset();
        CLog.v(TAG, "clearConnectedTag ");
    }

    /*
     * Return the next missing chunk
     */
    public LogChunkDesc getNextMissingChunk(String tagMacAddress) {
        // Returns the head of the missing-chunk list in the stored server response, or null if
        // there is no response or the list is null or empty.
        TagConnectionResponse response = tagDb.loadServerResponse(tagMacAddress);
        if (response == null) {
            CLog.di(TAG, "getNextMissingChunk", "no existing server response");
            return null;
        }
        if (response.getMissingLogChunks() == null || response.getMissingLogChunks().isEmpty()) {
            CLog.di(TAG, "getNextMissingChunk", "no missing chunks");
            return null;
        }
        LogChunkDesc chunkDesc = (LogChunkDesc) response.getMissingLogChunks().get(0);
        CLog.di(TAG, "getNextMissingChunk", "found missing chunk");
        CLog.v(TAG, "getNextMissingChunk: next chunk " + chunkDesc);

        return chunkDesc;
    }

    /**
     * A null result (state unknown) counts as not restricted.
     */
    private boolean isBackgroundRestricted() {
        Boolean isBackgroundRestricted = BatteryOptimizationUtils.isBackgroundRestricted(
                env.getContext());
        return isBackgroundRestricted != null && isBackgroundRestricted == true;
    }

    /**
     * The memory cache is updated under the lock and the database write with the wall-clock time
     * runs outside it, so readers of the cache never wait on TagDb.
     */
    public void setTagStatus(TagStatus ts) {
        synchronized (this) {
            connectedTag = new TagStatusSummary(ts);
            this.tagStatus = ts;
        }
        tagDb.recordTagConnection(ts, Clock.now());
    }

    /**
     * Returns the wall-clock half of the first-seen pair, i.e. the time recorded when the current
     * first-seen window began, or 0 when the MAC has no entry.
     */
    public long getLastSeenTime(String tagMacAddress) {
        long elapsedRealTime = 0;
        Pair<Long, Long> ts = firstSeenTimes.get(tagMacAddress);
        if(ts != null) {
            elapsedRealTime = ts.second;
        }
        return elapsedRealTime;
    }

    public void setCompanyId(String tagMacAddress, short companyId) {
        CLog.v(TAG, "setCompanyId " + tagMacAddress + " companyId=" + companyId);
        tagDb.setCompanyId(tagMacAddress, companyId);
    }

    // the returned vehicle may be null

    private VehicleDecision computeDelayDecision(TagSensed tag) {
        // Rules run in priority order: trip status, then the whitelist, then the vehicle record; a
        // later rule is only reached when earlier ones do not apply. With the whitelist off and no
        // vehicle stored, the default reason chosen here stands.
        VehicleDelayReason reason;
        if (isNotOnPolicyDelayEnabled()) {
            // this is the default reason before applying the below rules.
            reason = VehicleDelayReason.TERTIARY_VEHICLE;
        } else {
            reason = VehicleDelayReason.NON_CONNECTABLE_VEHICLE;
        }
        Vehicle vehicle = vehicleDb.getVehicle(tag.getTagMacAddress());
        if (tag.getStatus() == TagSensedTripStatus.RECORDING_NOT_THIS_TAG) {
            reason = VehicleDelayReason.ACTIVE_TRIP_NOT_THIS_TAG;
        } else if (tag.getStatus() == TagSensedTripStatus.RECORDING) {
            reason = VehicleDelayReason.ACTIVE_TRIP;
        } else if (isWhiteListEnabled()) {
            if (isInWhiteList(tag.getTagMacAddress())) {
                reason = VehicleDelayReason.IN_WHITELIST;
            } else {
                reason = VehicleDelayReason.NOT_IN_WHITELIST;
            }
        } else if (vehicle != null) {
            Date now = new Date();
            // Date limits are checked against the wall clock, and a null date means no limit on
            // that side.
            if (vehicle.startRecordingDate != null &&
                    now.getTime() < vehicle.startRecordingDate.getTime()) {
                reason = VehicleDelayReason.BEFORE_START_RECORDING_DATE;
            } else if (vehicle.expirationDate != null &&
                    now.getTime() > vehicle.expirationDate.getTime()) {
                reason = VehicleDelayReason.AFTER_EXPIRATION_DATE;
            } else if (vehicle.primaryDriverShortUserId == userManager.getUserID()) {
                reason = VehicleDelayReason.PRIMARY_DRIVER;
            } else {
                reason = VehicleDelayReason.SECONDARY_DRIVER;
            }
        }
        // if we are background restricted, report that as the reason for connectable vehicles.
        if (isBackgroundRestricted()
                && (reason == VehicleDelayReason.IN_WHITELIST || reason == VehicleDelayReason.PRIMARY_DRIVER || reason == VehicleDelayReason.SECONDARY_DRIVER
                || reason == VehicleDelayReason.TERTIARY_VEHICLE)) {

            // Only reasons that would give a connect delay are replaced. ACTIVE_TRIP keeps its
            // zero delay even under restriction, and BACKGROUND_RESTRICTED maps to -1 in
            // getDelayForReason.
            reason = VehicleDelayReason.BACKGROUND_RESTRICTED;
        }
        return new VehicleDecision(getDelayForReason(reason), vehicle, reason);
    }

    /**
     * Each call builds a new DefaultCoreEnv, but only the one from the first call is kept by the
     * singleton.
     */
    public static synchronized TagStatusManager get(Context context) {
        Sdk.throwIfNotInitialized();
        return get(new DefaultCoreEnv(context));
    }

    /**
     * A configured company id match allows the resume at once. Otherwise the tag is tested as an
     * idle sighting with its cached id, and only PRIMARY_DRIVER, SECONDARY_DRIVER and IN_WHITELIST
     * count. TERTIARY_VEHICLE, ACTIVE_TRIP and BACKGROUND_RESTRICTED do not.
     */
    public boolean canResumeConnection(String mac) {
        short cid = tagDb.getCompanyId(mac);
        for (short x : env.getConfiguration().getTagCompanyIds()) {
            if (cid==x) {
                CLog.di(TAG, "canResumeConnection", "mac= " + mac + " companyId=" + cid);
                return true;
            }
        }
        TagSensed tagSensed = new TagSensed(mac, 0, cid, TagSensedTripStatus.NOT_RECORDING);
        VehicleDecision vd = computeDelayDecision(tagSensed);
        if (vd.reason == VehicleDelayReason.PRIMARY_DRIVER ||
                vd.reason == VehicleDelayReason.SECONDARY_DRIVER ||
                vd.reason == VehicleDelayReason.IN_WHITELIST) {
            return true;
        }
        CLog.di(TAG, "canResumeConnection", "status=" + vd.reason);
        return false;
    }

    /**
     * Returns the elapsed-realtime half of the pair. The value 0 for a missing entry is what makes
     * getElapsedSinceFirstSeen report -1 and gives shouldDelayConnection a very large elapsed,
     * which starts a new window.
     */
    private long getFirstSeenTime(String tagMacAddress) {
        Pair<Long, Long> ts = firstSeenTimes.get(tagMacAddress);
        if(ts != null) {
            return ts.first;
        } else {
            CLog.v(TAG, "getFirstSeenTime: firstSeenTime not found");
            return 0;
        }
    }

    //for resetting the state of TagStatusManager after a log out
    private void clearAllState(){
        clearConnectedTag();
        tagDb.clearDatabase();
        vehicleDb.clearAll();
    }

    /**
     * Decide whether and when to connect to a sensed tag.
     */
    public TagConnectionDecision shouldDelayConnection(TagSensed tagSensed) {
        // How long a first-seen time stays valid. Once more time than this has passed since it was
        // recorded, the next sighting starts a new delay window.
        long delayResetTime = env.getInternalConfiguration()
                .getTagConnectionDelayResetMillis();
        VehicleDecision vd = computeDelayDecision(tagSensed);
        long delay = vd.delayMs;
        // set default to UNKNOWN. it will be overriden when the decision to use mule process generates some delay.
        MuleConnectionDecision muleConnectionDecision = new MuleConnectionDecision(-1,
                MuleDelayReason.UNKNOWN);
        // if the status is NOT_RECORDING, we might want to activate mule scanning
        if (tagSensed.getStatus() == TagSensedTripStatus.NOT_RECORDING) {
            // Only idle sightings with a never-connect reason ask the mule manager. A target delay
            // of 0 or more then replaces the -1, so such a tag can still be connected on the
            // mule's schedule.
            switch (vd.reason) {
                case BACKGROUND_RESTRICTED:
                case NON_CONNECTABLE_VEHICLE:
                case NOT_IN_WHITELIST:
                    boolean isBackgroundRestricted = vd.reason == VehicleDelayReason.BACKGROUND_RESTRICTED;
                    muleConnectionDecision = tagMuleManager.getMuleConnectionDecision(
                            tagSensed.getTagMacAddress(), isBackgroundRestricted);
                    // override initial decision to use delay provided by check if this tag is known mule
                    if (muleConnectionDecision.getTargetDelayMs() >= 0) {
                        delay = muleConnectionDecision.getTargetDelayMs();
                    }
                    break;
                default:
                    break;
            }
        }
        StringBuilder sb = describeDecision(tagSensed.getTagMacAddress(), vd.reason, vd.vehicle);
        // Runs after the mule override so device conditions also apply to mule-driven delays; a
        // delay of -1 passes through unchanged.
        delay = applyEnvironmentDelay(delay, sb);
        long now = Clock.elapsedRealtime();
        long wallClockNow = Clock.now();
        // variable for keeping track when were we seen first time to have some way to know how long to delay connection
        // initially set to -1 to notify it should not be even considered
        long firstSeenTime = -1;
        if (delay >= 0) {
            // The lookup is skipped for a never-connect delay, and the -1 sentinel just makes
            // elapsed equal now + 1.
            firstSeenTime = getFirstSeenTime(tagSensed.getTagMacAddress());
        }
        long elapsedRegisteredSanceFirstSeenInMs = ((long) now - (long) firstSeenTime);
        DelayStatus delayStatus = DelayStatus.DELAY_CONNECTION;
        if (delay == 0) {
            // connect immediately
            if (elapsedRegisteredSanceFirstSeenInMs > delayResetTime) {
                // connecting in an instant, set first seen here
                recordFirstSeen(tagSensed.getTagMacAddress(), now, wallClockNow);
            }
            delayStatus = DelayStatus.CONNECT_NOW;
        } else if (delay > 0) {
            CLog.v(TAG, "shouldDelayConnection: " +
                    "now=" + now +
                    " firstSeenTime=" + firstSeenTime +
                    " elapsed=" + elapsedRegisteredSanceFirstSeenInMs +
                    " delayResetTime=" + delayResetTime +
                    " delay=" + delay);
            // The reset test runs before the delay test, so connecting needs delay <= elapsed <=
            // delayResetTime. Example: delay 60000, reset 300000, first seen at 1000000: now
            // 1030000 gives ContinuingDelay, now 1070000 connects, and now 1400000 starts a new
            // window.
            if (elapsedRegisteredSanceFirstSeenInMs > delayResetTime) {
                CLog.v(TAG, "shouldDelayConnection: set firstSeenTime=" +
                        now + " for " + tagSensed.getTagMacAddress());
                recordFirstSeen(tagSensed.getTagMacAddress(), now, wallClockNow);
                sb.append("SettingFirstSeenTime ");
            } else if (elapsedRegisteredSanceFirstSeenInMs >= delay) {
                // delay elapsed, connect
                CLog.v(TAG, "shouldDelayConnection: time to connect " + elapsedRegisteredSanceFirstSeenInMs + ">=" + delay);
                sb.append("FinishedDelay ");
                delayStatus = DelayStatus.CONNECT_NOW;
            } else {
                sb.append("ContinuingDelay ");
            }
            if (Math.abs(elapsedRegisteredSanceFirstSeenInMs - lastLoggedElapsed)
                    > TimeUnit.SECONDS.toMillis(10)) {
                lastLoggedElapsed = elapsedRegisteredSanceFirstSeenInMs;
                sb.append("elapsed=").append(elapsedRegisteredSanceFirstSeenInMs).append(" ");
            }
        } else {
            CLog.v(TAG, "shouldDelayConnection: not connecting");
            delayStatus = DelayStatus.DO_NOT_CONNECT;
        }

        CLog.di(TAG, "shouldDelayConnection", sb + "delay=" + delay);
        // Built after any recordFirstSeen above, so the elapsed and last-seen values reflect a
        // window reset in this same call (elapsed 0 right after a reset).
        TagConnectionDecision decision = new TagConnectionDecision(
                delay,
                delayStatus,
                // if the reason is not UNKNOWN (unknown means the tag is probably not known mule),
                // set this as mule was recently seen.
                muleConnectionDecision.getReason() != MuleDelayReason.UNKNOWN,
                getElapsedSinceFirstSeen(tagSensed.getTagMacAddress()),
                getLastSeenTime(tagSensed.getTagMacAddress()),
                vd.reason,
                resolveMuleDelayReason(delayStatus, muleConnectionDecision.getReason(), vd.reason)
        );
        // update the list of connection decisions for logging.
        tagScanLogger.log(tagSensed, decision);
        return decision;
    }

    /**
     * Checks and applies device health related delay.  It is
     * independent from whether the device is discovered via tag or mule.
     * @param delay initial delay (can be -1)
     * @param sb information string builder
     * @return the delay after applying any relevant changes
     */
    private long applyEnvironmentDelay(long delay, StringBuilder sb) {
        // after knowing which vehicle, let's see if conditions of the phone are still good for connection
        if (delay >= 0) {
            // The argument passed here is not explained in this class.
            boolean isBatteryOk = BatteryMonitor.get(env.getContext()).evaluateBatteryOk(true);
            boolean isLocationOk = PermissionUtils.isLocationEnabled(env.getContext());
            boolean isStandby = StandbyModeManager.get(env.getContext()).isInStandby();
            boolean isPowerSave = BatteryOptimizationUtils.isInPowerSave(env.getContext());
            // Any one bad condition raises the delay to at least the configured value, and max
            // keeps a longer delay. Example: delay 0 and config 120000 with location off gives
            // 120000.
            if (!isBatteryOk || !isLocationOk || isStandby || isPowerSave) {
                delay = Math.max(env.getInternalConfiguration()
                        .getTagConnectionDelayLowBatteryOrNoLocation(), delay);
            }
            // mark if we have any environment issues that influenced the delay
            sb.append("issues=[");
            if (!isBatteryOk) {
                sb.append(" BATTERY ");
            }
            if (!isLocationOk) {
                sb.append(" LOCATION ");
            }
            if (isStandby) {
                sb.append(" STANDBY ");
            }
            if (isPowerSave) {
                sb.append(" POWERSAVE ");
            }
            sb.append("] ");
        }
        return delay;
    }

    /**
     * Returned as a builder because shouldDelayConnection keeps appending the timing and
     * environment notes before writing one log line.
     */
    private StringBuilder describeDecision(String tagMacAddress, VehicleDelayReason reason, Vehicle vehicle) {
        // describe the data we use to make a decision
        // use a string builder when caller thread can potentially append some more info. Otherwise, use string directly
        StringBuilder sb = new StringBuilder();
        sb.append(tagMacAddress).append(" ").append(reason).append(" shortVehicleId=").
                append(vehicle != null ? vehicle.shortVehicleId : -1).append(" ");
        return sb;
    }

    /**
     *  The mule delay reason needs an extra layer of processing since the vehicle delay reason drives
     *  if a connection is to be initiated or not. With mule delay reason, we need the reason to be if
     *  we initated a connection or not.
     *
     * @return the mule delay reason to log for this decision
     */
    private MuleDelayReason resolveMuleDelayReason(DelayStatus delayStatus, MuleDelayReason
            muleDelayReason, VehicleDelayReason reason) {
        MuleDelayReason muleReason;
        // translate between vehicle delay reason and mule delay reason to log correctly
        if (delayStatus == DelayStatus.CONNECT_NOW && muleDelayReason == MuleDelayReason.DELAY ) {
            // non-standard; we connect immediately while using discovery mode for some reason
            muleReason = reason == VehicleDelayReason.BACKGROUND_RESTRICTED ?
                    MuleDelayReason.NO_DELAY_BG : MuleDelayReason.NO_DELAY_STD;
        } else {
            muleReason = muleDelayReason;
        }
        return muleReason;
    }

    /**
     * Overwrites any earlier entry, so the tag's delay window restarts at now. The entries are
     * removed only by clearFirstSeenTimes.
     */
    public void recordFirstSeen(String tagMacAddress, long now, long wallClockNow) {
        firstSeenTimes.put(tagMacAddress, new Pair<Long, Long>(now, wallClockNow));
    }

    /**
     * Delay in ms for each VehicleDelayReason
     */
    private long getDelayForReason(VehicleDelayReason status) {
        long delay;
        // ACTIVE_TRIP and IN_WHITELIST connect at once; the driver and not-on-policy delays come
        // from internal configuration. TERTIARY_VEHICLE is only chosen when its configured value
        // is non-negative.
        switch (status) {
            case ACTIVE_TRIP:
            case IN_WHITELIST:
                delay = 0;
                break;
            case PRIMARY_DRIVER:
                delay = env.getInternalConfiguration().getTagConnectionDelayPrimaryDriver();
                break;
            case SECONDARY_DRIVER:
                delay = env.getInternalConfiguration().getTagConnectionDelaySecondaryDriver();
                break;
            case TERTIARY_VEHICLE:
                delay = env.getInternalConfiguration().getTagConnectionDelayNotOnPolicy();
                break;
            // Covers the other reasons, including NON_CONNECTABLE_VEHICLE, NOT_IN_WHITELIST,
            // ACTIVE_TRIP_NOT_THIS_TAG, both date limits and BACKGROUND_RESTRICTED.
            default:
                // never connect
                delay = -1;
                break;
        }
        return delay;
    }

    public void storeLogChunk(String tagMacAddress, LogChunkDesc desc) {
        tagDb.recordPulledMissingChunk(tagMacAddress, desc);
    }

    public void scheduleRegisterTagConnection(TagConnectionRequest request) {
        // Must be saved before enqueueing, because the worker loads the request from TagDb by MAC
        // and fails without it.
        tagDb.saveServerRequest(request);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Map<String, Object> inputValues = new HashMap<>();
        inputValues.put(RegisterTagConnectionWorker.TAG_MAC_ADDRESS_KEY, request.getTagMacAddress());
        Data inputData = new Data(inputValues);
        Data.toByteArrayInternal(inputData);

        // The work runs only while a network is connected, and a Retry from registerTag backs off
        // exponentially from 30 s.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RegisterTagConnectionWorker.class)
                .setConstraints(constraintsBuilder.build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(RegisterTagConnectionWorker.class.getCanonicalName())
                .setInputData(inputData)
                .build();

        // Unique work per MAC with REPLACE means a newer request for the same tag replaces one
        // still pending, while requests for different tags run independently.
        WorkManager.getInstance(env.getContext())
                .enqueueUniqueWork("register_tag_connection_" + request.getTagMacAddress(),
                        ExistingWorkPolicy.REPLACE,
                        workRequest);
        CLog.v(TAG, "scheduleRegisterTagConnection: RTCWorker scheduled");
    }
}
