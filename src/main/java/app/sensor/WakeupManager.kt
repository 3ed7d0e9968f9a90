package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.UserActivityTrigger
import kotlinx.coroutines.flow.SharedFlow

/** Counts the wakeup triggers in progress; [flow] emits +1 when one starts and -1 when it ends. */
interface WakeupManager {
    fun flow(): SharedFlow<Int>

    fun onWakeupTrigger(trigger: UserActivityTrigger)
}
