/*
 * Runs one vehicle-to-tag linking session at a time, with session fields owned by the main thread.
 * A BLE scan collects candidates, BeaconMatcher decides which advertisements are tags, and
 * selectTagFromScans picks one either by the requested address or by a signal threshold that
 * loosens as the scan goes on. The chosen tag's link state is fetched through VehicleDb. Active
 * tags go straight to a link request. Inactive tags are first connected over GATT, so a challenge
 * can be read and the backend's instructions written back before activation is checked. Blocking
 * tag I/O runs on the executor and posts results back through mainHandler. A non-null listener
 * marks an active session, and finishLinkingTag must reset it before another session can begin.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothDeviceImpl;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.bluetooth.CmtBluetoothGattCallback;
import com.talvario.sdk.companion.CompanionDeviceUtility;
import com.talvario.sdk.companion.CompanionTagManager;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.internal.types.TagReasonForLinking;
import com.talvario.sdk.internal.types.TagReasonForRejection;
import com.talvario.sdk.internal.types.TagScanMetaData;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.TagException;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stateful object which manages a vehicle linking process.
 */
public class VehicleTagLinker {

    private static final String TAG = "VehicleTagLinker";

    private final Context context;
    /**
     * Main-thread handler. The scan timeout, the delayed authorization check, results from
     * executor tasks and GATT connection and discovery events are all posted through it before
     * they touch session fields.
     */
    private final Handler mainHandler;
    private final Configuration configuration;
    private final TagEnv tagEnv;
    private final VehicleDb vehicleDb;
    private final SharedPreferences preferences;
    private final TagController tagController;
    private final BtScanBootstrapper btScanBootstrapper;
    /**
     * Runs the blocking tag tasks (challenge read, blink and beep writes) off the main thread. The
     * default constructor gives it a single thread, so these tasks run one after another.
     */
    private final ExecutorService executor;
    private final CompanionDeviceUtility companionDeviceUtility;
    private final CompanionTagManager companionTagManager;

    /**
     * Non-null while the adapter is sending scan results to this linker. startTagScan refuses to
     * start while this field or scanTimeout is set.
     */
    private ScanCallbackHandler scanCallback;
    /**
     * The pending ScanTimeoutTask. Non-null means a scan is running and its timeout has neither
     * fired nor been cancelled.
     */
    private ScanTimeoutTask scanTimeout;
    /**
     * Candidates from the current scan, one entry per MAC. It is emptied on every scan start and
     * stop.
     */
    private final ScannedTagList scannedTags = new ScannedTagList();
    /**
     * Tag chosen from the scan or from linkCompanionTag. Several async callbacks treat null here
     * as meaning the session was finished while they were in flight.
     */
    private ScannedTag pendingScannedTag;
    /**
     * Short id of the vehicle being linked; null outside a session.
     */
    private Long pendingVehicleId;
    /**
     * Receiver of linking events. Non-null marks an active session and makes a second
     * beginLinkingTag or linkCompanionTag return early.
     */
    private VehicleTagLinkingListener listener;

    /**
     * Created in discoverTagService once the tag's services are known. confirmLinkingTag needs it
     * for inactive tags, and the authorization check needs it too.
     */
    private TagAuthorizer tagAuthorizer;
    /**
     * GATT connection to an inactive tag, opened by startConnectionToTag and closed by
     * finishLinkingTag.
     */
    private CmtBluetoothGatt bluetoothGatt;
    /**
     * Command characteristic taken from the tag service. It is the target for blink and beep
     * writes and for the backend's instructions.
     */
    private BluetoothGattCharacteristic tagCommandCharacteristic;
    /**
     * Blocking read/write helper bound to the current GATT connection and recreated for each
     * connection. Several callbacks read null here as meaning the session was finished.
     */
    private TagSynchronousAccess tagSynchronousAccess;
    private TagGattCallback gattCallback;
    /**
     * Tag MAC the vehicle had on record when the session started. It becomes the tag in the revert
     * request if activating the new tag fails.
     */
    private String pendingTagMacAddress;

    /**
     * True from sendTagLinkingConfirm until confirmLinkingTag or a failure clears it. If the
     * session is finished while it is still true, meaning the confirm was never accepted,
     * finishLinkingTag puts that tag under the scan timeout.
     */
    private boolean linkConfirmSent = false;
    /**
     * Address the caller asked to link, or null to accept whichever tag meets the signal
     * threshold. It also chooses between the two not-found errors.
     */
    private String pendingTagAddress;
    /**
     * Clock.now() at scan start. selectTagFromScans measures elapsed time from it.
     */
    private long scanStartTime;
    /**
     * Maps a MAC to the Clock.now() value up to which scan results from that tag are ignored.
     */
    private final Map<String, Long> timedOutTags = new HashMap<>();
    /**
     * Per-MAC scan metadata and accept/reject reasons, shared with every BeaconMatcher this linker
     * creates.
     */
    private final TagReasonTracker tagReasons = new TagReasonTracker();

    /**
     * Instantiate a VehicleTagLinker.
     *
     * @param context the application context.
     */
    public VehicleTagLinker(Context context) {
        // Wires production dependencies. Like the other constructor, it throws unless called on
        // the main thread.
        this(
                context,
                Sp.get(context),
                AppConfiguration.getConfiguration(context),
                new TagEnvImpl(context),
                VehicleDb.get(context),
                TagController.get(context),
                BtScanBootstrapper.get(),
                new Handler(Looper.getMainLooper()),
                Executors.newFixedThreadPool(1),
                CompanionDeviceUtility.get(context),
                CompanionTagManager.get(context));
    }

    /**
     * Takes every collaborator as a parameter so each can be replaced. The executor is used only
     * for blocking tag tasks, and mainHandler carries all delayed and posted work.
     */
    public VehicleTagLinker(
            Context context,
            SharedPreferences preferences,
            Configuration configuration,
            TagEnv tagEnv,
            VehicleDb vehicleDb,
            TagController tagController,
            BtScanBootstrapper btScanBootstrapper,
            Handler mainHandler,
            ExecutorService executor,
            CompanionDeviceUtility companionDeviceUtility,
            CompanionTagManager companionTagManager) {
        // Throws IllegalStateException off the main thread. The public entry points below make the
        // same check.
        assertMainThread();

        this.context = context;
        this.mainHandler = mainHandler;
        this.configuration = configuration;
        this.tagEnv = tagEnv;
        this.vehicleDb = vehicleDb;
        this.preferences = preferences;
        this.tagController = tagController;
        this.btScanBootstrapper = btScanBootstrapper;
        this.executor = executor;
        this.companionDeviceUtility = companionDeviceUtility;
        this.companionTagManager = companionTagManager;
    }

    /**
     * Begin linking a vehicle with a tag. A scan is initiated to find the tag, and upon
     * finding it, its link state is checked with the backend.
     *
     * @param listener  A listener to receive linking events to relay to frontend components
     * @param vehicle   The vehicle to link
     */
    public void beginLinkingTag(VehicleTagLinkingListener listener, Vehicle vehicle) {
        // Links to the tag already recorded on the vehicle. A vehicle with no tag MAC therefore
        // scans with a null address and accepts any tag above the RSSI threshold.
        beginLinkingTag(listener, vehicle, vehicle.tagMacAddress);
    }

    /**
     * Begin linking a vehicle with a tag. A scan is initiated to find the tag, and upon
     * finding it, its link state is checked with the backend.
     *
     * @param listener          A listener to receive linking events to relay to frontend components
     * @param vehicle           The vehicle to link
     * @param tagAddressToLink  The tag to link with, which may differ from the MAC specified in the Vehicle object currently.
     */
    public void beginLinkingTag(VehicleTagLinkingListener listener, Vehicle vehicle, String tagAddressToLink) {
        assertMainThread();

        if (listener == null) {
            throw new IllegalArgumentException("delegate must not be null");
        }
        // Checked before the active-session guard, so a vehicle without a short id throws even
        // while another session is running.
        Long linkingVehicleId = vehicle.shortVehicleId;
        if (linkingVehicleId == null) {
            throw new IllegalArgumentException("shortVehicleId must not be null");
        }
        CLog.i(TAG, "Starting beginLinkingTag for shortVehicleId: " + linkingVehicleId);

        // A second call during an active session is ignored with a warning and does not replace
        // the listener. finishLinkingTag has to come first.
        if (this.listener != null) {
            CLog.w(TAG, "beginLinkingTag: delegate is not null");
            return;
        }

        this.listener = listener;
        pendingVehicleId = linkingVehicleId;
        // pendingTagAddress is the tag to find, while pendingTagMacAddress keeps the vehicle's
        // current tag for a possible revert. The two differ when tagAddressToLink was passed.
        pendingTagAddress = tagAddressToLink;
        pendingTagMacAddress = vehicle.tagMacAddress;
        linkConfirmSent = false;

        // Tells the bootstrapper a session began; finishLinkingTag sends it the matching end call.
        btScanBootstrapper.beginLinkingTag();
        // Scan results then flow through ScanCallbackHandler and handleScannedTag into
        // selectTagFromScans.
        startTagScan();
    }

