/*
 * Returns the given Unix millisecond time when it falls in VALID_TIME_RANGE, otherwise
 * elapsedMillis if that does, otherwise epochMillis, which is used without any range check.
 */
package app.sensor

class TimestampResolver(
        val timeProvider: TimeProvider2,
        val filterEngineTimeProvider: TimedFlag
    ) {

        fun resolveTimestamp(timestampUnixMs: Long): Long {
            return timestampUnixMs.takeIf { it in VALID_TIME_RANGE }
                ?: filterEngineTimeProvider.elapsedMillis.takeIf { it in VALID_TIME_RANGE }
                ?: timeProvider.epochMillis
        }

        companion object {
            val VALID_TIME_RANGE = 1483228800000..1893456000000 //2017..2030
        }
    }
