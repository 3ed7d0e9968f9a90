package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.flow.FlowCollector

class CollectorTrackerErrorHandler(
    val processor: CollectorTrackerProcessor
): suspend (FlowCollector<Any?>?, Throwable?) -> Unit {
    /**
     * The tracker is finished whatever the cause, including a null cause on normal completion.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>?, cause: Throwable?) {
        processor.tracker.finish()
    }
}