    /**
     * See {@link #beginLinkingTag(VehicleTagLinkingListener, Vehicle, String)}
     */
    public void beginLinkingTag(
            VehicleTagLinkingListener listener, Long vehicleId) {
        // Looks up the vehicle by id and links to whatever tag it already has on record.
        beginLinkingTag(listener, vehicleId, null);
    }

    /**
     * See {@link #beginLinkingTag(VehicleTagLinkingListener, Vehicle, String)}
     */
    public void beginLinkingTag(
            VehicleTagLinkingListener listener, Long vehicleId, String tagAddressToLink) {

        assertMainThread();

        // Throws for an unknown id; at this point no session field has been set yet.
        Vehicle vehicle = vehicleDb.getVehicle(vehicleId);
        if (vehicle == null) {
            throw new IllegalArgumentException("No vehicle exists with the shortVehicleId " + vehicleId);
        }

        beginLinkingTag(listener, vehicle, tagAddressToLink);
    }

    /**
     * Begin scanning for tags. Requires Bluetooth to be enabled and proper permissions to be granted.
     */
    public boolean startTagScan() {
        // Returns false without starting anything when permissions or the adapter are missing or a
        // scan is already active. Otherwise it starts the LE scan and posts a ScanTimeoutTask.
        CLog.v(TAG, "startTagScan");
        assertMainThread();

        // Sanity checks
        if (!TagUtils.hasTagBluetoothPermissions(context)) {
            CLog.w(TAG, "startTagScan: Missing BLUETOOTH_SCAN permission");
            return false;
        }
        final CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
        if (adapter == null) {
            CLog.e(TAG, "startTagScan: null adapter");
            return false;
        }

        // Either field being set means a scan is running, so a second one is refused.
        if (scanTimeout != null || scanCallback != null) {
            CLog.w(TAG, "Cannot start scan with existing scan in process");
            return false;
        }

        // Each scan starts with no candidates and a fresh start time, which drives the RSSI ramp
        // in selectTagFromScans.
        scannedTags.clear();
        scanStartTime = Clock.now();
        long delay = 0;
        // An existing tag connection is dropped before scanning, and the scan timeout is
        // lengthened by 5000 ms to match.
        boolean connected = TagController.isConnected();
        if (connected) {
            CLog.w(TAG, "Disconnected immediately before scanning for tags");
            this.tagController.disconnect();
            // Extend the scan timeout by 5s after disconnecting
            delay = 5000;
        }

        // In scan-record mode these ids become company UUIDs to compare against. In service-beacon
        // mode they are compared with the id read from the beacon.
        final List<Short> uuids = configuration.getTagCompanyIds();
        final boolean serviceBeaconEnabled = tagEnv.isServiceBeaconEnabled();
        scanCallback = new ScanCallbackHandler(uuids, serviceBeaconEnabled, tagReasons, this);

        long tagActivationScanningTimeoutSec = InternalConfiguration.get(context).getTagActivationScanningTimeoutSec();
        // Example: a configured 10 s gives 10000 ms, or 15000 ms if a connection was just dropped.
        final long tagActivationScanningTimeoutMs = tagActivationScanningTimeoutSec * 1000 + delay;
        CLog.i(TAG, "Starting scan, tagActivationScanningTimeoutMs=" + tagActivationScanningTimeoutMs);

        // Results reach handleScannedTag, which throws unless it is called on the main thread.
        adapter.startLeScan(scanCallback);
        scanTimeout = new ScanTimeoutTask(VehicleTagLinker.this);
        // If no tag is selected before this fires, ScanTimeoutTask stops the scan and sends a
        // not-found failure.
        mainHandler.postDelayed(scanTimeout, tagActivationScanningTimeoutMs);
        return true;
    }

    /**
     * Stop scan for tags. This will kill any timeout process that may be pending
     */
    private void stopTagScan() {
        // Can be called with no scan running, since every step checks its field first.
        CLog.i(TAG, "stopTagScan");
        assertMainThread();

        boolean scanWasStarted = false;
        // Removing the timeout keeps a queued ScanTimeoutTask from reporting after the scan ended.
        // A non-null timeout also shows that a scan had been started.
        if (scanTimeout != null) {
            CLog.i(TAG, "stopTagScan: removing ScanTimeout");
            mainHandler.removeCallbacks(scanTimeout);
            scanTimeout = null;
            scanWasStarted = true;
        }

        final CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
        if (adapter == null) {
            CLog.e(TAG, "Cannot stopLeScan: null adapter");
        } else if (scanCallback == null) {
            // A missing callback is logged as an error only when the timeout showed that a scan
            // was really started.
            if (scanWasStarted) {
                CLog.e(TAG, "Cannot stopLeScan: null ScanResponseHandler");
            }
        } else {
            adapter.stopLeScan(scanCallback);
        }
        // Reset whether or not stopLeScan was reached, so startTagScan can run again.
        scanCallback = null;
        scannedTags.clear();
    }

