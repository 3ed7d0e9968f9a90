package app.sensor

class FilterEngineClock(
    val filterEngineInterface: FilterEngineInterface2
) : TimedFlag {

    override fun isActive(): Boolean = filterEngineInterface.isAvailable
    /**
     * The value comes from the filter engine clock; check isActive first.
     */
    override fun getElapsedMillis(): Long = filterEngineInterface.getClockInMicros() / 1000
}
