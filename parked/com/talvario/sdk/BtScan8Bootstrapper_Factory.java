package com.talvario.sdk;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import injection.Provider;

import kotlinx.coroutines.b0_2;

import app.common.Supplier;

/**
 * Provider that creates a new BtScan8Bootstrapper on each get(), pulling every dependency from its
 * supplier at that moment.
 */
public final class BtScan8Bootstrapper_Factory implements Provider<BtScan8Bootstrapper> {
    private final Supplier<BtScan8WorkScheduler> workSchedulerProvider;

    private final Supplier<BtScan8ConnectionUtility> connectionServiceProvider;

    private final Supplier<BtReactivePlanter> reactivePlanterProvider;

    private final Supplier<AuthenticationManager> authenticationManagerProvider;

    private final Supplier<CoreEnv> coreEnvProvider;

    private final Supplier<TagEnv> tagEnvProvider;

    private final Supplier<b0_2> applicationScopeProvider;

    private final Supplier<OneCmtErrorConverter> oneCmtErrorConverterProvider;

    private final Supplier<Dispatchers> dispatchersProvider;

    public BtScan8Bootstrapper_Factory(Supplier<BtScan8WorkScheduler> workSchedulerProvider,
        Supplier<BtScan8ConnectionUtility> connectionServiceProvider,
        Supplier<BtReactivePlanter> reactivePlanterProvider,
        Supplier<AuthenticationManager> authenticationManagerProvider,
        Supplier<CoreEnv> coreEnvProvider, Supplier<TagEnv> tagEnvProvider,
        Supplier<b0_2> applicationScopeProvider,
        Supplier<OneCmtErrorConverter> oneCmtErrorConverterProvider,
        Supplier<Dispatchers> dispatchersProvider) {
        this.workSchedulerProvider = workSchedulerProvider;
        this.connectionServiceProvider = connectionServiceProvider;
        this.reactivePlanterProvider = reactivePlanterProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.coreEnvProvider = coreEnvProvider;
        this.tagEnvProvider = tagEnvProvider;
        this.applicationScopeProvider = applicationScopeProvider;
        this.oneCmtErrorConverterProvider = oneCmtErrorConverterProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static BtScan8Bootstrapper_Factory create(Supplier<BtScan8WorkScheduler> workSchedulerProvider,
        Supplier<BtScan8ConnectionUtility> connectionServiceProvider,
        Supplier<BtReactivePlanter> reactivePlanterProvider,
        Supplier<AuthenticationManager> authenticationManagerProvider,
        Supplier<CoreEnv> coreEnvProvider, Supplier<TagEnv> tagEnvProvider,
        Supplier<b0_2> applicationScopeProvider,
        Supplier<OneCmtErrorConverter> oneCmtErrorConverterProvider,
        Supplier<Dispatchers> dispatchersProvider) {
        return new BtScan8Bootstrapper_Factory(workSchedulerProvider, connectionServiceProvider, reactivePlanterProvider, authenticationManagerProvider, coreEnvProvider, tagEnvProvider, applicationScopeProvider, oneCmtErrorConverterProvider, dispatchersProvider);
    }

    public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler workScheduler,
        BtScan8ConnectionUtility connectionService, BtReactivePlanter reactivePlanter,
        AuthenticationManager authenticationManager, CoreEnv coreEnv, TagEnv tagEnv,
        b0_2 applicationScope, OneCmtErrorConverter oneCmtErrorConverter,
        Dispatchers dispatchers) {
        return new BtScan8Bootstrapper(workScheduler, connectionService, reactivePlanter, authenticationManager, coreEnv, tagEnv, applicationScope, oneCmtErrorConverter, dispatchers);
    }

    @Override
    public BtScan8Bootstrapper get() {
        return newInstance(workSchedulerProvider.get(), connectionServiceProvider.get(), reactivePlanterProvider.get(), authenticationManagerProvider.get(), coreEnvProvider.get(), tagEnvProvider.get(), applicationScopeProvider.get(), oneCmtErrorConverterProvider.get(), dispatchersProvider.get());
    }
}
