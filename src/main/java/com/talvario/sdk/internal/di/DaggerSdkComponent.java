/*
 * Builds and holds the SDK's object graph from an Android Context and a ServiceConfiguration. The
 * static factory() hands out a factory whose create() rejects null inputs and constructs
 * SdkComponentImpl; its constructor calls initialize(), which assigns every Provider field in
 * dependency order. Providers wrapped with DoubleCheck create their object lazily on first get()
 * and then return that same instance for the rest of the component's life, so those objects act as
 * per-component singletons. The public getters either return one of those cached instances or call
 * a private create* helper that assembles a new object on every call from cached and fresh parts.
 * Many pieces, including authentication, the internal core API and the HTTP client, are derived
 * from a single cached CmtCore, and the sensor-related pieces are derived from a single cached
 * SensorEngine.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import sensorengine.FilterEngineManager;
import sensorengine.ManualStateManager;
import sensorengine.SensorEngine;
import sensorengine.TickFileUploadManager;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.AnalyticsSender;
import com.talvario.mobilesdk.core.internal.CmtCore2;
import com.talvario.mobilesdk.core.internal.EventSource2;
import com.talvario.mobilesdk.core.internal.KeyValueStore;
import com.talvario.mobilesdk.core.internal.TickerSource;
import com.talvario.sdk.BtScan8Bootstrapper;
import com.talvario.sdk.BtScan8Bootstrapper_Factory;
import com.talvario.sdk.BtScan8ConnectionUtility;
import com.talvario.sdk.BtScan8ConnectionUtilityImpl;
import com.talvario.sdk.BtScan8ConnectionUtilityImpl_Factory;
import com.talvario.sdk.BtScan8WorkSchedulerImpl;
import com.talvario.sdk.BtScan8WorkSchedulerImpl_Factory;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.BtScanExtensionsImpl;
import com.talvario.sdk.BtScanExtensionsImpl_Factory;
import com.talvario.sdk.ConfigTupleFactory;
import com.talvario.sdk.ConfigTupleFactoryImpl;
import com.talvario.sdk.ConfigTupleFactoryImpl_Factory;
import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.DefaultCoreEnv;
import com.talvario.sdk.DefaultCoreEnv_Factory;
import com.talvario.sdk.FeConfigFactoryImpl;
import com.talvario.sdk.FeConfigFactoryImpl_Factory;
import com.talvario.sdk.ForegroundLauncherTriggerReceiver_Factory;
import com.talvario.sdk.InternalConfigExtensionsImpl;
import com.talvario.sdk.InternalConfigExtensionsImpl_Factory;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory_Factory;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.TagEnvImpl;
import com.talvario.sdk.TagEnvImpl_Factory;
import com.talvario.sdk.TupleWriterImpl;
import com.talvario.sdk.TupleWriterImpl_Factory;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl_Factory;
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl;
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl_Factory;
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState_Factory;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.hardbrake.HardBrakeDetector;
import com.talvario.sdk.hardbrake.HardBrakeDetectorImpl;
import com.talvario.sdk.internal.auth.SessionActivatorHelper;
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl;
import com.talvario.sdk.internal.datareset.LogoutDataReset;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.engine.FilterEngineOneCmt;
import com.talvario.sdk.internal.engine.FilterEngineOneCmt_Factory;
import com.talvario.sdk.internal.engine.ServerTimeUpdater;
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl;
import com.talvario.sdk.internal.featureflags.FeatureFlags;
import com.talvario.sdk.internal.featureflags.FeatureFlagsImpl;
import com.talvario.sdk.internal.featureflags.FeatureFlagsImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler;
import com.talvario.sdk.internal.onecmt.SensorEngineEnablerImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineExt;
import com.talvario.sdk.internal.onecmt.SensorEngineExtImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineExtImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineOneCmtCoreLogger_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxyImpl;
import com.talvario.sdk.internal.profile.DaysRemainingInTrialCalculator;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileManagerImpl;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.profile.StartRecordingDatePassedCalculator;
import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher;
import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher_Factory;
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher_Factory;
import com.talvario.sdk.internal.service.Android12ForegroundServiceUnblocker;
import com.talvario.sdk.internal.service.Android12ForegroundServiceUnblocker_Factory;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.NoOpForegroundServiceLauncher_Factory;
import com.talvario.sdk.internal.service.ServiceIntentFactory;
import com.talvario.sdk.internal.service.ServiceIntentFactoryImpl;
import com.talvario.sdk.internal.service.ServiceIntentFactoryImpl_Factory;
import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.internal.service.ServiceStarterImpl;
import com.talvario.sdk.internal.service.ServiceStarterImpl_Factory;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagMuleManagerImpl;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagScanLoggerImpl;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapperImpl;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink_Factory;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.user.BroadcastSenderImpl;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.internal.user.UserManagerOneCmt;
import com.talvario.sdk.internal.util.TimeProviderImpl_Factory;
import com.talvario.sdk.security.OneCmtSecretsProvider;
import com.talvario.sdk.security.OneCmtSecretsProvider_Factory;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverterImpl;
import com.talvario.sdk.util.OneCmtErrorConverterImpl_Factory;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

/**
 * Only holds the entry point; the private constructor keeps it from being instantiated.
 */
