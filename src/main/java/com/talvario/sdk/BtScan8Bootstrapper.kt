/*
 * Starts and stops two Bluetooth scan types, SVR and tag, based on login state, linking mode and
 * configuration. run launches two coroutines on the global scope. Each one combines the
 * authentication state with linkingTagFlow, reduces them to a Boolean and calls its start/stop
 * routine only when that Boolean changes. beginLinkingTag and finishLinkingTag write
 * linkingTagFlow, so linking pauses both scans and finishing it lets them resume. Every start is
 * announced on scanStartFlow, and several interface methods do nothing.
 */
package com.talvario.sdk

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.btpersistentscan.BtReactivePlanter
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.TagUtils
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter
import io.reactivex.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BtScan8Bootstrapper(
    private val workScheduler: BtScan8WorkScheduler,
    private val connectionUtility: BtScan8ConnectionUtility,
    private val reactivePlanter: BtReactivePlanter,
    internal val authenticationManager: AuthenticationManager,
    internal val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    @GlobalScope private val scope: CoroutineScope,
    private val errorConverter: OneCmtErrorConverter,
    private val dispatchers: Dispatchers
) : BtScanBootstrapper {

    companion object {
        private const val TAG = "BtScan8Bootstrapper"
    }

    override fun ping() {
        // Needed for the interface, but is a no-op.
    }

    override fun beginLinkingTag() {
        // A true value makes both evaluators return false, so run's collectors stop any running
        // scans; before run is called this only records the flag.
        linkingTagFlow.value = true
    }

    override fun finishLinkingTag() {
        linkingTagFlow.value = false
    }

    /**
     * Holds the result of the last tag start/stop and stays false until run's tag collector
     * enables scanning.
     */
    private var tagScanning: Boolean = false

    override fun isTagScanning(): Boolean = tagScanning

    override fun fail() {
        // Needed for the interface, but is a no-op.
    }

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails; a slow subscriber may lose
     * an older event and see only the latest.
     */
    private val scanStartFlow = MutableSharedFlow<BtScanVersion>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun subscribeToScanStartEvent(observer: Observer<BtScanVersion>) {
        // The observer is wrapped so that errors pass through errorConverter before reaching it.
        observe(scope, observer.withErrorConverter(errorConverter), dispatchers, defaultPolicy(), scanStartFlow)
    }

    /**
     * Starts false so scanning can begin as soon as login and configuration allow; equal writes
     * are conflated by StateFlow and cause no re-evaluation.
     */
    internal val linkingTagFlow = MutableStateFlow(false)

    override fun restart(trigger: BtScanRestart) {
        // Needed for the interface, but is a no-op.
    }

    override fun restartIfElapsed(trigger: BtScanRestart) {
        // Needed for the interface, but is a no-op.
    }

    private val svrRegistrarLazy = lazy {
        BtScan8SvrRegistrar.create(coreEnv, tagEnv)
    }

    private val tagRegistrarLazy = lazy {
        BtScan8TagRegistrar.create(coreEnv, tagEnv)
    }

    @Synchronized
    override fun getSvrRegistrar(): BtScanRegistrar = svrRegistrarLazy.value

    @Synchronized
    override fun getTagRegistrar(): BtScanRegistrar = tagRegistrarLazy.value

    override fun run() {
        // The first computed value always passes distinctUntilChanged, so a false result still
        // runs the stop path once. Example: LoggedIn, detector TAG, not linking gives true and
        // starts; beginLinkingTag gives false and stops; finishLinkingTag gives true and starts
        // again.
        scope.launch {
            withContext(dispatchers.default) {
                authenticationManager.state.combine(linkingTagFlow) { authState, linking ->
                    evaluateTagScanState(authState, linking)
                }.distinctUntilChanged()
                    .collect { shouldStartScanning ->
                        startStopTagScan(shouldStartScanning)
                    }
            }
        }
        scope.launch {
            withContext(dispatchers.default) {
                authenticationManager.state.combine(linkingTagFlow) { authState, linking ->
                    evaluateSvrScanState(authState, linking)
                }.distinctUntilChanged()
                    .collect { shouldStartScanning ->
                        startStopSvrScan(shouldStartScanning)
                    }
            }
        }
    }

    private fun evaluateTagScanState(
        authState: AuthenticationState,
        linking: Boolean
    ): Boolean {
        val loggedIn = authState is AuthenticationState.LoggedIn
        // Configuration is read only when auth or linking state emits, so a configuration change
        // alone does not start or stop scanning.
        val driveDetector = coreEnv.configuration.activeDriveDetector
        val tagDriveDetector = driveDetector == DriveDetectorType.TAG || driveDetector == DriveDetectorType.EXTERNAL_WITH_TAG
        return loggedIn && tagDriveDetector && !linking
    }

    private fun evaluateSvrScanState(
        authState: AuthenticationState,
        linking: Boolean
    ): Boolean {
        val loggedIn = authState is AuthenticationState.LoggedIn
        val svrEnabled = coreEnv.configuration.isSvrEnabled
        // Permission is also checked only on auth or linking emissions; granting it later has no
        // effect until one of those changes.
        val permissionGranted = TagUtils.canBtScan(coreEnv.context)
        return loggedIn && svrEnabled && permissionGranted && !linking
    }

    private fun startStopSvrScan(enable: Boolean) {
        if (enable) {
            CLog.i(TAG, "Svr scanner work schedule started")

            // Work and listening are set up after the scan starts; the stop branch undoes these
            // steps in reverse order.
            val type = BtScanType.SVR
            connectionUtility.startScan(type)
            workScheduler.scheduleScannerWork(type)
            // scanStartFlow has no replay, so only observers already subscribed see a scan start;
            // its buffer lets tryEmit deliver the event to them without suspending.
            scanStartFlow.tryEmit(BtScanVersion.MOCK)
            reactivePlanter.startListening(type)
        } else {
            CLog.i(TAG, "Svr scanner work cancel")

            // The SVR handler is reset before listening stops.
            tagEnv.svrTagHandler.reset()

            val type = BtScanType.SVR
            reactivePlanter.stopListening(type)
            workScheduler.cancelScannerWork(type)
            connectionUtility.stopScan(type)
        }
    }

    private fun startStopTagScan(enable: Boolean) {
        // The if expression's last value, true or false, becomes the new tagScanning.
        tagScanning = if (enable) {
            CLog.i(TAG, "Tag scanner work schedule started")

            val type = BtScanType.TAG
            connectionUtility.startScan(type)
            tagEnv.tagController.setMonitoringEnabled(true)
            workScheduler.scheduleScannerWork(type)
            scanStartFlow.tryEmit(BtScanVersion.MOCK)
            reactivePlanter.startListening(type)
            true
        } else {
            CLog.i(TAG, "Tag scanner work cancel")

            val type = BtScanType.TAG
            reactivePlanter.stopListening(type)
            workScheduler.cancelScannerWork(type)
            tagEnv.tagController.setMonitoringEnabled(false)
            connectionUtility.stopScan(type)
            // Runs last, after monitoring is disabled and the scan has stopped.
            TagController.shutdown()
            false
        }
    }

    /**
     * Scanning is driven only by run's collectors, not by this call.
     */
    override fun toggle(trigger: String, timeout: Long) {
        // Needed for the interface, but is a no-op.
    }
}
