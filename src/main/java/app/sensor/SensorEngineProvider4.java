/*
 * Dagger factory for DrivingStateControllerImpl: it holds seven typed providers and, on each get,
 * resolves every one and passes the results positionally to a new controller. Whether the
 * dependencies are shared between controllers is decided by their own providers, not here.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DrivingStateControllerImpl;

public final class SensorEngineProvider4 implements dagger.internal.Factory {

  public final javax.inject.Provider<SensorSession> sessionProvider;
  public final javax.inject.Provider<SensorStateHub> stateHubProvider;
  public final javax.inject.Provider<SuspendTaskRunner> taskRunnerProvider;
  public final javax.inject.Provider<Flushable> flushableProvider;
  public final javax.inject.Provider<CollectorLifecycle> lifecycleProvider;
  public final javax.inject.Provider<DispatcherProvider2> dispatcherProvider;
  public final javax.inject.Provider<TickFileRotator> rotatorProvider;

  /**
   * Each parameter has a distinct Provider type, so an argument placed in the wrong slot fails to
   * compile.
   */
  public SensorEngineProvider4(
    javax.inject.Provider<SensorSession> sessionProvider,
    javax.inject.Provider<SensorStateHub> stateHubProvider,
    javax.inject.Provider<SuspendTaskRunner> taskRunnerProvider,
    javax.inject.Provider<Flushable> flushableProvider,
    javax.inject.Provider<CollectorLifecycle> lifecycleProvider,
    javax.inject.Provider<DispatcherProvider2> dispatcherProvider,
    javax.inject.Provider<TickFileRotator> rotatorProvider) {
    this.sessionProvider = sessionProvider;
    this.stateHubProvider = stateHubProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.flushableProvider = flushableProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.rotatorProvider = rotatorProvider;
  }

  @Override
  public Object get() {
    // Java evaluates the arguments left to right, so the providers run in field order, session
    // first and rotator last; a provider that throws stops construction before the later ones run.
    return new DrivingStateControllerImpl(
      this.sessionProvider.get(),
      this.stateHubProvider.get(),
      this.taskRunnerProvider.get(),
      this.flushableProvider.get(),
      this.lifecycleProvider.get(),
      this.dispatcherProvider.get(),
      this.rotatorProvider.get());
  }
}
