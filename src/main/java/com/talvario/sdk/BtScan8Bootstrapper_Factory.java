/*
 * Supplies BtScan8Bootstrapper instances through javax.inject.Provider by holding one Provider for
 * each constructor dependency. get() resolves every provider on each call and passes the results
 * to newInstance, which builds a fresh bootstrapper. create wraps the nine providers in a factory,
 * and newInstance builds a bootstrapper directly from already resolved values. Whether a
 * dependency is shared or recreated is therefore decided by the provider that supplies it.
 */
package com.talvario.sdk;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanter;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

public final class BtScan8Bootstrapper_Factory implements Provider<BtScan8Bootstrapper> {
    /**
     * Each field holds the provider for one constructor argument, in the same order as the
     * BtScan8Bootstrapper constructor.
     */
    private final Provider<BtScan8WorkScheduler> workSchedulerProvider;

    private final Provider<BtScan8ConnectionUtility> connectionServiceProvider;

    private final Provider<BtReactivePlanter> reactivePlanterProvider;

    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<CoreEnv> coreEnvProvider;

    private final Provider<TagEnv> tagEnvProvider;

    private final Provider<CoroutineScope> applicationScopeProvider;

    private final Provider<OneCmtErrorConverter> oneCmtErrorConverterProvider;

    private final Provider<Dispatchers> dispatchersProvider;

    public BtScan8Bootstrapper_Factory(Provider<BtScan8WorkScheduler> workSchedulerProvider,
        Provider<BtScan8ConnectionUtility> connectionServiceProvider,
        Provider<BtReactivePlanter> reactivePlanterProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<CoreEnv> coreEnvProvider, Provider<TagEnv> tagEnvProvider,
        Provider<CoroutineScope> applicationScopeProvider,
        Provider<OneCmtErrorConverter> oneCmtErrorConverterProvider,
        Provider<Dispatchers> dispatchersProvider) {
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

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static BtScan8Bootstrapper_Factory create(Provider<BtScan8WorkScheduler> workSchedulerProvider,
        Provider<BtScan8ConnectionUtility> connectionServiceProvider,
        Provider<BtReactivePlanter> reactivePlanterProvider,
        Provider<AuthenticationManager> authenticationManagerProvider,
        Provider<CoreEnv> coreEnvProvider, Provider<TagEnv> tagEnvProvider,
        Provider<CoroutineScope> applicationScopeProvider,
        Provider<OneCmtErrorConverter> oneCmtErrorConverterProvider,
        Provider<Dispatchers> dispatchersProvider) {
        return new BtScan8Bootstrapper_Factory(workSchedulerProvider, connectionServiceProvider, reactivePlanterProvider, authenticationManagerProvider, coreEnvProvider, tagEnvProvider, applicationScopeProvider, oneCmtErrorConverterProvider, dispatchersProvider);
    }

    /**
     * Builds a bootstrapper from concrete dependencies, bypassing the providers.
     */
    public static BtScan8Bootstrapper newInstance(BtScan8WorkScheduler workScheduler,
        BtScan8ConnectionUtility connectionService, BtReactivePlanter reactivePlanter,
        AuthenticationManager authenticationManager, CoreEnv coreEnv, TagEnv tagEnv,
        CoroutineScope applicationScope, OneCmtErrorConverter oneCmtErrorConverter,
        Dispatchers dispatchers) {
        return new BtScan8Bootstrapper(workScheduler, connectionService, reactivePlanter, authenticationManager, coreEnv, tagEnv, applicationScope, oneCmtErrorConverter, dispatchers);
    }

    @Override
    public BtScan8Bootstrapper get() {
        // Each call resolves all nine providers in argument order and returns a new bootstrapper,
        // so consecutive calls never return the same object.
        return newInstance(workSchedulerProvider.get(), connectionServiceProvider.get(), reactivePlanterProvider.get(), authenticationManagerProvider.get(), coreEnvProvider.get(), tagEnvProvider.get(), applicationScopeProvider.get(), oneCmtErrorConverterProvider.get(), dispatchersProvider.get());
    }
}