public final class DaggerSdkComponent {
    private DaggerSdkComponent() {}

    /**
     * Each call returns a new factory. Every component that factory creates has its own set of
     * cached singletons, so two components never share a CmtCore or a SensorEngine.
     */
    public static SdkComponent.Factory factory() {
        return new SdkComponentFactoryImpl();
    }

    /**
     * Stateless factory; all state lives in the SdkComponentImpl that create() builds.
     */
    public static final class SdkComponentFactoryImpl implements SdkComponent.Factory {
        private SdkComponentFactoryImpl() {
        }

        @Override
        public SdkComponent create(Context context, ServiceConfiguration configuration) {
            // Both arguments are checked before any wiring starts, so a null input throws
            // NullPointerException here and no partially built component is ever returned.
            Objects.requireNonNull(context);
            Objects.requireNonNull(configuration);

            return new SdkComponentImpl(context, configuration);
        }
    }

    /**
     * Each field below is either an unscoped provider, which builds a new object on every get(),
     * or a DoubleCheck provider, which caches its first result. A getter's object lifetime depends
     * on which kind of provider it reads, or on whether it calls a create* helper instead.
     */
    public static final class SdkComponentImpl implements SdkComponent {
        /**
         * Refers to this same instance; it is set first in the constructor.
         */
        private final SdkComponentImpl component;

        private Provider<AlwaysLaunchingForegroundServiceLauncher> alwaysLaunchingForegroundServiceLauncherProvider;

        private Provider<AppInfoManager> appInfoManagerProvider;

        private Provider<AuthenticationManager> authenticationManagerProvider;

        private Provider<Android12ForegroundServiceLauncher> android12ForegroundServiceLauncherProvider;

        private Provider<Android12ForegroundServiceUnblocker> android12ForegroundServiceUnblockerProvider;

        private Provider<BtPersistentScanState> btPersistentScanStateProvider;

        private Provider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider;

        private Provider<BtReactivePlanterImpl> btReactivePlanterProvider;

        private Provider<BtScan8ConnectionUtilityImpl> btScan8ConnectionUtilityProvider;

        private Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider;

        private Provider<BtScan8WorkSchedulerImpl> btScan8WorkSchedulerProvider;

        private Provider<BtScanBootstrapper> btScanBootstrapperProvider;

        private Provider<BtScanExtensionsImpl> btScanExtensionsProvider;

        private Provider<CmsProvider> cmsProviderProvider;

        private Provider<CmtCore> cmtCoreProvider;

        private Provider<CmtCore2> coreTmInternalApiProvider;

        private Provider<ConfigTupleFactoryImpl> configTupleFactoryImplProvider;

        private Provider<Configuration> configurationProvider;

        private Provider<Context> contextProvider;

        private Provider<CoreProfileDataStore> coreProfileDataStoreProvider;

        private Provider<CoroutineScope> coroutineScopeProvider;

        private Provider<DefaultCoreEnv> defaultCoreEnvProvider;

        private Provider<Dispatchers> dispatchersProvider;

        private Provider<ForegroundServiceLauncher> foregroundServiceLauncherProvider;

        private Provider<LegacyBtScanBootstrapperFactory> legacyBootstrapperFactoryProvider;

        private Provider<LocalBroadcastManager> localBroadcastManagerProvider;

        private Provider<OkHttpClient> okHttpClientProvider;

        private Provider<OneCmtSecretsProvider> secretsProvider;

        private Provider<KeyValueStore> sdkVersionsProvider;

        private Provider<SensorEngine> sensorEngineProvider;

        private Provider<SensorEngineConfigFactoryImpl> sensorEngineConfigFactoryProvider;

        private Provider<SensorEngineExt> sensorEngineExtProvider;

        private Provider<SensorEngineExtImpl> sensorEngineExtImplProvider;

        private Provider<SensorEngineFactoryImpl> sensorEngineFactoryProvider;

        private Provider<SensorEngineIdProviderImpl> sensorEngineIdProviderProvider;

        private Provider<SensorEngineSdkConfigurationImpl> sensorEngineSdkConfigurationProvider;

        private Provider<SensorEngineSdkVersionsImpl> sensorEngineSdkVersionsProvider;

        private Provider<ServiceConfiguration> serviceConfigurationProvider;

        private Provider<ServiceIntentFactoryImpl> serviceIntentFactoryImplProvider;

        private Provider<ServiceStarter> serviceStarterProvider;

        private Provider<ServiceStarterImpl> serviceStarterImplProvider;

        private Provider<InternalConfigExtensionsImpl> internalConfigExtensionsProvider;

        private Provider<SharedPreferences> spPersistedSharedPrefsProvider;

        private Provider<SharedPreferences> spSharedPrefsProvider;

        private Provider<FeConfigFactoryImpl> feConfigFactoryImplProvider;

        private Provider<FeatureFlagsImpl> featureFlagsProvider;

        private Provider<FilterEngineOneCmt> filterEngineOneCmtProvider;

        private Provider<FilterEngineManager> filterEngineManagerProvider;

        private Provider<ManualStateManager> sensorEngineManualStateManagerProvider;

        private Provider<SwitchingTupleSink> switchingTupleSinkProvider;

        private Provider<TagEnvImpl> tagEnvProvider;

