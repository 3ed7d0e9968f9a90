/*
 * Reports connected only if the BLUETOOTH_CONNECT permission is granted; otherwise
 * short-circuiting skips the delegate check.
 */
package app.sensor

internal class BluetoothConnectGate(
    private val delegate: BluetoothConnectionChecker,
    private val permissionChecker: PermissionChecker,
) : BluetoothConnectPolicy {

    override fun isConnected(): Boolean =
        permissionChecker.hasPermission("android.permission.BLUETOOTH_CONNECT") &&
                delegate.isConnected()
}
