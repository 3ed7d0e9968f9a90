/*
 * Emits Unit count times, each after waiting delayFunction(tick) milliseconds, tick counting up
 * from zero; a count of zero emits nothing.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun backoffTicker(
   count: Long,
   delayFunction: (tick: Long) -> Long,
): Flow<Unit> {
   return flow {
       for (tick in 0 until count) {
           delay(delayFunction.invoke(tick))
           emit(Unit)
       }
   }
}