        private Provider<TupleWriterImpl> tupleWriterImplProvider;

        private Provider<UserManager> userManagerProvider;

        private Provider<WorkManager> workManagerProvider;

        /**
         * Kept alongside contextProvider so that create* helpers can pass the raw Context directly
         * to constructors without going through the provider graph.
         */
        private final Context context;

        /**
         * Used directly by createServiceIntentFactory; the provider graph reads the same object
         * through serviceConfigurationProvider instead.
         */
        private final ServiceConfiguration configuration;

        private SdkComponentImpl(Context context, ServiceConfiguration configurationParam) {
            this.component = this;
            this.context = context;
            this.configuration = configurationParam;
            // Runs inside the constructor, so every Provider field is assigned before the
            // component escapes and before any getter or create* helper can dereference one.
            initialize(context, configurationParam);
        }

        /**
         * The result is built from a fresh server sync taken from the core internal API and a
         * fresh FilterEngineOneCmt. Both still sit on the one cached CmtCore and the one cached
         * SensorEngine.
         */
        private ServerTimeUpdaterImpl createServerTimeUpdater() {
            return new ServerTimeUpdaterImpl(createServerSync(), createFilterEngine());
        }

        /**
         * Uses the stored configuration directly rather than serviceIntentFactoryImplProvider, so
         * each call returns a new instance.
         */
        private ServiceIntentFactoryImpl createServiceIntentFactory() {
            return new ServiceIntentFactoryImpl(configuration);
        }

        /**
         * Derived on every call from a fresh internal core API view of the cached CmtCore.
         * getSessionActivatorHelper and createUserManagerOneCmt each get their own instance.
         */
        private AnalyticsSender createSessionActivator() {
            return OneCmtCoreModule_Companion_ProvideSessionActivatorFactory.provideSessionActivator(createCoreTmInternalApi());
        }

        /**
         * Reads from the cached CoreProfileDataStore. The trial calculator and the ProfileSetter
         * work against that same store.
         */
        private StartRecordingDatePassedCalculator createStartRecordingDatePassedCalculator() {
            return new StartRecordingDatePassedCalculator(coreProfileDataStoreProvider.get());
        }

        private TagEnvImpl createTagEnv() {
            return new TagEnvImpl(context);
        }

        /**
         * The SharedPreferences instance comes from the cached provider, so tag mule state is read
         * from and written to the same preferences as the whitelist manager, the config tuple
         * factory and the filter engine config.
         */
        private TagMuleManagerImpl createTagMuleManager() {
            return new TagMuleManagerImpl(
                spSharedPrefsProvider.get(),
                createInternalConfigExtensions(),
                SdkModule_Companion_GetGsonFactory.getGson()
            );
        }

        /**
         * A new logger on each call, but every one writes through the single cached
         * TupleWriterImpl.
         */
        private TagScanLoggerImpl createTagScanLogger() {
            return new TagScanLoggerImpl(tupleWriterImplProvider.get());
        }

        /**
         * Combines a fresh authentication manager with a fresh whitelist manager. Both still
         * resolve to the shared CmtCore, SharedPreferences and TupleWriter.
         */
        private TagWhitelistLogOnAuthUtilityImpl createTagWhitelistLogOnAuthUtility() {
            return new TagWhitelistLogOnAuthUtilityImpl(
                createAuthenticationManager(),
                createTagWhitelistManager()
            );
        }

        private TagWhitelistManagerImpl createTagWhitelistManager() {
            return new TagWhitelistManagerImpl(spSharedPrefsProvider.get(), tupleWriterImplProvider.get());
        }

        /**
         * Each call asks the module to extract the internal API from the cached CmtCore, so
         * repeated calls resolve against the same core.
         */
        private CmtCore2 createCoreTmInternalApi() {
            return OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.provideCoreTmInternalApi(cmtCoreProvider.get());
        }

        private UserManager createUserManager() {
            return SdkModule_Companion_ProvideUserManagerFactory.provideUserManager(context);
        }

        /**
         * Assembled entirely per call. Authentication, session activation, the profile event
         * source, secrets, the request helper and the ProfileSetter are all new objects. The
         * coroutine scope, dispatchers and Configuration are the cached singletons.
         */
        private UserManagerOneCmt createUserManagerOneCmt() {
            return new UserManagerOneCmt(
                createAuthenticationManager(),
                createSessionActivator(),
                createAuthUserProfileManager(),
                createOneCmtSecretsProvider(),
                coroutineScopeProvider.get(),
                dispatchersProvider.get(),
                createPassThruRequester(),
                configurationProvider.get(),
                new OneCmtErrorConverterImpl(),
                getProfileSetter()
            );
        }

        /**
         * Obtained from a fresh internal core API view; the parameter type is EventSource2 even
         * though the local name refers to a profile manager.
         */
        private EventSource2 createAuthUserProfileManager() {
            return OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory.provideAuthUserProfileManager(createCoreTmInternalApi());
        }

        /**
         * Mirrors authenticationManagerProvider but is called directly. Every auth-dependent
         * helper ends up backed by the same cached CmtCore.
         */
        private AuthenticationManager createAuthenticationManager() {
            return OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory.provideAuthenticationManager(cmtCoreProvider.get());
        }