    /**
     * Stop an ongoing beginLinkingTag process
     */
    public void finishLinkingTag() {
        assertMainThread();

        CLog.i(TAG, String.format("Received finishLinkingTag. Linking state: bluetoothGatt=%s, pendingVehicleId=%s, pendingScannedTag=%s",
                bluetoothGatt,
                pendingVehicleId,
                pendingScannedTag));

        // Scanning stops before the session fields are reset.
        stopTagScan();
        // Only set once an inactive tag reached startConnectionToTag.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            CLog.i(TAG, "finishLinkingTag: closed GATT");
        }
        // A confirm that was offered but never accepted or failed puts the tag under the
        // negative-indication timeout, so the next scans ignore it for the configured time.
        if (linkConfirmSent && pendingScannedTag != null) {
            recordScanTimeout(pendingScannedTag.mac);
        }
        // Drops every per-session field. Backend and GATT callbacks still in flight then see null
        // fields and stop or revert instead of reporting.
        tagAuthorizer = null;
        tagCommandCharacteristic = null;
        listener = null;
        scanStartTime = 0;
        scannedTags.clear();
        pendingScannedTag = null;
        pendingVehicleId = null;
        tagSynchronousAccess = null;
        gattCallback = null;
        pendingTagMacAddress = null;
        // Reasons are cleared for each session, so metadata from one session does not carry into
        // the next.
        tagReasons.clear();
        linkConfirmSent = false;
        btScanBootstrapper.finishLinkingTag();
    }

    /**
     * Indicate the matched mac address
     *
     * @param shouldBlink the indicator to blink or not
     * @param shouldBeep  the indicator to beep or not
     */
    public void indicateLinkingTag(boolean shouldBlink, boolean shouldBeep) {
        // Only works after an inactive tag's services were discovered, because only then are the
        // synchronous access, command characteristic and capability flags all set. Each missing
        // piece is just logged.
        assertMainThread();

        if (listener == null) {
            CLog.e(TAG, "indicateLinkingTag: null delegate");
            return;
        }

        if (tagSynchronousAccess == null) {
            CLog.e(TAG, "indicateLinkingTag: null synchronous access");
            return;
        }

        if (tagCommandCharacteristic == null) {
            CLog.e(TAG, "indicateLinkingTag: null TagCommandCharacteristic");
            return;
        }

        if (pendingScannedTag == null) {
            CLog.e(TAG, "indicateLinkingTag: null PendingScannedTag");
            return;
        }

        if (pendingScannedTag.supportsBlink == null) {
            CLog.e(TAG, "indicateLinkingTag: null CanBlink");
            return;
        }

        if (pendingScannedTag.supportsBeep == null) {
            CLog.e(TAG, "indicateLinkingTag: null CanBeep");
            return;
        }

        CLog.i(TAG, String.format(
                Locale.US,
                "Received indicateLinkingTag: Requested: {blink=%s, beep=%s} Available: {blink=%s, beep=%s}",
                shouldBlink,
                shouldBeep,
                pendingScannedTag.supportsBlink,
                pendingScannedTag.supportsBeep));

        // Asking for an indication the backend said the tag lacks fails the session with an
        // unsupported-mode error. Asking for neither still queues a task, which writes nothing.
        if ((shouldBlink && !pendingScannedTag.supportsBlink) || (shouldBeep && !pendingScannedTag.supportsBeep)) {
            sendLinkingFailure(VehicleTagLinkingError.ERROR_UNSUPPORTED_INDICATION_MODE);
            return;
        }

        // The writes block, so they run on the executor, and any failure is posted back as a
        // linking failure.
        executor.execute(new BlinkBeepCommand(
                shouldBlink,
                shouldBeep,
                tagSynchronousAccess,
                tagCommandCharacteristic,
                VehicleTagLinker.this));
    }

    /**
     * Link a vehicle with the given {@link ScanResult} instance. This should typically only be initiated after validation that all requirements checks
     * are passed, such as bluetooth being enabled.
     *
     * @param listener  for linking events
     * @param vehicleId id of the vehicle to be used
     * @param device    handle to an available bluetooth device
     */
    public void linkCompanionTag(VehicleTagLinkingListener listener, long vehicleId, ScanResult device) {
        assertMainThread();
        // No scan is run here: the given ScanResult is matched directly and, if it is a tag, goes
        // straight to the backend link-state check.
        if (!companionTagManager.getStatus().isFeatureSupported()) {
            throw new IllegalStateException("Companion Device feature is not supported on this device");
        }

        // Same single-session guard as beginLinkingTag.
        if (this.listener != null) {
            CLog.w(TAG, "beginLinkingTag: delegate is not null");
            return;
        }

        this.listener = listener;
        this.pendingVehicleId = vehicleId;
        // An unknown vehicle id is accepted here, and the revert tag is then null.
        Vehicle linkingVehicle = vehicleDb.getVehicle(vehicleId);
        pendingTagMacAddress = linkingVehicle == null ? null : linkingVehicle.tagMacAddress;
        pendingTagAddress = device.getDevice().getAddress();

        CLog.i(TAG, "linkCompanionTag with vehicle=" + vehicleId + ", tag=" + pendingTagAddress);

        // A fresh matcher with the same settings as scanning. matchScan gets true, so the tag is
        // marked as a companion device, which later skips the user prompt.
        BeaconMatcher matcher = new BeaconMatcher(configuration.getTagCompanyIds(), tagEnv.isServiceBeaconEnabled(), tagReasons);
        ScannedTag tag = matcher.matchScan(new CmtBluetoothDeviceImpl(device.getDevice()), device.getRssi(), device.getScanRecord().getBytes(), true);

        // A record that matches no tag pattern fails the session as an incompatible device.
        if (tag != null) {
            pendingScannedTag = tag;
            checkTagLinkState(pendingScannedTag);
        } else {
            sendLinkingFailure(VehicleTagLinkingError.ERROR_INCOMPATIBLE_DEVICE);
        }
    }

    /**
     * Confirmation that the vehicle should link to the tag in question.
     */
    public void confirmLinkingTag() {
        // Called by the app after onTagLinkingConfirm, or directly by sendTagLinkingConfirm for
        // companion tags.
        assertMainThread();

        if (listener == null) {
            CLog.e(TAG, "confirmLinkingTag: null delegate");
            return;
        }

        if (pendingScannedTag == null) {
            CLog.e(TAG, "confirmLinkingTag: null PendingScannedTag");
            return;
        }

        if (pendingVehicleId == null) {
            CLog.e(TAG, "confirmLinkingTag: null PendingVehicleId");
            return;
        }

        // Cleared so that finishing after this accepted confirm does not put the tag under the
        // scan timeout.
        linkConfirmSent = false;
        // Inactive tags need a challenge read from the tag, which blocks. It runs on the executor,
        // and the link request follows on the main thread with verifyActivation set to true.
        if (pendingScannedTag.isNewInactiveUuid) {
            if (tagAuthorizer == null) {
                CLog.e(TAG, "confirmLinkingTag: null TagAuthorizer");
                return;
            }
            CLog.i(TAG, String.format("confirmLinkingTag found inactive tag %s", pendingScannedTag));
            ChallengeLinkTask linkTask = new ChallengeLinkTask(
                    pendingVehicleId,
                    pendingScannedTag.mac,
                    tagAuthorizer,
                    VehicleTagLinker.this);
            executor.execute(linkTask);
        } else {
            CLog.i(TAG, String.format("confirmLinkingTag found active tag %s", pendingScannedTag));
            // Active tags are linked with no challenge and no activation step.
            linkVehicleToTag(false, new SetVehicleTagRequest(pendingVehicleId, pendingScannedTag.mac, null));
        }
    }

    /**
     * Ask the backend to link the vehicle to the tag given in the request
     */
    public void linkVehicleToTag(final boolean verifyActivation, final SetVehicleTagRequest request) {
        // With verifyActivation false, a successful response completes the session. With true, the
        // response's instructions are written to the tag and activation is checked a second later;
        // a failure at any step reverts the vehicle to its previous tag.
        CLog.v(TAG, "linkVehicleToTag " + request);
        assertMainThread();
        // Create a request necessary for unlinking / reverting
        final SetVehicleTagRequest onSuccessRevertRequest = new SetVehicleTagRequest(request.shortVehicleId, pendingTagMacAddress, null);
        CLog.d(TAG, "linkVehicleToTag: created unlink " + onSuccessRevertRequest);

        vehicleDb.linkVehicleToTag(request, new OnNextObserver<SetVehicleTagResponse>() {

            // Errors are mapped to listener failures by reportNetworkError; no revert request is
            // sent on this path.
            @Override
            public void onError(final Throwable e) {
                assertMainThread();
                reportNetworkError(e);
            }

            @Override
            public void onNext(final SetVehicleTagResponse response) {
                assertMainThread();

                // The session ended while the request was in flight. A link that needed activation
                // is reverted, because its instructions were never written to the tag.
                if (pendingScannedTag == null || pendingVehicleId == null) {
                    CLog.w(TAG, "Received SetVehicleTagResponse after finishLinkingTag was called");
                    if (verifyActivation) {
                        restorePrevLinkedTag(onSuccessRevertRequest);
                    } else {
                        if (pendingScannedTag != null && pendingVehicleId != null) {
                            notifyTagLinkingComplete();
                        }
                    }
                    return;
                }

                if (verifyActivation) {
                    // Without the GATT helpers the instructions cannot be written, so the new link
                    // is reverted.
                    if (tagSynchronousAccess == null || tagCommandCharacteristic == null) {
                        CLog.w(TAG, "Received SetVehicleTagResponse after finishLinkingTag was called - new linking");
                        restorePrevLinkedTag(onSuccessRevertRequest);
                        return;
                    }
                    try {
                        byte[] data;
                        // Each instruction's data field is decoded from Base64 and written in
                        // order. The first failed write, or any exception, stops the loop and
                        // reverts the link.
                        for (Map<String, String> instruction : response.instructions) {
                            // Blocks main thread with BLE access
                            data = Base64.decode(instruction.get("data"), Base64.NO_WRAP);
                            boolean success = tagSynchronousAccess.write(
                                    tagCommandCharacteristic,
                                    data,
                                    TagSynchronousAccess.WriteMode.ServerSigned);
                            if (!success) {
                                throw new TagException("Failed to send instruction to tag");
                            }
                        }
                    } catch (final Exception e) {
                        CLog.w(TAG, "linkVehicleToTag: " + e);
                        restorePrevLinkedTag(onSuccessRevertRequest);
                        return;
                    }
                    // checkAuthorizeComplete runs one second after the last write, and the session
                    // is not reported complete before then.
                    mainHandler.postDelayed(() -> checkAuthorizeComplete(onSuccessRevertRequest), 1000);
                    CLog.v(TAG, "Posted delayed message for: checkAuthorizeComplete");
                } else {
                    notifyTagLinkingComplete();
                }
            }
        });
    }

    /**
     * Asynchronously ask the backend via network request for the tag state. Once it is returned it will be
     * given to the instance delegate if tag mac is not null, otherwise a failure will be reported.
     */
    private void checkTagLinkState(final ScannedTag pendingTag) {
        assertMainThread();

        // The request carries only this tag's MAC, and only the first tag in the reply is used.
        vehicleDb.getTagLinkState(new TagsLinkStateRequest(pendingTag.mac),
                new OnNextObserver<TagsLinkStateResponse>() {

                    @Override
                    public void onError(final Throwable e) {
                        assertMainThread();
                        // A null pendingScannedTag means the session was finished, so the error is
                        // only recorded against the captured tag's MAC and no failure is sent.
                        if (pendingScannedTag == null) {
                            tagReasons.recordRejectionReason(TagReasonForRejection.TAG_LINKING_WAS_STOPPED, pendingTag.mac);
                        } else {
                            tagReasons.recordRejectionReason(TagReasonForRejection.ERROR_REACHING_BACKEND, pendingScannedTag.mac);
                            CLog.w(TAG, "onTagsLinkStateResponse " + e);
                            reportNetworkError(e);
                        }
                    }

                    @Override
                    public void onNext(final TagsLinkStateResponse response) {
                        CLog.i(TAG, "onTagsLinkStateResponse " + response);
                        assertMainThread();

                        // Same finished-session check as onError; a late reply is recorded and
                        // dropped.
                        if (pendingScannedTag == null) {
                            tagReasons.recordRejectionReason(TagReasonForRejection.TAG_LINKING_WAS_STOPPED, pendingTag.mac);
                            return;
                        }

                        // An empty tag list is treated as an unknown server error.
                        if (response.tags.isEmpty()) {
                            CLog.e(TAG, "onTagsLinkStateResponse: received empty list from server " + response);
                            tagReasons.recordRejectionReason(TagReasonForRejection.SERVER_REJECTION_UNKNOWN_ERROR, pendingTag.mac);
                            sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
                            return;
                        }

                        if (response.tags.size() > 1) {
                            CLog.w(TAG, "onTagsLinkStateResponse: received unexpectedly received more than one tag in the response");
                        }
                        // canLink is tested before isLinked, so a tag reported as both linkable
                        // and linked goes on to linking.
                        if (response.tags.get(0).canLink) {
                            // The capability flags come from the backend, not the tag.
                            // indicateLinkingTag and discoverTagService depend on them being set
                            // here.
                            pendingScannedTag.supportsBlink = response.tags.get(0).supportsBlink;
                            pendingScannedTag.supportsBeep = response.tags.get(0).supportsBeep;
                            tagReasons.recordLinkingReason(TagReasonForLinking.SERVER_VALIDATES_TAG_CAN_BE_LINKED, pendingScannedTag.mac);
                            // Inactive tags need a GATT connection before the user is asked.
                            // Active tags are offered with blink and beep both false, whatever the
                            // backend reported.
                            if (pendingScannedTag.isNewInactiveUuid) {
                                startConnectionToTag(pendingScannedTag);
                            } else {
                                sendTagLinkingConfirm(false, false);
                            }
                        } else if (response.tags.get(0).isLinked) {
                            tagReasons.recordRejectionReason(TagReasonForRejection.SERVER_REJECTION_ALREADY_LINKED, pendingTag.mac);
                            sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_TAG_ALREADY_LINKED);
                        } else {
                            tagReasons.recordRejectionReason(TagReasonForRejection.SERVER_REJECTION_UNKNOWN_ERROR, pendingTag.mac);
                            sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
                        }
                    }
                });
    }

    /**
     * Refreshes the vehicle list after a link attempt. The result is only logged, and an error
     * does not change what the listener was already told.
     */
    private void syncVehiclesFromBackend() {
        vehicleDb.getVehicles(new OnNextObserver<Vehicles>() {
            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "Unable to sync vehicles from backend upon linking tag ", e);
            }

            @Override
            public void onNext(Vehicles vehicles) {
                CLog.i(TAG, "Synced vehicles from backend upon linking tag with vehicles " + vehicles.toString());
            }
        });
    }

    /**
     * Throws instead of letting session fields be touched from another thread. Entry points and
     * callbacks on the main path call it first.
     */
    private void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from Main thread");
        }
    }

    /**
     * Opens a GATT connection with autoConnect true. The flow continues in TagGattCallback once
     * the connection state changes.
     */
    private void startConnectionToTag(ScannedTag scannedTag) {
        CLog.i(TAG, "Trying to connect to found tag " + scannedTag.mac);
        assertMainThread();

        // A new access object for each connection. The callback and the linker share it, so read
        // and write completions reach the object that the blocking writes use.
        tagSynchronousAccess = new TagSynchronousAccess();
        gattCallback = new TagGattCallback(scannedTag, VehicleTagLinker.this, tagSynchronousAccess, mainHandler);
        boolean autoConnect = true;
        bluetoothGatt = scannedTag.device.connectGatt(context, autoConnect, gattCallback);
        // A null connection ends the whole session through finishLinkingTag, which clears the
        // listener before any failure is sent.
        if (bluetoothGatt == null) {
            CLog.e(TAG, "startConnectionToTag: connectGatt returned null");
            finishLinkingTag();
        } else {
            // init binds the access object to this tag's MAC and connection before any read or
            // write.
            tagSynchronousAccess.init(scannedTag.mac, bluetoothGatt);
        }
    }

    /**
     * Returns true if the linking params indicate this is a tag that has encountered a previous scan error
     */
    public boolean isTagScanTimedOut(String scanTimeoutMac) {

        // True only while the stored expiry has not passed. An expired entry is removed when its
        // tag is looked up again.
        if (!timedOutTags.containsKey(scanTimeoutMac)) {
            return false;
        }

        long timeoutExpired = timedOutTags.get(scanTimeoutMac);

        // Example: with an expiry of 60000, a now of 60000 still counts as timed out, and at 60001
        // the tag is allowed again.
        if (Clock.now() <= timeoutExpired) {
            return true;
        } else {
            //timeout has expired - allow the tag to be rescanned
            timedOutTags.remove(scanTimeoutMac);
            return false;
        }
    }

    private boolean recordScanTimeout(final String scanTimeoutMac) {

        // The timeout is in seconds, read from preferences under the negative-indication key. A
        // value of 0 takes the branch below and records nothing.
        final int timeout = Sp.getPreferenceAsPositiveInteger(
                preferences,
                0,
                "tag_activation_negative_indication_timeout_seconds",
                "0");

        if (timeout > 0) {
            // Example: 30 seconds at now = 1000000 stores 1030000. A later call for the same MAC
            // replaces the earlier expiry.
            final long until = Clock.now() + timeout * 1000;
            CLog.i(TAG, String.format(Locale.US, "Scan timing out %s until %d", scanTimeoutMac, until));
            timedOutTags.put(scanTimeoutMac, until);
            return true;
        }

        CLog.v(TAG, String.format("Not scan timing out tag %s - config is set to 0", scanTimeoutMac));
        return false;
    }

    /**
     * Handler for events fired after discovered tag characteristics and services
     */
    public static class TagGattCallback extends CmtBluetoothGattCallback {

        /**
         * Tag this connection was opened for. Service discovery reads its MAC and backend
         * capability flags.
         */
        final VehicleTagLinker.ScannedTag pendingTag;
        final VehicleTagLinker linker;
        final TagSynchronousAccess access;
        final Handler handler;

        public TagGattCallback(
                final ScannedTag pendingTag,
                final VehicleTagLinker linker,
                final TagSynchronousAccess access,
                final Handler handler) {
            this.pendingTag = pendingTag;
            this.linker = linker;
            this.access = access;
            this.handler = handler;
        }

        /**
         * Read and write completions go straight to the access object on the callback's own
         * thread, not through the handler. A write blocked on the main thread or the executor can
         * therefore complete without waiting on the handler.
         */
        @Override
        public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            access.readNotify(characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            access.writeNotify(characteristic, status);
        }

        @Override
        public void onConnectionStateChange(CmtBluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Connection and discovery events are posted to the main handler, so
            // handleConnectionState and discoverTagService run on the main thread.
            handler.post(() -> handleConnectionState(newState, gatt));
        }

        @Override
        public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            handler.post(() -> discoverTagService(gatt));
        }

        /**
         * A connect starts service discovery. A disconnect is only logged and does not end the
         * session.
         */
        private static void handleConnectionState(final int newState, final CmtBluetoothGatt gatt) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                CLog.i(TAG, "Connected. Discovering services...");
                gatt.discoverServices();

            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                CLog.i(TAG, "Received GATT Disconnect for tag: " + gatt.getDevice().getAddress());
            }
        }

        void discoverTagService(CmtBluetoothGatt gatt) {
            BluetoothGattService tagService = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
            // A missing tag service, a finished session (null access) or unset capability flags
            // fail the session with a read error.
            if (tagService == null || linker.tagSynchronousAccess == null ||
                    pendingTag.supportsBeep == null || pendingTag.supportsBlink == null) {
                CLog.e(TAG, "Cannot find tag service or invalid state");
                linker.tagReasons.recordRejectionReason(TagReasonForRejection.CANNOT_FIND_TAG_SERVICES, pendingTag.mac);
                linker.sendLinkingFailure(VehicleTagLinkingError.ERROR_READ_FROM_TAG_FAILED);
                return;
            }
            // Both characteristics are looked up by fixed UUID in that service. getCharacteristic
            // returns null when the service has no such characteristic.
            linker.tagCommandCharacteristic = tagService.getCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C"));
            BluetoothGattCharacteristic tagChallenge = tagService.getCharacteristic(UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce"));

            // The authorizer holds the challenge characteristic. ChallengeLinkTask reads the
            // challenge through it, and checkAuthorizeComplete uses it to authorize.
            linker.tagAuthorizer = new TagAuthorizer(
                    linker.context,
                    gatt.getDevice().getAddress(),
                    tagChallenge,
                    linker.tagSynchronousAccess);

            CLog.i(TAG, "Finished service discovery");
            // The arguments are passed in the blink, beep order of the parameters.
            linker.sendTagLinkingConfirm(pendingTag.supportsBlink, pendingTag.supportsBeep);
        }
    }

    /**
     * Ask the listener to confirm linking with the pending tag; companion devices are confirmed directly.
     */
    private void sendTagLinkingConfirm(boolean blink, boolean beep) {
        // Returns silently once the session has ended.
        assertMainThread();

        if (listener == null) {
            return;
        }

        if (pendingScannedTag == null) {
            return;
        }

        CLog.i(TAG, String.format("Sending onTagLinkingConfirm for tag %s with beep=%s, blink=%s", pendingScannedTag, blink, beep));
        // Marks that a confirm was offered. If the session is finished before it is accepted,
        // finishLinkingTag applies the scan timeout.
        linkConfirmSent = true;
        // For companion tags, confirmLinkingTag runs immediately and clears the flag just set.
        if (pendingScannedTag.isCompanionDevice) {
            // companion devices do not need to go through the confirmation process with the user input
            confirmLinkingTag();
        } else {
            listener.onTagLinkingConfirm(pendingScannedTag.mac, blink, beep);
        }
    }

    /**
     * Inform the delegate that linking has failed
     *
     * @param error description of what went wrong
     */
    private void sendLinkingFailure(VehicleTagLinkingError error) {
        // Only a live session, with both vehicle id and listener set, hears the failure. The
        // session is not finished here, so the app still has to call finishLinkingTag before
        // linking again.
        assertMainThread();

        if (pendingVehicleId != null && listener != null) {
            CLog.i(TAG, "Sending onTagLinkingFailed with error " + error.toString());
            // Clearing the flag keeps a failed tag from being put under the scan timeout on
            // finish.
            linkConfirmSent = false;
            listener.onTagLinkingFailed(pendingVehicleId, pendingScannedTag == null ? null : pendingScannedTag.mac, error);
        }
    }

    /**
     * Report a generic network error. This will test for a recognized {@link AppServerResponseException}
     * before deciding on the error.
     *
     * @param e the exception to parse
     */
    public void reportNetworkError(Throwable e) {
        // Errors are dropped while no tag is pending, for example before one is selected or after
        // the session is finished.
        assertMainThread();

        if (pendingScannedTag == null) {
            // There is no linking process active
            return;
        }
        // A null error is reported as no network connection.
        if (e == null) {
            CLog.i(TAG, "Failing with unreachable network");
            sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE);
        } else {
            CLog.i(TAG, "Failing with network error " + e);
            if (e instanceof AppServerResponseException) {
                AppServerResponseException appServerResponseException = (AppServerResponseException) e;
                // Three known server messages map to specific errors. Any other message, or any
                // exception that is not a server response, becomes SERVER_ERROR_UNKNOWN.
                if ("TAG_ALREADY_IN_USE".equals(appServerResponseException.errorMessage)) {
                    sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_TAG_ALREADY_LINKED);
                } else if ("UNKNOWN_TAG".equals(appServerResponseException.errorMessage)) {
                    sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN_TAG);
                } else if ("NETWORK_ERROR".equals(appServerResponseException.errorMessage)) {
                    sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE);
                } else {
                    CLog.w(TAG, "Unhandled error message " + appServerResponseException.errorMessage);
                    sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
                }
            } else {
                sendLinkingFailure(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
            }
        }
    }

    /**
     * Handles the complete verification from sent data to tag
     */
    private void checkAuthorizeComplete(final SetVehicleTagRequest onSuccessRevertRequest) {
        // Runs one second after the instructions were written, and reverts if the session lost its
        // GATT helpers in the meantime.
        CLog.i(TAG, "in checkAuthorizeComplete...");
        assertMainThread();

        if (tagAuthorizer == null || tagSynchronousAccess == null) {
            CLog.w(TAG, "checkAuthorizeComplete: tagAuthorizer=" + tagAuthorizer + " synchronousAccess=" + tagSynchronousAccess);
            restorePrevLinkedTag(onSuccessRevertRequest);
            return;
        }

        // The complete and error outcomes both lead to onTagActivationChecked, so the activation
        // state read from the access object decides success, not the authorize result.
        tagAuthorizer.authorize(new OnNextObserver<Void>() {

            @Override
            public void onComplete() {
                CLog.i(TAG, "Successfully authorized newly linked tag");
                onTagActivationChecked(onSuccessRevertRequest);
            }

            @Override
            public void onError(final Throwable e) {
                CLog.w(TAG, "Failed to authorize newly linked tag");
                onTagActivationChecked(onSuccessRevertRequest);
            }
        });
    }

    /**
     * Report linking success
     */
    private void notifyTagLinkingComplete() {
        // The listener is told only while the session is still active, but the vehicle sync runs
        // every time.
        assertMainThread();

        if (pendingScannedTag != null && pendingVehicleId != null && listener != null) {
            CLog.i(TAG, String.format(Locale.US, "Sending onTagLinkingComplete for tag %s with vehicle=%s", pendingScannedTag, pendingVehicleId));
            // A companion tag is registered with the companion device utility before the listener
            // is told.
            if (pendingScannedTag.isCompanionDevice) {
                companionDeviceUtility.onDeviceAssociated(pendingScannedTag.mac);
            }
            listener.onTagLinkingComplete(pendingVehicleId, pendingScannedTag.mac);
        }
        syncVehiclesFromBackend();
    }

    /**
     * Helper method to revert the pending linking to the tag that was previously assigned to the given vehicle
     *
     * @param onSuccessRevertRequest the request that was made to the server prior to attempting this link operation
     */
    private void restorePrevLinkedTag(final SetVehicleTagRequest onSuccessRevertRequest) {
        // Sends the revert and reports ERROR_WRITE_TO_TAG_FAILED whether the revert succeeded or
        // not. If the session has ended, sendLinkingFailure drops the report.
        CLog.w(TAG, "restorePrevLinkedTag: sending " + onSuccessRevertRequest);
        vehicleDb.linkVehicleToTag(onSuccessRevertRequest, new OnNextObserver<SetVehicleTagResponse>() {
            @Override
            public void onError(final Throwable e) {
                assertMainThread();
                CLog.e(TAG, "restorePrevLinkedTag: tag linked without auth sent to tag " + e);
                sendLinkingFailure(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
            }

            @Override
            public void onNext(final SetVehicleTagResponse response) {
                assertMainThread();
                CLog.w(TAG, "restorePrevLinkedTag: received " + response);
                sendLinkingFailure(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
            }
        });
    }

    /**
     * Has no assertMainThread of its own. It re-checks the GATT helpers because finishLinkingTag
     * may have cleared them while authorization ran.
     */
    private void onTagActivationChecked(final SetVehicleTagRequest onSuccessRevertRequest) {
        if (tagAuthorizer == null || tagSynchronousAccess == null) {
            CLog.w(TAG, "checkAuthorizeComplete: tagAuthorizer=" + tagAuthorizer + " synchronousAccess=" + tagSynchronousAccess);
            restorePrevLinkedTag(onSuccessRevertRequest);
            return;
        }
        // isTagActivated alone decides between completing and reverting to the previous tag.
        if (tagSynchronousAccess.isTagActivated()) {
            CLog.i(TAG, "Tag is successfully activated");
            notifyTagLinkingComplete();
        } else {
            CLog.i(TAG, "Tag was not successfully activated. Restoring old tag: " + onSuccessRevertRequest);
            restorePrevLinkedTag(onSuccessRevertRequest);
        }
    }

    /**
     * Class which implements challenge link behavior on a separate thread
     */
    public static class ChallengeLinkTask implements Runnable {

        /**
         * Captured at construction, so the task uses the vehicle, MAC and authorizer of the
         * session that queued it.
         */
        final long vehicleId;
        final String tagMacAddress;
        final TagAuthorizer authorizer;
        final VehicleTagLinker linker;

        public ChallengeLinkTask(
                final long vehicleId,
                final String tagMacAddress,
                final TagAuthorizer authorizer,
                final VehicleTagLinker linker) {

            this.vehicleId = vehicleId;
            this.tagMacAddress = tagMacAddress;
            this.authorizer = authorizer;
            this.linker = linker;
        }

        @Override
        public void run() {
            // Runs on the executor. readChallenge blocks on the tag, and both outcomes are posted
            // back to the main handler.
            CLog.i(TAG, "In readChallengeAndSetVehicleTag...");
            final byte[] challenge;
            try {
                challenge = authorizer.readChallenge();

                // A null challenge takes the same failure path as a thrown exception.
                if (challenge == null) {
                    throw new IllegalStateException("Failed to read challenge");
                }
            } catch (final Exception e) {
                CLog.e(TAG, "ReadChallengeAndSetVehicleTag", e);
                linker.mainHandler.post(this::onChallengeFailed);
                return;
            }
            CLog.i(TAG, "Got challenge from " + tagMacAddress);
            // NO_WRAP keeps the encoded challenge free of line breaks.
            final String challengeBase64 = Base64.encodeToString(challenge, Base64.NO_WRAP);

            linker.mainHandler.post(() -> linkWithChallenge(challengeBase64));
            CLog.v(TAG, "Posted linkVehicleToTag to main handler");
        }

        /**
         * Runs on the main thread through the handler. It records the rejection and fails the
         * session.
         */
        private void onChallengeFailed() {
            linker.tagReasons.recordRejectionReason(TagReasonForRejection.ERROR_RECEIVING_CHALLENGE_FROM_TAG, tagMacAddress);
            linker.sendLinkingFailure(VehicleTagLinkingError.ERROR_READ_FROM_TAG_FAILED);
        }

        /**
         * Sends the link request with verifyActivation true, which later writes the backend's
         * instructions to the tag.
         */
        private void linkWithChallenge(final String challengeBase64) {
            linker.linkVehicleToTag(
                    true,
                    new SetVehicleTagRequest(vehicleId, tagMacAddress, challengeBase64));
        }
    }

    /**
     * Runnable which sends blink and beep commands to the tag
     */
    public static class BlinkBeepCommand implements Runnable {

        final boolean shouldBlink;
        final boolean shouldBeep;
        final TagSynchronousAccess access;
        final BluetoothGattCharacteristic characteristic;
        final VehicleTagLinker linker;

        /**
         * @param shouldBlink     whether the tag should blink
         * @param shouldBeep      whether the tag should beep
         * @param access          generic access for writing to the tag
         * @param characteristic  the command characteristic to write to
         * @param linker          the parent linker which controls this flow
         */
        public BlinkBeepCommand(
                final boolean shouldBlink,
                final boolean shouldBeep,
                final TagSynchronousAccess access,
                final BluetoothGattCharacteristic characteristic,
                final VehicleTagLinker linker) {

            this.shouldBlink = shouldBlink;
            this.shouldBeep = shouldBeep;
            this.access = access;
            this.characteristic = characteristic;
            this.linker = linker;
        }

        @Override
        public void run() {

            // Blocks with BLE access
            byte[] writeBytes = new byte[2];
            // One two-byte buffer is reused for both commands. Blink is written before beep, and a
            // failed blink write skips the beep.
            boolean success;
            if (shouldBlink) {
                writeBytes[0] = 0x13;
                writeBytes[1] = 0x01;

                // Both commands use authenticated mode, while backend instructions use
                // server-signed mode.
                success = access.write(characteristic, writeBytes, TagSynchronousAccess.WriteMode.Authenticated);
                if (!success) {
                    linker.mainHandler.post(this::onBlinkWriteFailed);
                    return;
                }
                CLog.i(TAG, "Sent blink command bytes: " + StringUtils.getHex(writeBytes));
            }
            if (shouldBeep) {
                writeBytes[0] = 0x14;
                writeBytes[1] = 0x00;

                success = access.write(characteristic, writeBytes, TagSynchronousAccess.WriteMode.Authenticated);
                if (!success) {
                    linker.mainHandler.post(this::onBeepWriteFailed);
                    return;
                }
                CLog.i(TAG, "Sent beep command bytes: " + StringUtils.getHex(writeBytes));
            }
        }

        /**
         * Both failure callbacks run on the main thread and report the same write error.
         */
        private void onBlinkWriteFailed() {
            linker.sendLinkingFailure(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
        }

        private void onBeepWriteFailed() {
            linker.sendLinkingFailure(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
        }
    }

    /**
     * Forwards matching LE scan results to the linker.
     */
    public static class ScanCallbackHandler implements CmtBluetoothAdapter.LeScanCallback {

        final BeaconMatcher matcher;
        final VehicleTagLinker linker;

        /**
         * Each scan gets its own BeaconMatcher built from the scan's company ids, sharing the
         * linker's reason tracker.
         */
        public ScanCallbackHandler(List<Short> expectedCompanyIds, boolean shouldMatchServiceBeacon, TagReasonTracker tagReasons, final VehicleTagLinker linker) {
            matcher = new BeaconMatcher(expectedCompanyIds, shouldMatchServiceBeacon, tagReasons);
            this.linker = linker;
        }

        @Override
        public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
            // false marks scanned tags as non-companion. Advertisements that match no pattern stop
            // here.
            ScannedTag tag = matcher.matchScan(device, rssi, scanRecord, false);
            if (tag != null) {
                linker.handleScannedTag(tag);
            }
        }
    }

    /**
     * Decides whether an advertisement is a tag. In service-beacon mode, the record's hex text is
     * compared with fixed prefixes that end in the device's MAC. Otherwise, fixed UUID patterns
     * and company UUIDs are compared from byte 9 on. Each call records metadata for the MAC.
     */
    public static class BeaconMatcher {

        /**
         * Company UUIDs built once from the ids, for the last step of matchScanRecord.
         */
        final List<byte[]> companyUuids;
        final List<Short> companyIds;
        final boolean serviceBeaconEnabled;
        final TagReasonTracker tagReasons;

        public BeaconMatcher(List<Short> companyIds, boolean serviceBeaconEnabled, final TagReasonTracker tagReasons) {
            companyUuids = buildCompanyUuids(companyIds);
            this.companyIds = companyIds;
            this.serviceBeaconEnabled = serviceBeaconEnabled;
            this.tagReasons = tagReasons;
        }

        /**
         * Null ids give an empty list, which skips the company UUID step in matchScanRecord. The
         * builder text is used only for the log line.
         */
        private List<byte[]> buildCompanyUuids(List<Short> ids) {
            final List<byte[]> result = new ArrayList<>();
            final StringBuilder sb = new StringBuilder();
            if (ids != null) {
                for (Short id : ids) {
                    byte[] uuid = TagUtils.getCompanyUuid(id);
                    result.add(uuid);
                    if (sb.length() == 0) {
                        sb.append(": tag_company_id=").append(id).append(" uuid=").append(StringUtils.getHex(uuid));
                    } else {
                        sb.append(", tag_company_id=").append(id).append(" uuid=").append(StringUtils.getHex(uuid));
                    }
                }
            }
            CLog.i(TAG, "startScanning" + sb);
            return result;
        }

        /**
         * Returns the matched tag or null. Either way metadata for the MAC is offered to the
         * tracker, marked UNKNOWN_TAG when nothing matched.
         */
        public ScannedTag matchScan(
                final CmtBluetoothDevice device,
                final int rssi,
                final byte[] scanRecord,
                final boolean isCompanionDevice
        ) {
            // MACs are lower-cased so one device always maps to one key in the tracker, the
            // scanned list and the timeout map.
            final String macAddress = getNormalizedMac(device);
            final TagScanMetaData scanMetaData = new TagScanMetaData(macAddress);
            CLog.v(TAG, "onLeScan sees mac=" + macAddress + " scanRecord=" + StringUtils.getHex(scanRecord, ":"));
            final ScannedTag scannedTag;
            if (serviceBeaconEnabled) {
                scannedTag = matchServiceBeacon(device, rssi, scanRecord, isCompanionDevice, scanMetaData);
            } else {
                scannedTag = matchScanRecord(device, rssi, scanRecord, isCompanionDevice, scanMetaData);
            }
            if (scannedTag != null) {
                CLog.i(TAG, "scannedTag=" + scannedTag);
            } else {
                scanMetaData.markLinkRejectionCause(TagReasonForRejection.UNKNOWN_TAG);
            }
            // The tracker keeps only the first metadata for a MAC, so a later match for a tag
            // first seen as unknown keeps the earlier record.
            tagReasons.addScanMetaData(scanMetaData);
            return scannedTag;
        }

        public ScannedTag matchServiceBeacon(
                final CmtBluetoothDevice device,
                final int rssi,
                final byte[] scanRecord,
                final boolean isCompanionDevice,
                final TagScanMetaData scanMetaData) {

            boolean matched = false;

            // Hex text joined by colons, compared below with prefixes that end in the device's MAC
            // in upper case.
            final String serviceBeacon = StringUtils.getHex(scanRecord, ":");
            final String macAddress = getNormalizedMac(device).toUpperCase(Locale.US);
            boolean startsWithActive = serviceBeacon.startsWith("02:01:06:03:02:0D:B1:0F:16:0D:B1:33:3E:15:DD:" + macAddress);
            boolean startsWithInactive = serviceBeacon.startsWith("02:01:06:03:02:0F:B1:0F:16:0F:B1:33:3E:15:DD:" + macAddress);
            // Matching the inactive prefix sets the inactive flag of the result.
            if (startsWithActive || startsWithInactive) {
                short companyId = TagUtils.getCompanyIdFromBeacon(scanRecord);
                // A company id of 0 matches whatever ids are configured. Any other id must appear
                // in companyIds, and a null list rejects it.
                if (companyId == 0) {
                    // Special case for generic DriveWell UUID
                    CLog.v(TAG, "Found Generic DriveWell tag with Service Beacon");
                    scanMetaData.markDrivewellGenericTag();
                    scanMetaData.markMatchesServiceBeacon();
                    matched = true;
                } else if (companyIds != null) {
                    for (final Short id : companyIds) {
                        if (companyId == id) {
                            CLog.v(TAG, "Found company_id " + id + " match with Service Beacon ");
                            scanMetaData.markMatchesRequiredCompany();
                            scanMetaData.markMatchesServiceBeacon();
                            matched = true;
                            break;
                        }
                    }
                }
            }

            // The result's MAC is the lower-cased form, not the upper-cased one used in the
            // prefix.
            return matched
                    ? new ScannedTag(getNormalizedMac(device), startsWithInactive, device, rssi, isCompanionDevice)
                    : null;
        }

        /**
         * Tries, in order, the inactive UUID, the generic UUID, the SVR patterns, the LINKME UUID
         * and the company UUIDs against the bytes from index 9. The first match wins.
         */
        public ScannedTag matchScanRecord(
                final CmtBluetoothDevice device,
                final int rssi,
                final byte[] scanRecord,
                final boolean isCompanionDevice,
                final TagScanMetaData scanMetaData) {

            // The beacon UUID starts at byte 9 of the scan record
            if (scanRecord == null || scanRecord.length < 25) {
                CLog.v(TAG, "matchScanRecord: the scan record is too short");
                return null;
            }
            // Past the length check, indices 9 to 24 can be read. Each loop starts with the flag
            // true and clears it at the first differing byte.
            boolean matched = true;
            for (byte i = 0; i < 16; i++) {
                if (scanRecord[i + 9] != TagConstants.INACTIVATE_UUID[i]) {
                    matched = false;
                    break;
                }
            }

            // A record without the inactive UUID is recorded as activated, even if no later
            // pattern matches.
            if (!matched) {
                scanMetaData.markTagActivated();
            }

            if (!matched) {
                matched = true;
                // Match the generic DriveWell UUID from byte 3 on; its first byte must be 0x34, 0x35 or 0x36
                for (byte i = 3; i < 15; i++) {
                    // Record indices 10 and 11 are never compared in this step, so any values
                    // there pass.
                    if (scanRecord[i + 9] != TagConstants.DRIVEWELL_GENERIC_UUID[i]) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    if (scanRecord[9] != 0x34 && scanRecord[9] != 0x35 && scanRecord[9] != 0x36) {
                        matched = false;
                    }
                }
                if (matched) {
                    CLog.v(TAG, "Found Generic DriveWell tag");
                    scanMetaData.markDrivewellGenericTag();
                }
            }

            if (!matched) {
                matched = true;
                // Apart from index 1, each byte may match the active, parked or inactive pattern
                // on its own, so one record can mix bytes from all three. Byte 15 of the UUID is
                // not compared.
                for (byte i = 0; i < 15; i++) {
                    if (i == 1) {
                        // This byte must be 0xE3 for every SVR state
                        if (scanRecord[i + 9] != (byte) 0xe3) {
                            matched = false;
                            break;
                        }
                    } else if (scanRecord[i + 9] != TagConstants.SVR_UUID_ACTIVE[i]
                            && scanRecord[i + 9] != TagConstants.SVR_UUID_PARKED[i]
                            && scanRecord[i + 9] != TagConstants.SVR_UUID_INACTIVE[i]) {
                        matched = false;
                        break;
                    }
                }

                if (matched) {
                    CLog.v(TAG, "Found SVR beacon");
                    scanMetaData.markSVRTag();
                }
            }

            if (!matched) {
                // Match the LINKME UUID
                matched = true;
                // The full 16 bytes must equal the LINKME UUID.
                for (byte i = 0; i < 16; i++) {
                    if (scanRecord[i + 9] != TagConstants.LINKME_UUID[i]) {
                        matched = false;
                        break;
                    }
                }

                if (matched) {
                    CLog.v(TAG, "Found LINKME beacon");
                    scanMetaData.markLinkMeBeacon();
                }
            }

            // Runs only when every fixed pattern failed and at least one company id was
            // configured.
            if (!matched && !companyUuids.isEmpty()) {
                CLog.v(TAG, "uuids size=" + companyUuids.size());
                // matched is reset for each UUID, so it ends true only when a full 16-byte match
                // broke the loop.
                for (int i = 0; i < companyUuids.size(); i++) {
                    matched = true;
                    byte[] companyUuid = companyUuids.get(i);
                    byte[] scanUuid = new byte[TagConstants.DRIVEWELL_GENERIC_UUID.length];
                    if (TagUtils.isMockMode() && scanRecord.length < 25) {
                        CLog.v(TAG, "Test for company ID match: the scan record is too short");
                        matched = false;
                        break;
                    }
                    // The scanUuid copy is used only in the log line below.
                    for (byte j = 0; j < 16; ++j) {
                        scanUuid[j] = scanRecord[j + 9];
                    }
                    for (byte j = 0; j < 16; j++) {
                        if (scanRecord[j + 9] != companyUuid[j]) {
                            matched = false;
                            break;
                        }
                    }

                    CLog.v(TAG, "testing companyUuid=" + StringUtils.getHex(companyUuid) +
                            " scanUuid=" + StringUtils.getHex(scanUuid) + " match=" + matched);

                    if (matched) {
                        CLog.v(TAG, "Found company_id match");
                        scanMetaData.markMatchesRequiredCompany();
                        break;
                    }
                }
            }

            // On this path the inactive flag comes from byte 24, not from which pattern matched.
            return matched
                    ? new ScannedTag(
                            getNormalizedMac(device),
                            hasActivationFlag(scanRecord),
                            device,
                            rssi,
                            isCompanionDevice)
                    : null;
        }

        /**
         * True when byte 24 equals 0x96.
         */
        private boolean hasActivationFlag(final byte[] scanRecord) {
            return (scanRecord[24] == (byte) 0x96);
        }

        private String getNormalizedMac(final CmtBluetoothDevice device) {
            return device.getAddress().toLowerCase(Locale.US);
        }
    }

    /**
     * Collects scanned tags by MAC address, keeping the strongest RSSI of each
     */
    public static class ScannedTagList {
        final List<ScannedTag> tags = new ArrayList<>();

        /**
         * Linear search by exact MAC; callers pass the lower-cased MACs from BeaconMatcher.
         */
        private ScannedTag findTag(String tagMac) {
            for (ScannedTag item : tags) {
                if (item.mac.equals(tagMac)) {
                    CLog.i(TAG, "tags already contains " + tagMac);
                    return item;
                }
            }
            return null;
        }

        /**
         * Extract the highest RSSI tag
         *
         * @return the top RSSI device tag
         * @throws IllegalStateException if tag list is empty
         */
        public ScannedTag getHighestRssiTag() {
            // selectTagFromScans calls this only right after handleScannedTag added a tag, so the
            // list is never empty there.
            if (tags.isEmpty()) {
                throw new IllegalStateException("Cannot access highest RSSI from list");
            }

            // Ties keep the earliest added tag, since only a strictly greater RSSI replaces it.
            ScannedTag topTag = tags.get(0);
            for (ScannedTag tag : tags) {
                if (tag.rssi > topTag.rssi) {
                    topTag = tag;
                }
            }
            return topTag;
        }

        /**
         * Append or update a tag that was scanned by BLE
         *
         * @param tag the tag state to set or update
         */
        public void addTag(ScannedTag tag) {
            // A repeated MAC keeps its first ScannedTag and only raises its RSSI. Example:
            // readings of -70, -60 and -65 leave -60.
            ScannedTag entry = findTag(tag.mac);
            if (entry == null) {
                tags.add(tag);
            } else if (tag.rssi > entry.rssi) {
                entry.rssi = tag.rssi;
            }
        }

        /**
         * Cleanup routine for removing previous tag state
         */
        public void clear() {
            tags.clear();
        }
    }

    /**
     * Scan tracking state management for debugging and informative purposes throughout each of the scanning results
     */
    public static class TagReasonTracker {

        /**
         * Keyed by lower-cased MAC. BeaconMatcher fills it, and the linker updates entries as tags
         * are accepted or rejected.
         */
        final Map<String, TagScanMetaData> metaByMac = new HashMap<>();

        /**
         * Report what reason was given for selecting the given mac address
         *
         * @param reason the reason the tag was selected
         * @param mac the mac address to associate with
         */
        private void recordLinkingReason(TagReasonForLinking reason, String mac) {
            // A MAC without scan metadata is only logged.
            final TagScanMetaData state = metaByMac.get(mac);

            if (state == null) {
                CLog.i(TAG, "Tag selected for linking: " + mac + " " + reason);
            } else {
                // State is updated and logged only when the reason changes, so a reason repeated
                // on every scan result, such as INSUFFICIENT_SIGNAL_STRENGTH, is logged once.
                if (state.getReasonSelectedForLinking() != reason) {
                    state.markReasonForLinking(reason);
                    CLog.i(TAG, "Tag selected for linking: " + mac + " " + state);
                }
            }
        }

        /**
         * Record why the given tag was rejected
         *
         * @param reason the reason the tag was rejected
         * @param mac the mac address to associate with
         */
        private void recordRejectionReason(TagReasonForRejection reason, String mac) {
            // Same rule as for linking reasons: a MAC without metadata is only logged, and a
            // repeated reason changes nothing.
            final TagScanMetaData state = metaByMac.get(mac);

            if (state == null) {
                CLog.i(TAG, "(missing tag scan meta-data) Tag rejected for linking: " + mac + " " + reason);
            } else {
                if (state.getReasonRejected() != reason) {
                    state.markLinkRejectionCause(reason);
                    CLog.w(TAG, "Tag rejected for linking: " + mac + " " + state);
                }
            }
        }

        /**
         * Add new initial values for the given scanned potential tag
         *
         * @param scanMetaData the metadata object to initialize session with or log if already has data
         */
        private void addScanMetaData(TagScanMetaData scanMetaData) {
            if (!metaByMac.containsKey(scanMetaData.getScannedMacAddress())) {
                // Only the first meta-data seen for a MAC address is kept
                CLog.i(TAG, "Initial tag scan state: " + scanMetaData);
                metaByMac.put(scanMetaData.getScannedMacAddress(), scanMetaData);
            }
        }

        private void clear() {
            metaByMac.clear();
        }
    }

    /**
     * Container for initial state tag discovery result
     */
    public static class ScannedTag {
        /**
         * Lower-cased MAC. It is the key in the scanned list, the tracker and the timeout map, and
         * it is the MAC sent in backend requests.
         */
        final String mac;
        /**
         * True when the tag still needs activation, which selects the GATT and challenge path.
         */
        final boolean isNewInactiveUuid;
        /**
         * Not final, so ScannedTagList can raise it to the strongest reading.
         */
        int rssi;
        CmtBluetoothDevice device;
        /**
         * Null until the backend's link-state reply. indicateLinkingTag and discoverTagService
         * refuse to go on while these are null.
         */
        Boolean supportsBlink;
        Boolean supportsBeep;
        /**
         * Set only by linkCompanionTag's matcher call. It skips the user confirm and registers the
         * device on completion.
         */
        final boolean isCompanionDevice;

        /**
         * @param mac               mac address of device
         * @param newInactiveUuid   does the device beacon for inactive activation status
         * @param device            handle to instance device scanned
         * @param rssi              signal strength value
         * @param isCompanionDevice whether the tag is a companion device
         */
        public ScannedTag(final String mac, final boolean newInactiveUuid, final CmtBluetoothDevice device, final int rssi, final boolean isCompanionDevice) {
            this.mac = mac;
            isNewInactiveUuid = newInactiveUuid;
            this.device = device;
            this.rssi = rssi;
            this.isCompanionDevice = isCompanionDevice;
        }

        @Override
        public String toString() {
            return "ScannedTag{" +
                    "mac='" + mac + '\'' +
                    ", isNewInactiveUUID=" + isNewInactiveUuid +
                    ", device=" + device +
                    ", rssi=" + rssi +
                    ", isCompanionDevice=" + isCompanionDevice +
                    '}';
        }
    }

    /**
     * Stopper callback for timing out tag scanning
     */
    public static class ScanTimeoutTask implements Runnable {

        private final VehicleTagLinker linker;

        public ScanTimeoutTask(VehicleTagLinker linker) {
            this.linker = linker;
        }

        @Override
        public void run() {
            linker.assertMainThread();
            // stopTagScan clears scanTimeout, so a run after the scan has ended does nothing.
            if (linker.scanTimeout == null) {
                CLog.e(TAG, "Scan has already been stopped");
                return;
            }
            // The scan is stopped first, then the not-found failure is reported.
            linker.stopTagScan();
            linker.failWithTagNotFound();
        }
    }

    /**
     * Inform the delegate that the linking flow has failed with the appropriate error type
     */
    private void failWithTagNotFound() {
        assertMainThread();

        // No failure is reported after finishLinkingTag cleared the session.
        if (pendingVehicleId == null) {
            CLog.i(TAG, "failWithTagNotFound: null mPendingVehicleId");
            return;
        }

        // A requested address gives TAG_NOT_FOUND. Without one it is NO_TAGS_FOUND, even if tags
        // were seen but were too weak.
        if (pendingTagAddress == null) {
            sendLinkingFailure(VehicleTagLinkingError.SCANNING_ERROR_NO_TAGS_FOUND);
        } else {
            sendLinkingFailure(VehicleTagLinkingError.SCANNING_ERROR_TAG_NOT_FOUND);
        }
    }

    /**
     * Handler for a newly discovered device from the scanner
     *
     * @param tag device which the response service identified during a scan
     */
    private void handleScannedTag(ScannedTag tag) {
        assertMainThread();

        // A timed-out tag is never added to the list, so it cannot be selected even with the
        // strongest signal.
        if (isTagScanTimedOut(tag.mac)) {
            // The scanned tag is ignored while its scan timeout is active
            tagReasons.recordRejectionReason(TagReasonForRejection.LOCAL_TAG_SCAN_TIMEOUT, tag.mac);
        } else {
            // Selection runs only when a result is accepted. If no more results arrive, the
            // timeout task ends the scan.
            scannedTags.addTag(tag);
            selectTagFromScans();
        }
    }

    /**
     * Controller for when scans should be stopped and tag should be picked to use for linking
     */
    private void selectTagFromScans() {
        assertMainThread();

        // No selection in the first 1 second.
        // Match on RSSI or Address from 1 to 8 seconds.
        // Reject in 8+ seconds.

        long dt = Clock.now() - scanStartTime;
        // Integer division: 1999 ms is second 1 and 2000 ms is second 2.
        long dt_sec = dt / 1000;

        // Lower the required RSSI from -55 by 5 per second, down to -82.
        long rssi = -55 - (dt_sec * 5);
        // Example: at 3500 ms the threshold is -55 - 15 = -70, and from second 6 the raw value of
        // -85 is clamped to -82.
        if (rssi < -85 + 3) {
            rssi = -85 + 3;
        }

        // Once more than 8 whole seconds have passed (dt of 9000ms or more), every collected tag
        // is marked as rejected and the scan stops; the pending ScanTimeoutTask is removed by
        // stopTagScan, so the not-found failure is sent from this path.
        if (dt_sec > 8) {
            // Every collected tag is recorded as rejected by the global timeout before the list is
            // cleared.
            if (!scannedTags.tags.isEmpty()) {
                for (ScannedTag downedTag : scannedTags.tags) {
                    tagReasons.recordRejectionReason(TagReasonForRejection.GLOBAL_SCAN_TIMEOUT, downedTag.mac);
                }
            }
            // stopTagScan also clears scannedTags, so this must come after the rejection loop
            // above. A late result after the scan ended sends no second failure.
            boolean scanning = scanTimeout != null;
            stopTagScan();
            if (scanning) {
                failWithTagNotFound();
            }
        } else if (dt_sec > 1) {
            // Pick the strongest tag if it has the requested address, or meets the RSSI threshold when no address was requested
            ScannedTag top = scannedTags.getHighestRssiTag();
            // Selection starts at whole second 2. With a requested address, that MAC is accepted
            // at any RSSI, but only while it is the strongest in the list. Without one, the
            // strongest tag must reach the threshold; for example, -68 at second 3 passes against
            // -70.
            if ((pendingTagAddress == null && top.rssi >= rssi) || top.mac.equals(pendingTagAddress)) {
                // Stopping first cancels the timeout and clears the list, so later results cannot
                // select a second tag.
                stopTagScan();
                pendingScannedTag = top;
                tagReasons.recordLinkingReason(TagReasonForLinking.EXCEEDS_REQUIRED_SIGNAL_STRENGTH, pendingScannedTag.mac);
                checkTagLinkState(pendingScannedTag);
            } else {
                // Every collected tag, not only the top one, is recorded as too weak, and the scan
                // keeps running.
                for (ScannedTag insufficientStrengthTag : scannedTags.tags) {
                    tagReasons.recordRejectionReason(TagReasonForRejection.INSUFFICIENT_SIGNAL_STRENGTH, insufficientStrengthTag.mac);
                }
                CLog.i(TAG, "Rejected top tag with RSSI " + top.rssi + " searching for " + rssi);
            }
        }
    }
}
