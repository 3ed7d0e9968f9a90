package app.sensor

class FilterEngineClock(
    val filterEngineInterface: FilterEngineInterface2
) : TimedFlag {

    override fun isReady(): Boolean = filterEngineInterface.isFilterEngineClockReady()
    /**
     * The value comes from the filter engine clock; check isReady first.
     */
    override fun getClockMicros(): Long = filterEngineInterface.getClockInMicros()
}
