/*
 * Compares numeric-string timestamps against the oldest tick time; unparsable ticks are ignored.
 */
package com.talvario.sdk.internal.backendnotifier

fun getOldestTickTimeStamp(tickCreationTimes: Set<String>): Long? =
    tickCreationTimes.mapNotNull(String::toLongOrNull).minOrNull()

/**
 * With no oldest tick, or a non-numeric dataset, this returns true; for example, "100" with oldest
 * 200 gives true.
 */
fun isDatasetUploaded(dataset: String, oldestTick: Long?): Boolean = oldestTick?.let { oldest ->
     dataset.toLongOrNull()?.let { it < oldest } ?: true
 } ?: true
