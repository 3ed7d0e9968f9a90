package util

import app.sensor.LogDispatcher
import kotlinx.coroutines.channels.ChannelResult

fun handleSendResult(result: ChannelResult<*>, source: String) {
    if (result.isFailure) {
        LogDispatcher.logWarning(source, "Channel send failed", emptyMap(), result.exceptionOrNull())
    }
}
