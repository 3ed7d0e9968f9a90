/*
 * Reduces the manager's status to a number: 1 when enabled and supported, 0 when enabled but
 * unsupported, otherwise -1.
 */
package app.sensor

class NoLoStateProvider(val noLoManager: NoLoManager) : SizeSource {

    override fun size(): Int {
        val status = noLoManager.getStatus()
        val enabled = status.isEnabled
        val active = status.isSupported
        return when {
            enabled && active -> 1
            enabled && !active -> 0
            else -> -1
        }
    }
}
