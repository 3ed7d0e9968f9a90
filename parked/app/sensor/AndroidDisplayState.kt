package app.sensor

/**
 * userPresent is nullable, so absence of that reading is kept distinct from false.
 */
data class AndroidDisplayState(override val displayState: Int, override val userPresent: Boolean?) : DisplayStateInfo
