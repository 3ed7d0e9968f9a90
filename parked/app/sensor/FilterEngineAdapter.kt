package app.sensor

import com.talvario.sdk.internal.engine.FilterEngineListenerImpl
import sensorengine.FilterConfig
import sensorengine.FilterEngineManager

/**
 * Adapts the FilterEngineManager API onto FilterEngineInterface2; most members forward unchanged,
 * but several rename or remap parameters on the way through.
 */
class FilterEngineAdapter(private val filterEngineInterface: FilterEngineInterface2) : FilterEngineManager {
    override fun setFilterRate(rate: Int) {
        filterEngineInterface.setRate(rate)
    }

    /**
     * magMaxWindow is passed as strMagLimit and allowedBadPositionGroups as
     * allowedBadGpsFreqCount, so renaming either side needs this mapping kept in step.
     */
    override fun configure(configuration: FilterConfig) {
        filterEngineInterface.configure(
            strMagLimit = configuration.magMaxWindow,
            phoneSensorFreq = configuration.phoneSensorFreq,
            hybridAttacherUpdate = configuration.hybridAttacherUpdate,
            usePhysicsBasedService = configuration.usePhysicsBasedService,
            minDriverProbRequiredToServe = configuration.minDriverProbRequiredToServe,
            apiChangedKeyBuilder = configuration.apiChangedKeyBuilder,
            gpsHardwareBugKeyBuilder = configuration.gpsHardwareBugKeyBuilder,
            allowedBadGpsFreqCount = configuration.allowedBadPositionGroups,
            useNewBackwardFlowFix = true
        )
    }

    override fun setListener(listener: FilterEngineListenerImpl?) {
        // A null listener clears both the callback and the listener adapter together, so the
        // engine never keeps one without the other.
        when (listener) {
            null -> filterEngineInterface.setListener(
                callback = null,
                listener = null
            )
            else -> filterEngineInterface.setListener(
                callback = { event -> listener.onEvent(event) },
                listener = FilterEngineListenerAdapter(listener = listener)
            )
        }
    }

    override suspend fun readTagId(): String {
        return filterEngineInterface.readTagId()
    }

    override suspend fun writeTagPayload(
        data: ByteArray,
        tag: String,
    ) {
        filterEngineInterface.writeTagPayload(data, tag)
    }

    override suspend fun queryKeyAt(index: Int): String {
        return filterEngineInterface.queryKeyAt(index)
    }

    override suspend fun writeBytes(data: ByteArray): Int {
        return filterEngineInterface.writeBytes(bytes = data)
    }

    override suspend fun sendTagMetadata(
        tagId: String,
        payload: String,
    ) {
        filterEngineInterface.sendTagMetadata(tagId = tagId, tagPayload = payload)
    }

    /**
     * eventId goes into tagId and source into tagPayload; the interface reuses its tag-metadata
     * parameter names for events.
     */
    override suspend fun sendTagEvent(
        eventId: String,
        source: String,
    ) {
        filterEngineInterface.sendTagEvent(tagId = eventId, tagPayload = source)
    }

    override suspend fun readRange(offset: Int, length: Int): String {
        return filterEngineInterface.readRange(offset = offset, length = length)
    }

    /**
     * tagId is passed as state and isActive as allowFiltering.
     */
    override suspend fun setTagState(tagId: String, isActive: Boolean) {
        filterEngineInterface.setTagState(state = tagId, allowFiltering = isActive)
    }

    override fun pushServerTime(timeMicrosSinceEpoch: Long) {
        filterEngineInterface.pushServerTimestamp(microSecondsSinceEpoch = timeMicrosSinceEpoch)
    }

    override fun getServtimeMicros(): Long {
        return filterEngineInterface.servtimeMicros()
    }

    override fun notifyTagDisconnected() {
        // tagDisconnected returns Unit, so returning it is the same as returning nothing.
        return filterEngineInterface.tagDisconnected()
    }

    override fun allowClockJumps(allow: Boolean) {
        filterEngineInterface.allowClockJumps(allow = allow)
    }

    override fun clockMicros(): Long {
        return filterEngineInterface.getClockInMicros()
    }

    override fun flagSeriesBreak() {
        filterEngineInterface.flagTagSeriesBreak()
    }

    override fun isServtimeReady(): Boolean {
        return filterEngineInterface.servtimeReady()
    }
}
