/*
 * Summarises each key's list of longs into five entries: mean, median, largest, smallest and
 * count. For example, "t" to [5, 1, 3, 8] gives t_mean 4 (17/4 truncated), t_median 5 (the upper
 * middle of sorted [1, 3, 5, 8]), t_largest 8, t_smallest 1 and t_count 4.
 */
package app.sensor

class StatsAggregator : MapConverter {
    override fun convert(linkedHashMap: LinkedHashMap<*, *>): Map<*, *> {
        @Suppress("UNCHECKED_CAST")
        val rawTimes = linkedHashMap as LinkedHashMap<String, List<Long>>

        var data = rawTimes.flatMap { rawTime ->
            listOf(
                "${rawTime.key}_mean" to (rawTime.value.map { (it as Number).toLong() }
                    .average().toLong()),
                "${rawTime.key}_median" to (rawTime.value.sorted())[rawTime.value.size / 2],
                "${rawTime.key}_largest" to rawTime.value.max(),
                "${rawTime.key}_smallest" to rawTime.value.min(),
                "${rawTime.key}_count" to rawTime.value.size.toLong()
            )
        }.toMap()

        return data
    }
}