        private BroadcastSenderImpl createBroadcastSender() {
            return new BroadcastSenderImpl(context);
        }

        /**
         * Builds its own TagEnvImpl and BtScanExtensionsImpl instead of using tagEnvProvider and
         * btScanExtensionsProvider; all three are constructed from the same Context.
         */
        private BtScan8ConnectionUtilityImpl createBtScan8ConnectionUtility() {
            return new BtScan8ConnectionUtilityImpl(context, createTagEnv(), createBtScanExtensions());
        }

        private BtScanExtensionsImpl createBtScanExtensions() {
            return new BtScanExtensionsImpl(context);
        }

        private CmsProvider createCmsProvider() {
            return SdkModule_Companion_ProvideCmsProviderFactory.provideCmsProvider(context);
        }

        /**
         * Produces the same composition as configTupleFactoryImplProvider, wiring both cached
         * SharedPreferences instances (regular and persisted), but returns a new instance on every
         * call.
         */
        private ConfigTupleFactoryImpl createConfigTupleFactory() {
            return new ConfigTupleFactoryImpl(
                createUserManager(),
                configurationProvider.get(),
                spSharedPrefsProvider.get(),
                spPersistedSharedPrefsProvider.get(),
                createCmsProvider(),
                context
            );
        }

        /**
         * Unlike coroutineScopeProvider, which caches the module's global scope, this asks the
         * module for a scope built from the cached dispatchers on every call. Each upload config
         * proxy therefore receives its own scope.
         */
        private CoroutineScope createCoroutineScope() {
            return CoroutineModule_ProvideCoroutineScopeFactory.provideCoroutineScope(dispatchersProvider.get());
        }

        private DaysRemainingInTrialCalculator createDaysRemainingInTrialCalculator() {
            return new DaysRemainingInTrialCalculator(coreProfileDataStoreProvider.get());
        }

        /**
         * The reset operates on the cached shared SharedPreferences, so whatever it clears is seen
         * by every other component reading those preferences.
         */
        private DrivewellLogoutDataResetImpl createDrivewellLogoutDataReset() {
            return new DrivewellLogoutDataResetImpl(
                createAuthenticationManager(),
                createPassThruRequester(),
                spSharedPrefsProvider.get()
            );
        }

        private FeConfigFactoryImpl createFeConfigFactory() {
            return new FeConfigFactoryImpl(spSharedPrefsProvider.get());
        }

        /**
         * Each call wraps the cached SensorEngine's filter engine manager and manual state manager
         * plus the cached FeatureFlags. Separate FilterEngineOneCmt objects therefore drive the
         * same underlying engine.
         */
        private FilterEngineOneCmt createFilterEngine() {
            return new FilterEngineOneCmt(
                createFilterEngineManager(),
                createFeConfigFactory(),
                featureFlagsProvider.get(),
                createSensorEngineManualStateManager()
            );
        }

        /**
         * Pairs the hard brake detector taken from the cached SensorEngine with the cached global
         * coroutine scope.
         */
        private HardBrakeDetectorImpl createHardBrakeDetector() {
            return new HardBrakeDetectorImpl(createSensorEngineHardBrakeDetector(), coroutineScopeProvider.get());
        }

        private InternalConfigExtensionsImpl createInternalConfigExtensions() {
            return new InternalConfigExtensionsImpl(context);
        }

        /**
         * Each notifier gets its own broadcast sender built on the component's Context.
         */
        private OneCmtAuthStateChangeNotifierImpl createOneCmtAuthStateChangeNotifier() {
            return new OneCmtAuthStateChangeNotifierImpl(createAuthenticationManager(), createBroadcastSender());
        }

        /**
         * Uses the cached global scope and dispatchers, so work launched by any secrets provider
         * shares one scope regardless of how many instances exist.
         */
        private OneCmtSecretsProvider createOneCmtSecretsProvider() {
            return new OneCmtSecretsProvider(createAuthenticationManager(), coroutineScopeProvider.get(), dispatchersProvider.get());
        }

        /**
         * Each request helper gets its own fresh OneCmtSecretsProvider; the Configuration is the
         * cached one.
         */
        private PassThruRequester createPassThruRequester() {
            return new PassThruRequester(context, configurationProvider.get(), createOneCmtSecretsProvider());
        }

        /**
         * Builds a new UserManagerOneCmt and also calls getProfileSetter separately, so the
         * profile manager and its user manager hold different ProfileSetter objects. Both objects
         * wrap the same cached data store and Configuration.
         */
        private ProfileManagerImpl createProfileManager() {
            return new ProfileManagerImpl(
                createUserManagerOneCmt(),
                coreProfileDataStoreProvider.get(),
                configurationProvider.get(),
                createPassThruRequester(),
                createDaysRemainingInTrialCalculator(),
                createStartRecordingDatePassedCalculator(),
                getProfileSetter()
            );
        }

        /**
         * The SensorEngineExt passed in is the cached one, so enabling or disabling through any
         * enabler acts on the same engine extension the SwitchingTupleSink uses.
         */
        private SensorEngineEnablerImpl createSensorEngineEnabler() {
            return new SensorEngineEnablerImpl(createAuthenticationManager(), sensorEngineExtProvider.get());
        }

