package app.sensor

interface BluetoothConnectPolicy {
    fun isConnected(): Boolean
}
