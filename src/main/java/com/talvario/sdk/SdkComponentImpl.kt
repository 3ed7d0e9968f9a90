/*
 * Holds the process-wide SdkComponent. On initialize it stores the component, touches two
 * singletons so they are created up front, then starts the component's background jobs in
 * GlobalScope. instance reads through the assignOnce delegate, so it depends on initialize having
 * stored a component first.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.di.SdkComponent
import com.talvario.sdk.internal.util.assignOnce
import kotlinx.coroutines.GlobalScope

object SdkComponentImpl {
    private var sdkComponent: SdkComponent by assignOnce("SdkComponent")

    @JvmStatic
    val instance: SdkComponent
        get() = sdkComponent

    @JvmStatic
    fun initialize(sdkComponent: SdkComponent) {
        this.sdkComponent = sdkComponent
        // Runs after the assignment because prefetchDependencies reads through instance.
        prefetchDependencies()

        val scope = GlobalScope
        instance.authStateChangeNotifier.runIn(scope)
        instance.sensorEngineEnabler.runIn(scope)
        instance.switchingTupleSink.runIn(scope)
        instance.serverTimeUpdater.runIn(scope)
        instance.logoutDataReset.runIn(scope)
        instance.btScanBootstrapper.run()
        instance.tagWhitelistLogOnAuthUtility.runIn(scope)
        instance.serviceLauncher.runRetriesIn(scope)
    }

    private fun prefetchDependencies() {
        // Prefetch singletons
        instance.secretsProvider
        instance.userManager
    }
}
