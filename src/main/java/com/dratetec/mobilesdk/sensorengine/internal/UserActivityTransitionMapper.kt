/*
 * Collector that turns each incoming ListSource of TimingConfig items into user activity
 * transition tuples and emits at most one of them downstream. Each item's maxCount picks ENTER or
 * EXIT from the ActivityTransition constants. Its maxSize is converted to an activity type through
 * the source's userActivityConverter, and its intervalMillis is converted from nanoseconds to
 * milliseconds. The tuples are sorted with UserActivityTransitionComparator, and the sorted list
 * is logged before the first tuple is emitted.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ListSource
import app.sensor.LogDispatcher
import app.sensor.TimingConfig
import app.sensor.UserActivityFlowSource
import app.sensor.UserActivityTransitionComparator
import com.google.android.gms.location.ActivityTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

class UserActivityTransitionMapper<T>(val downstream: FlowCollector<Any?>, val source: UserActivityFlowSource) : FlowCollector<T> {
   /**
    * If no item has an ENTER or EXIT kind, the sorted list is empty but still logged, and nothing
    * is emitted.
    */
   override suspend fun emit(value: T) {
       // The list holds one entry per item, with null for an unrecognised kind, and the nulls are
       // removed before sorting.
       mutableListOf<UserActivityTransitionTuple?>().apply {
           // Running in source's scope makes userActivityConverter reachable without
           // qualification.
           source.run {
               ((value as ListSource).items as List<TimingConfig>).forEach { configuration ->
                   add(when (configuration.maxCount) {
                       // Example: intervalMillis of 1_500_000_000 becomes 1500 as the third tuple
                       // argument, because the value is treated as nanoseconds.
                       ActivityTransition.ACTIVITY_TRANSITION_ENTER ->
                           UserActivityTransitionTuple(
                               UserActivityTransitionType.ENTER,
                               userActivityConverter.toDetectedActivityType(configuration.maxSize),
                               TimeUnit.NANOSECONDS.toMillis(configuration.intervalMillis),
                           )
                       // EXIT builds its tuple the same way as ENTER, with only the type
                       // differing.
                       ActivityTransition.ACTIVITY_TRANSITION_EXIT ->
                           UserActivityTransitionTuple(
                               UserActivityTransitionType.EXIT,
                               userActivityConverter.toDetectedActivityType(configuration.maxSize),
                               TimeUnit.NANOSECONDS.toMillis(configuration.intervalMillis),
                           )
                       else -> null
                   },
                   )
               }
           }
       }
           .filterNotNull()
           .sortedWith(UserActivityTransitionComparator<UserActivityTransitionTuple>())
           .also { sortedTransitions ->
               LogDispatcher.logError(
                   sortedTransitions::class.java.simpleName,
                   "user activity transitions",
                   mapOf(
                       "transitions" to sortedTransitions.toString(),
                   ),
                   null,
               )
           }
           .firstOrNull()?.let { firstTransition ->
               downstream.emit(firstTransition)
           }
   }
}
