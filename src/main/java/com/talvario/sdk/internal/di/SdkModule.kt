/*
 * Wires the SDK's internal interfaces to their implementations for Hilt's application-wide
 * component and builds the objects that need a factory call, a static getter or a runtime choice.
 * Most bindings simply map an interface to one class, while the companion's provider methods pick
 * among implementations by the device's API level, the app's target SDK and an SDK config flag.
 * The `Provider` wrappers let only the chosen implementation be constructed, so alternatives meant
 * for other API levels are never built.
 */
package com.talvario.sdk.internal.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.work.WorkManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.BtScan8Bootstrapper
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScan8ConnectionUtilityImpl
import com.talvario.sdk.BtScan8WorkScheduler
import com.talvario.sdk.BtScan8WorkSchedulerImpl
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.BtScanExtensions
import com.talvario.sdk.BtScanExtensionsImpl
import com.talvario.sdk.CoreEnv
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.DefaultCoreEnv
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.FeConfigFactoryImpl
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.InternalConfigExtensionsImpl
import com.talvario.sdk.LegacyBtScanBootstrapperFactory
import com.talvario.sdk.TagEnv
import com.talvario.sdk.TagEnvImpl
import com.talvario.sdk.UserManager
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl
import com.talvario.sdk.btpersistentscan.BtReactivePlanter
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl
import com.talvario.sdk.internal.datareset.LogoutDataReset
import com.talvario.sdk.internal.profile.ProfileManager
import com.talvario.sdk.internal.profile.ProfileManagerImpl
import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher
import com.talvario.sdk.internal.service.Android12ForegroundServiceUnblocker
import com.talvario.sdk.internal.service.ForegroundServiceLauncher
import com.talvario.sdk.internal.service.ForegroundServiceUnblocker
import com.talvario.sdk.internal.service.NoOpForegroundServiceLauncher
import com.talvario.sdk.internal.service.ServiceIntentFactory
import com.talvario.sdk.internal.service.ServiceIntentFactoryImpl
import com.talvario.sdk.internal.service.ServiceStarter
import com.talvario.sdk.internal.service.ServiceStarterImpl
import com.talvario.sdk.internal.tag.TagMuleManager
import com.talvario.sdk.internal.tag.TagMuleManagerImpl
import com.talvario.sdk.internal.tag.TagScanLogger
import com.talvario.sdk.internal.tag.TagScanLoggerImpl
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl
import com.talvario.sdk.internal.tag.TagWhitelistManager
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapperImpl
import com.talvario.sdk.internal.user.BroadcastSender
import com.talvario.sdk.internal.user.BroadcastSenderImpl
import com.talvario.sdk.internal.util.TimeProvider
import com.talvario.sdk.internal.util.TimeProviderImpl
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.Sp
import com.google.gson.Gson
import javax.inject.Provider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The functions are referenced only by Hilt's generated code, so without the suppression they
 * would be reported as unused.
 */
@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
internal interface SdkModule {

    @Binds
    fun bindLogoutDataReset(x: DrivewellLogoutDataResetImpl): LogoutDataReset

    @Binds
    fun bindTimeProvider(x: TimeProviderImpl): TimeProvider

    @Binds
    fun bindServiceStarter(x: ServiceStarterImpl): ServiceStarter

    @Binds
    fun bindServiceIntentFactory(x: ServiceIntentFactoryImpl): ServiceIntentFactory

    @Binds
    fun bindTickFileUploader(x: SensorEngineTickFileUploadManagerWrapperImpl): SensorEngineTickFileUploadManagerWrapper

    @Binds
    fun bindProfileManager(x: ProfileManagerImpl): ProfileManager

    @Binds
    fun bindBroadcastSender(x: BroadcastSenderImpl): BroadcastSender

    @Binds
    fun getTagWhitelistLogOnAuthUtility(x: TagWhitelistLogOnAuthUtilityImpl): TagWhitelistLogOnAuthUtility

    @Binds
    fun bindTagEnv(x: TagEnvImpl): TagEnv

    @Binds
    fun bindCoreEnv(x: DefaultCoreEnv): CoreEnv

    // Tag
    @Binds
    fun getTagWhitelistManager(x: TagWhitelistManagerImpl): TagWhitelistManager

    @Binds
    fun getTagScanLogger(x: TagScanLoggerImpl): TagScanLogger

    @Binds
    fun getTagMuleManager(x: TagMuleManagerImpl): TagMuleManager

    @Binds
    fun bindInternalConfigExtensions(x: InternalConfigExtensionsImpl): InternalConfigExtensions

    @Binds
    fun bindBtScanExtensions(x: BtScanExtensionsImpl): BtScanExtensions

    @Binds
    fun bindFeConfigFactory(x: FeConfigFactoryImpl): FeConfigFactory

    @Binds
    fun bindBtReactivePlanter(x: BtReactivePlanterImpl): BtReactivePlanter

