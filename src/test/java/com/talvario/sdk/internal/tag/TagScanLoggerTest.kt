package com.talvario.sdk.internal.tag

import com.talvario.sdk.DelayStatus
import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.TagScanTuple
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tag sightings become tag_scan tuples; a repeat of the last one (same decision, close RSSI) is dropped. */
@RunWith(RobolectricTestRunner::class)
class TagScanLoggerTest {

    @Test
    fun aRepeatedSightingIsDroppedUntilTheDecisionChangesOrTheLoggerIsReset() {
        val recorded = mutableListOf<TagScanTuple>()
        val writer = object : TupleWriter {
            override fun clear() {}
            override fun logWiFi(reason: String) {}
            override fun record(o: Any?) { recorded.add(o as TagScanTuple) }
            override fun record(o: Any?, force: Boolean) { recorded.add(o as TagScanTuple) }
        }
        val logger = TagScanLoggerImpl(writer)
        val sighting = TagSensed("aa:bb:cc:00:11:22", -60, 7, TagSensedTripStatus.NOT_RECORDING)
        val wait = TagConnectionDecision(30_000, DelayStatus.DELAY_CONNECTION, false, 1_000, 5_000,
            VehicleDelayReason.PRIMARY_DRIVER, MuleDelayReason.UNKNOWN)

        logger.log(sighting, wait)
        logger.log(sighting.copy(rssi = -65), wait)
        logger.log(sighting, wait.copy(delayMs = 0, delayStatus = DelayStatus.CONNECT_NOW))
        logger.reset()
        logger.log(sighting, wait.copy(delayMs = 0, delayStatus = DelayStatus.CONNECT_NOW))

        assertEquals(listOf(false, true, true), recorded.map { it.connectNow })
        assertEquals(30.0, recorded[0].delay, 0.0)
    }
}