        /**
         * The four SensorEngine helpers from here down each extract a sub-object from the single
         * cached SensorEngine. Calling one forces the engine to be built if nothing has requested
         * it yet.
         */
        private FilterEngineManager createFilterEngineManager() {
            return SensorEngineModule_Companion_ProvideFilterEngineManagerFactory.provideFilterEngineManager(sensorEngineProvider.get());
        }

        private sensorengine.HardBrakeDetector createSensorEngineHardBrakeDetector() {
            return SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory.provideSensorEngineHardBrakeDetector(sensorEngineProvider.get());
        }

        private ManualStateManager createSensorEngineManualStateManager() {
            return SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory.provideSensorEngineManualStateManager(sensorEngineProvider.get());
        }

        private TickFileUploadManager createSensorEngineTickFileUploadManager() {
            return SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory.provideSensorEngineTickFileUploadManager(sensorEngineProvider.get());
        }

        /**
         * The wrapper is new on each call, but the TickFileUploadManager inside it comes from the
         * cached SensorEngine.
         */
        private SensorEngineTickFileUploadManagerWrapperImpl createSensorEngineTickFileUploadManagerWrapper() {
            return new SensorEngineTickFileUploadManagerWrapperImpl(createSensorEngineTickFileUploadManager());
        }

        /**
         * Receives a newly created coroutine scope, fresh config extensions and the upload manager
         * from the cached SensorEngine.
         */
        private SensorEngineUploadConfigProxyImpl createSensorEngineUploadConfigProxy() {
            return new SensorEngineUploadConfigProxyImpl(createCoroutineScope(), createInternalConfigExtensions(), createSensorEngineTickFileUploadManager());
        }

        /**
         * Server sync is another view extracted from the internal core API and therefore from the
         * cached CmtCore.
         */
        private TickerSource createServerSync() {
            return OneCmtCoreModule_Companion_ProvideServerSyncFactory.provideServerSync(createCoreTmInternalApi());
        }