    @Binds
    fun bindBtScan8ConnectionUtility(x: BtScan8ConnectionUtilityImpl): BtScan8ConnectionUtility

    @Binds
    fun bindBtScan8WorkScheduler(x: BtScan8WorkSchedulerImpl): BtScan8WorkScheduler

    @Binds
    fun bindForegroundServiceUnblocker(x: Android12ForegroundServiceUnblocker): ForegroundServiceUnblocker

    companion object {
        @Provides
        fun getGson(): Gson = GsonHelper.getGson()

        /**
         * The two qualifiers keep apart two bindings of the same `SharedPreferences` type, which
         * Dagger would otherwise reject as a duplicate. Injection sites must name the matching
         * qualifier.
         */
        @SpSharedPreferences
        @Provides
        fun provideSpSharedPrefs(@ApplicationContext context: Context): SharedPreferences = Sp.get(context)

        @SpPersistedSharedPreferences
        @Provides
        fun provideSpPersistedSharedPrefs(@ApplicationContext context: Context): SharedPreferences = Sp.getPersisted(context)

        @Provides
        fun getWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)

        @Provides
        fun provideConfiguration(@ApplicationContext context: Context): Configuration = AppConfiguration.getConfiguration(context)

        /**
         * The data store gets the non-persisted preferences and the `Configuration` built by
         * `provideConfiguration`. Requesting it therefore also reads the app configuration.
         */
        @Provides
        fun provideCoreProfileDataStore(
            @ApplicationContext context: Context,
            secretsProvider: SecretsProvider,
            @SpSharedPreferences sharedPrefs: SharedPreferences,
            configuration: Configuration
        ): CoreProfileDataStore = CoreProfileDataStoreSharedPrefs.get(context, secretsProvider, sharedPrefs, configuration)

        @Provides
        fun provideUserManager(@ApplicationContext context: Context): UserManager = UserManager.get(context)

        @Provides
        fun provideLocalBroadcastManager(@ApplicationContext context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

        /**
         * The return type is inferred, so the binding's key is exactly the `CmsProvider` class
         * created here.
         */
        @Provides
        fun provideCmsProvider(@ApplicationContext context: Context) = CmsProvider(context)

        // The persistent BT scan bootstrapper needs API 26+ and the feature enabled in the config;
        // otherwise the legacy bootstrapper is created.
        @Provides
        fun getBtScanBootstrapper(
            internalConfigExtensions: InternalConfigExtensions,
            btScan8Bootstrapper: Provider<BtScan8Bootstrapper>,
            legacyBtScanBootstrapper: Provider<LegacyBtScanBootstrapperFactory>,
        ): BtScanBootstrapper {
            // Because of `&&`, the config flag is read only on API 26+. For example, an API 25
            // device goes to the legacy branch without touching `internalConfigExtensions`, and an
            // API 29 device with the flag off goes there too.
            val sdk8Enabled =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && internalConfigExtensions.isBtPersistentScanEnabled
            return if (sdk8Enabled) {
                // Calling `get()` on only the chosen `Provider` means the other bootstrapper and
                // its dependencies are never instantiated. On the legacy path a new factory is
                // obtained and `create()` is called on every request.
                btScan8Bootstrapper.get()
            } else {
                legacyBtScanBootstrapper.get().create()
            }
        }

        // The Android 12 launcher is used only when both the device and the app's target SDK are API 31+.
        @Provides
        fun getForegroundServiceLauncher(
            @ApplicationContext context: Context,
            android12Launcher: Provider<Android12ForegroundServiceLauncher>,
            alwaysLaunchingLauncher: Provider<AlwaysLaunchingForegroundServiceLauncher>,
            noOpLauncher: NoOpForegroundServiceLauncher,
        ): ForegroundServiceLauncher {
            val sdkInt = Build.VERSION.SDK_INT
            // `targetSdkVersion` is the host app's target. For example, an API 33 device running
            // an app that targets API 30 fails this test and falls to the next branch, getting the
            // always-launching launcher because 33 ≥ 26.
            return if (sdkInt >= Build.VERSION_CODES.S && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S) {
                android12Launcher.get()
            } else if (sdkInt >= Build.VERSION_CODES.O) {
                alwaysLaunchingLauncher.get()
            } else {
                // Unlike the other two options, the no-op launcher is injected directly, so it is
                // constructed on every call even when another branch is returned. Only devices
                // below API 26 receive it.
                noOpLauncher
            }
        }

         @Provides
         fun provideBtOffConnectionState(
             impl: Provider<BtPersistentScanStateImpl>,
             noOp: Provider<NoOpBtPersistentScanState>,
         ): BtPersistentScanState {
             // On API 26+ the real scan state is built. Older devices get the no-op variant,
             // matching the API 26 threshold in `getBtScanBootstrapper`.
             return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 impl.get()
             } else {
                 noOp.get()
             }
         }
    }
}
