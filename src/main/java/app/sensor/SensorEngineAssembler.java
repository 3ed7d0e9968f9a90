/*
 * Dagger factory that builds a new OneCmtInternalEngine from 24 injected providers on every get
 * call. The constructor stores the providers, and get resolves each one in field order and passes
 * the results positionally to the engine constructor. Some field names do not describe what they
 * supply; the declared types and casts decide it. For example, barometerProvider yields a
 * StateChangeListener and stickyUserConfirmedProvider a FilterEngineManager.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.OneCmtInternalEngine;

import sensorengine.CrashManager;
import sensorengine.FilterEngineManager;
import sensorengine.HardBrakeDetector;
import sensorengine.ManualStateManager;
import sensorengine.PermissionsManager;
import sensorengine.RecordingManager;
import sensorengine.SdkConfiguration;
import sensorengine.SensorPlayback;
import sensorengine.SensorRecorder;
import sensorengine.TickFileUploadManager;

public final class SensorEngineAssembler implements dagger.internal.Factory {
    public final javax.inject.Provider<CurrentConfigProvider> currentConfigProvider;
    /**
     * Supplies the StateChangeListener passed to the engine as its second argument.
     */
    public final javax.inject.Provider<StateChangeListener> barometerProvider;
    public final javax.inject.Provider<CrashManager> crashManagerProvider;
    public final javax.inject.Provider<PermissionsManager> permissionsProvider;
    /**
     * Supplies the RecordingManager. The SensorSession comes from recordingManagerProvider
     * instead.
     */
    public final javax.inject.Provider<RecordingManager> recordingControllerProvider;
    public final javax.inject.Provider<SensorPlayback> playbackProvider;
    public final javax.inject.Provider<SensorRecorder> recorderProvider;
    /**
     * This provider and the SDK configuration provider are untyped, so their results are cast
     * here.
     */
    public final javax.inject.Provider stickyUserConfirmedProvider;
    public final javax.inject.Provider<TickFileUploadManager> uploadManagerProvider;
    public final javax.inject.Provider<HardBrakeDetector> hardBrakeProvider;
    public final javax.inject.Provider<ManualStateManager> manualStateProvider;
    public final javax.inject.Provider<SuspendAction5> suspendAction5Provider;
    public final javax.inject.Provider<ControlCallbacks> controlCallbacksProvider;
    /**
     * Typed as a Factory, but the constructor only accepts an InstanceFactory, which in Dagger
     * returns the same held instance on every get. Every engine built here therefore shares one
     * SdkConfiguration.
     */
    public final dagger.internal.Factory sdkConfigurationProvider;
    /**
     * Supplies the SessionFactory3 passed to the engine as its fifteenth argument.
     */
    public final javax.inject.Provider<SessionFactory3> workerProvider;
    public final javax.inject.Provider<SensorSession> recordingManagerProvider;
    public final javax.inject.Provider<CoroutineResultSource> coroutineResultProvider;
    public final javax.inject.Provider<DataReceiver> dataReceiverProvider;
    /**
     * Held as its concrete type rather than as a javax Provider.
     */
    public final MultiTypeProvider multiTypeProvider;
    /**
     * Supplies the SuspendTask passed to the engine as its twentieth argument.
     */
    public final javax.inject.Provider<SuspendTask> stateMachineProvider;
    public final javax.inject.Provider<CollectorSetReporter> reporterProvider;
    public final javax.inject.Provider<SuspendAction> suspendActionProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> coroutineProvider;
    public final javax.inject.Provider<SensorPlaybackRunner> playbackRunnerProvider;

    /**
     * Raw Provider arguments are stored in typed fields without any check. A provider that yields
     * the wrong type surfaces only when get assigns its value, as a ClassCastException. Parameters
     * follow field order, so the caller must pass them in exactly this sequence.
     */
    public SensorEngineAssembler(javax.inject.Provider currentConfigProvider, javax.inject.Provider barometerProvider, javax.inject.Provider crashManagerProvider, javax.inject.Provider permissionsProvider, javax.inject.Provider recordingControllerProvider, javax.inject.Provider playbackProvider, javax.inject.Provider recorderProvider, javax.inject.Provider stickyUserConfirmedProvider, javax.inject.Provider uploadManagerProvider, javax.inject.Provider hardBrakeProvider, javax.inject.Provider manualStateProvider, javax.inject.Provider suspendAction5Provider, javax.inject.Provider controlCallbacksProvider, dagger.internal.InstanceFactory sdkConfigurationProvider, javax.inject.Provider workerProvider, javax.inject.Provider recordingManagerProvider, javax.inject.Provider coroutineResultProvider, javax.inject.Provider dataReceiverProvider, MultiTypeProvider multiTypeProvider, javax.inject.Provider stateMachineProvider, javax.inject.Provider reporterProvider, javax.inject.Provider suspendActionProvider, javax.inject.Provider coroutineProvider, javax.inject.Provider playbackRunnerProvider) {
        this.currentConfigProvider = currentConfigProvider;
        this.barometerProvider = barometerProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.permissionsProvider = permissionsProvider;
        this.recordingControllerProvider = recordingControllerProvider;
        this.playbackProvider = playbackProvider;
        this.recorderProvider = recorderProvider;
        this.stickyUserConfirmedProvider = stickyUserConfirmedProvider;
        this.uploadManagerProvider = uploadManagerProvider;
        this.hardBrakeProvider = hardBrakeProvider;
        this.manualStateProvider = manualStateProvider;
        this.suspendAction5Provider = suspendAction5Provider;
        this.controlCallbacksProvider = controlCallbacksProvider;
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.workerProvider = workerProvider;
        this.recordingManagerProvider = recordingManagerProvider;
        this.coroutineResultProvider = coroutineResultProvider;
        this.dataReceiverProvider = dataReceiverProvider;
        this.multiTypeProvider = multiTypeProvider;
        this.stateMachineProvider = (javax.inject.Provider<SuspendTask>) (javax.inject.Provider) stateMachineProvider;
        this.reporterProvider = reporterProvider;
        this.suspendActionProvider = suspendActionProvider;
        this.coroutineProvider = coroutineProvider;
        this.playbackRunnerProvider = playbackRunnerProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved one at a time before construction. If any get throws, no engine
        // is built and the values already obtained are simply dropped.
        CurrentConfigProvider currentConfig = this.currentConfigProvider.get();
        StateChangeListener barometer = this.barometerProvider.get();
        CrashManager crashManager = this.crashManagerProvider.get();
        PermissionsManager permissionsManager = this.permissionsProvider.get();
        RecordingManager recordingController = this.recordingControllerProvider.get();
        SensorPlayback playback = this.playbackProvider.get();
        SensorRecorder recorder = this.recorderProvider.get();
        FilterEngineManager filterEngineManager = (FilterEngineManager) this.stickyUserConfirmedProvider.get();
        TickFileUploadManager uploadManager = this.uploadManagerProvider.get();
        HardBrakeDetector hardBrakeDetector = this.hardBrakeProvider.get();
        ManualStateManager manualStateManager = this.manualStateProvider.get();
        SuspendAction5 suspendAction5 = this.suspendAction5Provider.get();
        ControlCallbacks controlCallbacks = this.controlCallbacksProvider.get();
        SdkConfiguration sdkConfiguration = (SdkConfiguration) this.sdkConfigurationProvider.get();
        SessionFactory3 worker = this.workerProvider.get();
        SensorSession recordingManager = this.recordingManagerProvider.get();
        CoroutineResultSource coroutineResult = this.coroutineResultProvider.get();
        DataReceiver dataReceiver = this.dataReceiverProvider.get();
        // Unchecked cast; the provider must yield a Flusher2.
        Flusher2 multiTypeHandler = (Flusher2) this.multiTypeProvider.get();
        SuspendTask stateMachineAssembler = this.stateMachineProvider.get();
        CollectorSetReporter reporter = this.reporterProvider.get();
        SuspendAction suspendAction = this.suspendActionProvider.get();
        kotlinx.coroutines.CoroutineScope coroutine = this.coroutineProvider.get();
        SensorPlaybackRunner playbackRunner = this.playbackRunnerProvider.get();
        // The arguments are positional and must match the engine constructor's parameter order;
        // the locals above are declared in that order.
        return new OneCmtInternalEngine(currentConfig, barometer, crashManager, permissionsManager, recordingController, playback, recorder, filterEngineManager, uploadManager, hardBrakeDetector, manualStateManager, suspendAction5, controlCallbacks, sdkConfiguration, worker, recordingManager, coroutineResult, dataReceiver, multiTypeHandler, stateMachineAssembler, reporter, suspendAction, coroutine, playbackRunner);
    }
}
