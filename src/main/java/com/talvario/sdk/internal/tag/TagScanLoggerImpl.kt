/*
 * Records a scan tuple for a sensed tag only when its stats are not similar to the last recorded
 * stats, so runs of repeated sightings are dropped. reset clears that baseline.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.CLog
import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.TagDiscoveredStats
import com.talvario.sdk.tuple.TagScanTuple

class TagScanLoggerImpl(private val tupleWriter: TupleWriter): TagScanLogger {

    /**
     * This is updated only when a tuple is written, so a dropped sighting never becomes the
     * comparison baseline.
     */
    private var lastStats: TagDiscoveredStats? = null

    override fun log(tagSensed: TagSensed, decision: TagConnectionDecision) {
        val stats = TagDiscoveredStats(tagSensed, decision)
        if (!stats.isSimilar(lastStats)) {
            tupleWriter.record(TagScanTuple(stats))
            CLog.i(TAG, "Discovered tag ${stats.tagMacAddress}", stats)
            lastStats = stats
        }
        else
        {
            CLog.v(TAG, "Dropping redundant tuple $stats")
        }
    }

    override fun reset() {
        lastStats = null
    }

    companion object {
        const val TAG = "TagScanLogger"
    }
}
