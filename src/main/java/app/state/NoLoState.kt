package app.state

/**
 * Whether the no-location mode is switched on in the configuration and whether the device can run it.
 */
data class NoLoState(
    val isEnabled: Boolean,
    val isSupported: Boolean,
)