        // Builds the provider graph; DoubleCheck-wrapped providers are the component's singletons.
        private void initialize(final Context context, final ServiceConfiguration configurationParam) {
            // Order matters throughout this method: each factory captures the provider object it
            // is handed, so a provider must be assigned before it is passed on. For example,
            // sensorEngineProvider is set before the filter engine and manual state providers that
            // read it.
            this.contextProvider = InstanceFactory.create(context);
            this.serviceConfigurationProvider = InstanceFactory.create(configurationParam);
            // Caching this provider means Configuration is computed from the Context once. Every
            // later get(), including the one inside the CmtCore factory, sees that same object.
            Provider<Configuration> provider = DoubleCheck.provider(SdkModule_Companion_ProvideConfigurationFactory.create(contextProvider));
            this.configurationProvider = provider;
            // CmtCore is the root of authentication, app info, the HTTP client and the internal
            // API. Because it is cached, all of those unscoped providers resolve against one core.
            this.cmtCoreProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtCoreFactory.create(contextProvider, serviceConfigurationProvider, provider));
            this.coroutineScopeProvider = DoubleCheck.provider(CoroutineModule_ProvideGlobalScopeFactory.create());
            this.dispatchersProvider = DoubleCheck.provider(CoroutineModule_ProvideDispatchersFactory.create());
            // Not cached: every get() asks the module again, which reads the already cached
            // CmtCore.
            this.authenticationManagerProvider = OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory.create(cmtCoreProvider);
            // Unscoped, so each get() builds a new OneCmtSecretsProvider. The cached
            // CoreProfileDataStore below consumes it at most once because that store is itself
            // built only once.
            this.secretsProvider = OneCmtSecretsProvider_Factory.create(authenticationManagerProvider, coroutineScopeProvider, dispatchersProvider);
            // The shared preferences instance is cached, so every consumer in this component reads
            // and writes one SharedPreferences object.
            Provider<SharedPreferences> provider2 = DoubleCheck.provider(SdkModule_Companion_ProvideSpSharedPrefsFactory.create(contextProvider));
            this.spSharedPrefsProvider = provider2;
            // The raw Provider cast only adapts the implementation-typed provider to the parameter
            // type the factory declares.
            this.coreProfileDataStoreProvider = DoubleCheck.provider(SdkModule_Companion_ProvideCoreProfileDataStoreFactory.create(contextProvider, (Provider) secretsProvider, provider2, configurationProvider));
            OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory create = OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory.create(cmtCoreProvider);
            this.appInfoManagerProvider = create;
            // The engine ID is derived from both authentication state and app info, and both of
            // those trace back to the cached CmtCore.
            this.sensorEngineIdProviderProvider = SensorEngineIdProviderImpl_Factory.create(authenticationManagerProvider, create);
            this.okHttpClientProvider = OneCmtCoreModule_Companion_ProvideOkHttpClientFactory.create(cmtCoreProvider);
            Provider<CmtCore2> provider3 = OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create(cmtCoreProvider);
            this.coreTmInternalApiProvider = provider3;
            Provider<KeyValueStore> provider4 = OneCmtCoreModule_Companion_ProvideSdkVersionsFactory.create(provider3);
            this.sdkVersionsProvider = provider4;
            this.sensorEngineSdkVersionsProvider = SensorEngineSdkVersionsImpl_Factory.create(provider4);
            Provider<InternalConfigExtensionsImpl> provider5 = InternalConfigExtensionsImpl_Factory.create(contextProvider);
            this.internalConfigExtensionsProvider = provider5;
            // Cached so that getSensorEngineSdkConfigRefresher returns the very object handed to
            // the SensorEngine factory. Refreshing through that getter acts on the configuration
            // instance the engine factory was given.
            this.sensorEngineSdkConfigurationProvider = DoubleCheck.provider(SensorEngineSdkConfigurationImpl_Factory.create((Provider) provider5));
            // This factory is unscoped, but it is only used by the cached SensorEngine provider
            // below, so it is asked for an instance at most once per component through that path.
            this.sensorEngineFactoryProvider = SensorEngineFactoryImpl_Factory.create(contextProvider, (Provider) sensorEngineIdProviderProvider, okHttpClientProvider, (Provider) SensorEngineNetworkErrorExtractorImpl_Factory.create(), (Provider) SensorEngineOneCmtCoreLogger_Factory.create(), (Provider) sensorEngineSdkVersionsProvider, (Provider) sensorEngineSdkConfigurationProvider);
            // FeatureFlags is cached and shared by the sensor engine config factory, every
            // FilterEngineOneCmt and getFeatureFlags.
            Provider<FeatureFlagsImpl> provider6 = DoubleCheck.provider(FeatureFlagsImpl_Factory.create((Provider) internalConfigExtensionsProvider));
            this.featureFlagsProvider = provider6;
            Provider<SensorEngineConfigFactoryImpl> provider7 = SensorEngineConfigFactoryImpl_Factory.create(serviceConfigurationProvider, (Provider) internalConfigExtensionsProvider, (Provider) provider6);
            this.sensorEngineConfigFactoryProvider = provider7;
            // The single SensorEngine of this component is created on the first get() from the
            // engine factory and its config. Every filter engine manager, manual state manager,
            // hard brake detector and tick upload manager later comes from it.
            Provider<SensorEngine> provider8 = DoubleCheck.provider(SensorEngineModule_Companion_ProvideSensorEngineFactory.create((Provider) sensorEngineFactoryProvider, (Provider) provider7));
            this.sensorEngineProvider = provider8;
            Provider<SensorEngineExtImpl> provider9 = SensorEngineExtImpl_Factory.create(provider8);
            this.sensorEngineExtImplProvider = provider9;
            // The impl provider stays unscoped; only this wrapped provider caches. Consumers must
            // use sensorEngineExtProvider to share one SensorEngineExt.
            this.sensorEngineExtProvider = DoubleCheck.provider((Provider) provider9);
            Provider<ServiceIntentFactoryImpl> provider10 = ServiceIntentFactoryImpl_Factory.create(serviceConfigurationProvider);
            this.serviceIntentFactoryImplProvider = provider10;
            ServiceStarterImpl_Factory create2 = ServiceStarterImpl_Factory.create(contextProvider, configurationProvider, (Provider) provider10);
            this.serviceStarterImplProvider = create2;
            // The cached ServiceStarter is shared by both foreground launcher candidates and by
            // getServiceStarter.
            this.serviceStarterProvider = DoubleCheck.provider((Provider) create2);
            Provider<Android12ForegroundServiceUnblocker> provider11 = Android12ForegroundServiceUnblocker_Factory.create(contextProvider, ForegroundLauncherTriggerReceiver_Factory.create());
            this.android12ForegroundServiceUnblockerProvider = provider11;
            this.android12ForegroundServiceLauncherProvider = Android12ForegroundServiceLauncher_Factory.create(contextProvider, (Provider) provider11, serviceStarterProvider, (Provider) internalConfigExtensionsProvider, (Provider) serviceIntentFactoryImplProvider, dispatchersProvider, (Provider) TimeProviderImpl_Factory.create());
            this.alwaysLaunchingForegroundServiceLauncherProvider = AlwaysLaunchingForegroundServiceLauncher_Factory.create(serviceStarterProvider);
            // The module picks one of three launchers (Android 12, always-launching or no-op)
            // using the Context. Because the result is cached, that choice is made once per
            // component.
            this.foregroundServiceLauncherProvider = DoubleCheck.provider(SdkModule_Companion_GetForegroundServiceLauncherFactory.create(contextProvider, android12ForegroundServiceLauncherProvider, alwaysLaunchingForegroundServiceLauncherProvider, NoOpForegroundServiceLauncher_Factory.create()));
            this.workManagerProvider = SdkModule_Companion_GetWorkManagerFactory.create(contextProvider);
            this.btScan8WorkSchedulerProvider = BtScan8WorkSchedulerImpl_Factory.create(workManagerProvider);
            this.tagEnvProvider = TagEnvImpl_Factory.create(contextProvider);
            this.btScanExtensionsProvider = BtScanExtensionsImpl_Factory.create(contextProvider);
            Provider<BtScan8ConnectionUtilityImpl> provider12 = BtScan8ConnectionUtilityImpl_Factory.create(contextProvider, (Provider) tagEnvProvider, (Provider) btScanExtensionsProvider);
            this.btScan8ConnectionUtilityProvider = provider12;
            // Cached, so the BT reactive planter and anything else using this provider share one
            // LocalBroadcastManager.
            Provider<LocalBroadcastManager> provider13 = DoubleCheck.provider(SdkModule_Companion_ProvideLocalBroadcastManagerFactory.create(contextProvider));
            this.localBroadcastManagerProvider = provider13;
            this.btReactivePlanterProvider = BtReactivePlanterImpl_Factory.create((Provider) provider12, contextProvider, provider13, coroutineScopeProvider);
            this.defaultCoreEnvProvider = DefaultCoreEnv_Factory.create(contextProvider);
            // The BtScan8 path combines the work scheduler, connection utility, reactive planter,
            // auth, environment objects, the global scope and dispatchers. It stays unscoped here
            // because only the cached bootstrapper provider below consumes it.
            Provider<BtScan8Bootstrapper> provider14 = BtScan8Bootstrapper_Factory.create((Provider) btScan8WorkSchedulerProvider, (Provider) btScan8ConnectionUtilityProvider, (Provider) btReactivePlanterProvider, authenticationManagerProvider, (Provider) defaultCoreEnvProvider, (Provider) tagEnvProvider, coroutineScopeProvider, (Provider) OneCmtErrorConverterImpl_Factory.create(), dispatchersProvider);
            this.btScan8BootstrapperProvider = provider14;
            Provider<LegacyBtScanBootstrapperFactory> provider15 = LegacyBtScanBootstrapperFactory_Factory.create((Provider) defaultCoreEnvProvider, (Provider) tagEnvProvider, (Provider) btScan8WorkSchedulerProvider);
            this.legacyBootstrapperFactoryProvider = provider15;
            // The module chooses between the BtScan8 bootstrapper and one built by the legacy
            // factory, based on internal config extensions. Caching fixes that choice for the
            // component's lifetime, so a later config change does not switch bootstrappers.
            this.btScanBootstrapperProvider = DoubleCheck.provider(SdkModule_Companion_GetBtScanBootstrapperFactory.create((Provider) internalConfigExtensionsProvider, provider14, provider15));
            Provider<BtPersistentScanStateImpl> provider16 = BtPersistentScanStateImpl_Factory.create((Provider) internalConfigExtensionsProvider);
            this.btPersistentScanStateImplProvider = provider16;
            // Similarly selects either the real persistent scan state or the no-op implementation
            // once, then returns that same object from getBtPersistentScanState.
            this.btPersistentScanStateProvider = DoubleCheck.provider(SdkModule_Companion_ProvideBtOffConnectionStateFactory.create(provider16, NoOpBtPersistentScanState_Factory.create()));
            this.filterEngineManagerProvider = SensorEngineModule_Companion_ProvideFilterEngineManagerFactory.create(sensorEngineProvider);
            Provider<FeConfigFactoryImpl> provider17 = FeConfigFactoryImpl_Factory.create(spSharedPrefsProvider);
            this.feConfigFactoryImplProvider = provider17;
            Provider<ManualStateManager> provider18 = SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory.create(sensorEngineProvider);
            this.sensorEngineManualStateManagerProvider = provider18;
            // This FilterEngineOneCmt provider is unscoped; the only use in this method is feeding
            // the cached SwitchingTupleSink.
            Provider<FilterEngineOneCmt> provider19 = FilterEngineOneCmt_Factory.create(filterEngineManagerProvider, (Provider) provider17, (Provider) featureFlagsProvider, provider18);
            this.filterEngineOneCmtProvider = provider19;
            // The sink is cached and built from the shared SensorEngineExt and a
            // FilterEngineOneCmt, so the same sink instance is returned to getSwitchingTupleSink
            // and used inside the TupleWriter.
            this.switchingTupleSinkProvider = DoubleCheck.provider(SwitchingTupleSink_Factory.create(sensorEngineExtProvider, (Provider) provider19));
            Provider<UserManager> provider20 = SdkModule_Companion_ProvideUserManagerFactory.create(contextProvider);
            this.userManagerProvider = provider20;
            // The persisted preferences are cached separately from the regular shared preferences;
            // the two are distinct instances obtained from different module methods.
            this.spPersistedSharedPrefsProvider = DoubleCheck.provider(SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory.create(contextProvider));
            Provider<CmsProvider> provider21 = SdkModule_Companion_ProvideCmsProviderFactory.create(contextProvider);
            this.cmsProviderProvider = provider21;
            Provider<ConfigTupleFactoryImpl> provider22 = ConfigTupleFactoryImpl_Factory.create(provider20, configurationProvider, spSharedPrefsProvider, spPersistedSharedPrefsProvider, provider21, contextProvider);
            this.configTupleFactoryImplProvider = provider22;
            // Assigned last because it depends on the sink and config tuple providers above. Being
            // cached, it is the one TupleWriter shared by tag loggers, whitelist managers and
            // getTupleWriter.
            this.tupleWriterImplProvider = DoubleCheck.provider(TupleWriterImpl_Factory.create((Provider) internalConfigExtensionsProvider, (Provider) switchingTupleSinkProvider, contextProvider, (Provider) provider22));
        }

