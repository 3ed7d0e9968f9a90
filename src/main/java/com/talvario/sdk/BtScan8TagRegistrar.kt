/*
 * Registers TAG-type Bluetooth scans with the base registrar. create builds a BtScan5Callback from
 * the tag controller and internal configuration, and hands it over with no scanner.
 */
package com.talvario.sdk

internal class BtScan8TagRegistrar(callback: BtScan5Callback, scanner: BtScan5Scanner?) :
    BtScanRegistrar(callback, scanner) {

    override fun tag(): String = "BtScan8TagRegistrar"

    override fun getScanType(): BtScanType = BtScanType.TAG

    companion object {
        fun create(env: CoreEnv, tagEnv: TagEnv): BtScan8TagRegistrar {
            val callback = BtScan5Callback(
                BtScanType.TAG,
                tagEnv.tagController,
                env.internalConfiguration,
            )

            // The scanner argument is null, so the base registrar gets only the callback.
            return BtScan8TagRegistrar(callback, null)
        }

    }
}
