package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.OneCmtInternalEngine;

import managers.CrashManager;
import managers.FilterEngineManager;
import managers.HardBrakeDetector2;
import managers.ManualStateManager;
import managers.PermissionsManager;
import managers.RecordingController;
import managers.SdkConfiguration;
import managers.SensorPlayback;
import managers.SensorRecorder;
import managers.TickFileUploadManager;

/**
 * Assembles OneCmtInternalEngine from its injected dependencies; every get resolves all providers
 * and builds a new engine.
 */
public final class SensorEngineAssembler implements wk.c_2 {
    public final yk.a_2<CurrentConfigProvider> currentConfigProvider;
    public final yk.a_2<BarometerSource> barometerProvider;
    public final yk.a_2<CrashManager> crashManagerProvider;
    public final yk.a_2<PermissionsManager> permissionsProvider;
    public final yk.a_2<RecordingController> recordingControllerProvider;
    public final yk.a_2<SensorPlayback> playbackProvider;
    public final yk.a_2<SensorRecorder> recorderProvider;
    /**
     * This provider and the SDK configuration provider are held as concrete types rather than
     * yk.a_2, so their results are cast here.
     */
    public final StickyUserConfirmed2 stickyUserConfirmedProvider;
    public final yk.a_2<TickFileUploadManager> uploadManagerProvider;
    public final yk.a_2<HardBrakeDetector2> hardBrakeProvider;
    public final yk.a_2<ManualStateManager> manualStateProvider;
    public final yk.a_2<SuspendAction5> suspendAction5Provider;
    public final yk.a_2<ControlCallbacks> controlCallbacksProvider;
    public final wk.c_2 sdkConfigurationProvider;
    public final yk.a_2<EngineWorker> workerProvider;
    public final yk.a_2<RecordingManager> recordingManagerProvider;
    public final yk.a_2<CoroutineResultSource> coroutineResultProvider;
    public final yk.a_2<DataReceiver> dataReceiverProvider;
    public final MultiTypeProvider multiTypeProvider;
    public final yk.a_2<StateMachineAssembler> stateMachineProvider;
    public final yk.a_2<CollectorSetReporter> reporterProvider;
    public final yk.a_2<SuspendAction> suspendActionProvider;
    public final yk.a_2<kotlinx.coroutines.b0_2> coroutineProvider;
    public final yk.a_2<SensorPlaybackRunner> playbackRunnerProvider;

    public SensorEngineAssembler(yk.a_2 currentConfigProvider, yk.a_2 barometerProvider, yk.a_2 crashManagerProvider, yk.a_2 permissionsProvider, yk.a_2 recordingControllerProvider, yk.a_2 playbackProvider, yk.a_2 recorderProvider, StickyUserConfirmed2 stickyUserConfirmedProvider, yk.a_2 uploadManagerProvider, yk.a_2 hardBrakeProvider, yk.a_2 manualStateProvider, yk.a_2 suspendAction5Provider, yk.a_2 controlCallbacksProvider, wk.d sdkConfigurationProvider, WorkerProvider workerProvider, yk.a_2 recordingManagerProvider, yk.a_2 coroutineResultProvider, yk.a_2 dataReceiverProvider, MultiTypeProvider multiTypeProvider, StateMachineAssemblerProvider stateMachineProvider, CollectorSetReporterProvider reporterProvider, yk.a_2 suspendActionProvider, yk.a_2 coroutineProvider, yk.a_2 playbackRunnerProvider) {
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
        // The double cast adapts the typed provider to the generic field, and it is unchecked. A
        // provider returning another type fails only at get.
        this.stateMachineProvider = (yk.a_2<StateMachineAssembler>) (yk.a_2) stateMachineProvider;
        this.reporterProvider = reporterProvider;
        this.suspendActionProvider = suspendActionProvider;
        this.coroutineProvider = coroutineProvider;
        this.playbackRunnerProvider = playbackRunnerProvider;
    }

    @Override
    public final Object get() {
        // Providers resolve in constructor order; any provider with side effects runs in this
        // order.
        CurrentConfigProvider currentConfig = this.currentConfigProvider.get();
        BarometerSource barometer = this.barometerProvider.get();
        CrashManager crashManager = this.crashManagerProvider.get();
        PermissionsManager permissionsManager = this.permissionsProvider.get();
        RecordingController recordingController = this.recordingControllerProvider.get();
        SensorPlayback playback = this.playbackProvider.get();
        SensorRecorder recorder = this.recorderProvider.get();
        // The cast assumes this provider yields a FilterEngineManager and throws
        // ClassCastException otherwise.
        FilterEngineManager filterEngineManager = (FilterEngineManager) this.stickyUserConfirmedProvider.get();
        TickFileUploadManager uploadManager = this.uploadManagerProvider.get();
        HardBrakeDetector2 hardBrakeDetector = this.hardBrakeProvider.get();
        ManualStateManager manualStateManager = this.manualStateProvider.get();
        SuspendAction5 suspendAction5 = this.suspendAction5Provider.get();
        ControlCallbacks controlCallbacks = this.controlCallbacksProvider.get();
        // Unchecked cast; the provider must yield a SdkConfiguration.
        SdkConfiguration sdkConfiguration = (SdkConfiguration) this.sdkConfigurationProvider.get();
        EngineWorker worker = this.workerProvider.get();
        RecordingManager recordingManager = this.recordingManagerProvider.get();
        CoroutineResultSource coroutineResult = this.coroutineResultProvider.get();
        DataReceiver dataReceiver = this.dataReceiverProvider.get();
        // Unchecked cast; the provider must yield a MultiTypeHandler.
        MultiTypeHandler multiTypeHandler = (MultiTypeHandler) this.multiTypeProvider.get();
        StateMachineAssembler stateMachineAssembler = this.stateMachineProvider.get();
        CollectorSetReporter reporter = this.reporterProvider.get();
        SuspendAction suspendAction = this.suspendActionProvider.get();
        kotlinx.coroutines.b0_2 coroutine = this.coroutineProvider.get();
        SensorPlaybackRunner playbackRunner = this.playbackRunnerProvider.get();
        // The argument order must match the OneCmtInternalEngine constructor exactly, because
        // several parameters share types.
        return new OneCmtInternalEngine(currentConfig, barometer, crashManager, permissionsManager, recordingController, playback, recorder, filterEngineManager, uploadManager, hardBrakeDetector, manualStateManager, suspendAction5, controlCallbacks, sdkConfiguration, worker, recordingManager, coroutineResult, dataReceiver, multiTypeHandler, stateMachineAssembler, reporter, suspendAction, coroutine, playbackRunner);
    }
}