        @Override
        public OneCmtAuthStateChangeNotifier getAuthStateChangeNotifier() {
            // A new notifier per call; callers that need to keep a single instance must hold on to
            // the returned object.
            return createOneCmtAuthStateChangeNotifier();
        }

        @Override
        public BtPersistentScanState getBtPersistentScanState() {
            // Returns the instance selected once in initialize, either the real state or the no-op
            // one.
            return btPersistentScanStateProvider.get();
        }

        @Override
        public BtScan8ConnectionUtility getBtScan8ConnectionUtility() {
            // Built fresh each call rather than through btScan8ConnectionUtilityProvider, so it is
            // not the instance the BT reactive planter received.
            return createBtScan8ConnectionUtility();
        }

        @Override
        public BtScanBootstrapper getBtScanBootstrapper() {
            return btScanBootstrapperProvider.get();
        }

        @Override
        public ConfigTupleFactory getConfigTupleFactory() {
            // A new factory per call, but it is backed by the cached Configuration and both cached
            // SharedPreferences.
            return createConfigTupleFactory();
        }

        @Override
        public FeatureFlags getFeatureFlags() {
            return featureFlagsProvider.get();
        }

        @Override
        public FilterEngineInterface getFilterEngine() {
            // Returns a new FilterEngineOneCmt each time. It is not the instance inside the
            // SwitchingTupleSink, though both drive the same SensorEngine.
            return createFilterEngine();
        }

