/*
 * Builds the registrar for SVR scans, giving it a BtScan5Callback made from the SVR tag handler
 * and the internal configuration, and passing no scanner to the base registrar.
 */
package com.talvario.sdk

internal class BtScan8SvrRegistrar(
    callback: BtScan5Callback,
    scanner: BtScan5Scanner?
) : BtScanRegistrar(callback, scanner) {
    override fun tag(): String = "BtScan8SvrRegistrar"
    override fun getScanType(): BtScanType = BtScanType.SVR

    companion object {
        fun create(env: CoreEnv, tagEnv: TagEnv): BtScan8SvrRegistrar {
            val svrCallback = BtScan5Callback(
                BtScanType.SVR,
                tagEnv.getSvrTagHandler(),
                env.getInternalConfiguration(),
            )
            return BtScan8SvrRegistrar(svrCallback, null)
        }
    }
}
