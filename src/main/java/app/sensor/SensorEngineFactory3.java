/*
 * Builds a WakeupActivityManagerImpl on each get call from six injected values plus a newly made
 * RetryPolicy. The context and the SDK configuration come through InstanceFactory objects stored
 * as plain Factory fields. The other values come through providers, and every result is cast to
 * the constructor's parameter type. Field names do not match what they hold: settingsProvider
 * supplies a StringListProcessor, configProvider the ActivityRecognitionClient,
 * locationClientProvider the SdkConfiguration and sessionProvider the DispatcherProvider2.
 */
package app.sensor;

import android.content.Context;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupActivityManagerImpl;

import sensorengine.SdkConfiguration;

public final class SensorEngineFactory3 implements dagger.internal.Factory {
	public final dagger.internal.Factory contextProvider;
	public final javax.inject.Provider settingsProvider;
	public final javax.inject.Provider configProvider;
	public final javax.inject.Provider<DispatcherProvider2> sessionProvider;
	public final dagger.internal.Factory locationClientProvider;
	public final javax.inject.Provider<SensorSession> sessionStateProvider;
	public final javax.inject.Provider<BuildMaster> deviceInfoProvider;

	public SensorEngineFactory3(dagger.internal.InstanceFactory contextFactory, javax.inject.Provider serviceFactory, javax.inject.Provider moduleFactory, javax.inject.Provider dispatcherSupplier, dagger.internal.InstanceFactory configurationFactory, javax.inject.Provider sessionSupplier, javax.inject.Provider buildMasterSupplier) {
		this.contextProvider = contextFactory;
		this.settingsProvider = serviceFactory;
		this.configProvider = moduleFactory;
		this.sessionProvider = dispatcherSupplier;
		this.locationClientProvider = configurationFactory;
		this.sessionStateProvider = sessionSupplier;
		this.deviceInfoProvider = buildMasterSupplier;
	}

	@Override
	public final Object get() {
		// Each explicit cast throws ClassCastException if the injected value has another type.
		final Context context = (Context) this.contextProvider.get();
		final StringListProcessor stringListProcessor = (StringListProcessor) this.settingsProvider.get();
		final com.google.android.gms.location.ActivityRecognitionClient locationClient = (com.google.android.gms.location.ActivityRecognitionClient) this.configProvider.get();
		final DispatcherProvider2 dispatcherProvider = this.sessionProvider.get();
		final SdkConfiguration sdkConfiguration = (SdkConfiguration) this.locationClientProvider.get();
		final SensorSession sensorSession = this.sessionStateProvider.get();
		// A fresh RetryPolicy is made for each manager rather than taken from a supplier.
		final RetryPolicy retryPolicy = new RetryPolicy();
		final BuildMaster buildMaster = this.deviceInfoProvider.get();
		// The argument order must match the WakeupActivityManagerImpl constructor, with the
		// RetryPolicy placed between the session and the BuildMaster.
		final WakeupActivityManagerImpl manager = new WakeupActivityManagerImpl(context, stringListProcessor, locationClient, dispatcherProvider, sdkConfiguration, sensorSession, retryPolicy, buildMaster);
		return manager;
	}
}