        @Override
        public HardBrakeDetector getHardBrakeDetector() {
            // Each detector shares the cached SensorEngine's detector and the global coroutine
            // scope.
            return createHardBrakeDetector();
        }

        @Override
        public LogoutDataReset getLogoutDataReset() {
            return createDrivewellLogoutDataReset();
        }

        @Override
        public OkHttpClient getOkHttpClient() {
            // Resolved from the cached CmtCore on every call, the same way okHttpClientProvider
            // resolves it for the sensor engine factory.
            return OneCmtCoreModule_Companion_ProvideOkHttpClientFactory.provideOkHttpClient(cmtCoreProvider.get());
        }

        @Override
        public ProfileManager getProfileManager() {
            // Builds a full new object tree, including a new UserManagerOneCmt, on every call.
            return createProfileManager();
        }

        @Override
        public ProfileSetter getProfileSetter() {
            // A new ProfileSetter each call. All of them write through the one cached
            // CoreProfileDataStore and read the one cached Configuration.
            return new ProfileSetter(coreProfileDataStoreProvider.get(), configurationProvider.get());
        }

        @Override
        public SecretsProvider getSecretsProvider() {
            // Each call creates a new secrets provider over the shared authentication state, scope
            // and dispatchers.
            return createOneCmtSecretsProvider();
        }

        @Override
        public SensorEngineEnabler getSensorEngineEnabler() {
            return createSensorEngineEnabler();
        }

        @Override
        public SensorEngineSdkConfigRefresher getSensorEngineSdkConfigRefresher() {
            // Exposes the cached SensorEngineSdkConfigurationImpl through its refresher interface;
            // this is the instance given to the SensorEngine factory.
            return sensorEngineSdkConfigurationProvider.get();
        }

        @Override
        public SensorEngineUploadConfigProxy getSensorEngineUploadConfigProxy() {
            return createSensorEngineUploadConfigProxy();
        }

        @Override
        public ServerTimeUpdater getServerTimeUpdater() {
            return createServerTimeUpdater();
        }

        @Override
        public ServiceIntentFactory getServiceIntentFactory() {
            return createServiceIntentFactory();
        }

        @Override
        public ForegroundServiceLauncher getServiceLauncher() {
            // Returns the launcher chosen once when the cached provider was first resolved.
            return foregroundServiceLauncherProvider.get();
        }

        @Override
        public ServiceStarter getServiceStarter() {
            return serviceStarterProvider.get();
        }

        @Override
        public SessionActivatorHelper getSessionActivatorHelper() {
            // The session activator inside is derived from a fresh internal API view of the cached
            // CmtCore.
            return new SessionActivatorHelper(createSessionActivator());
        }

        @Override
        public SwitchingTupleSink getSwitchingTupleSink() {
            return switchingTupleSinkProvider.get();
        }

        @Override
        public TagMuleManager getTagMuleManager() {
            // The Gson instance comes from a module method and is passed directly to the manager.
            return createTagMuleManager();
        }

        @Override
        public TagScanLogger getTagScanLogger() {
            return createTagScanLogger();
        }

        @Override
        public TagWhitelistLogOnAuthUtility getTagWhitelistLogOnAuthUtility() {
            return createTagWhitelistLogOnAuthUtility();
        }

        @Override
        public TagWhitelistManager getTagWhitelistManager() {
            // A new manager per call that shares the cached SharedPreferences and TupleWriter, so
            // whitelist state is consistent across instances.
            return createTagWhitelistManager();
        }

        @Override
        public SensorEngineTickFileUploadManagerWrapper getTickFileUploader() {
            // A new wrapper each call around the upload manager of the cached SensorEngine.
            return createSensorEngineTickFileUploadManagerWrapper();
        }

        @Override
        public TupleWriter getTupleWriter() {
            return tupleWriterImplProvider.get();
        }

        @Override
        public UserManagerInterface getUserManager() {
            // Returned through UserManagerInterface but built fresh each call. It is not the same
            // object the ProfileManager holds.
            return createUserManagerOneCmt();
        }
    }
}
