/*
 * Holds the core, tag and scheduler dependencies so that each create call builds a new
 * LegacyBtScanBootstrapper from them.
 */
package com.talvario.sdk

class LegacyBtScanBootstrapperFactory(private val coreEnv: CoreEnv, private val tagEnv: TagEnv, private val btScan8WorkScheduler: BtScan8WorkScheduler) {
    fun create(): LegacyBtScanBootstrapper = LegacyBtScanBootstrapper(coreEnv, tagEnv, btScan8WorkScheduler)
}
