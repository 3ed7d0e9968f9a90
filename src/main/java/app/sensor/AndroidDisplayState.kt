/*
 * Pairs a display level with an optional user-present flag as DisplayStateInfo.
 */
package app.sensor

data class AndroidDisplayState(val displayState: Int, val userPresent: Boolean?) : DisplayStateInfo {
    override fun isEnabled() = userPresent
    override fun getLevel() = displayState
}
