package app.sensor

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import util.handleSendResult

/**
 * Java callers cannot reach SendChannel.trySend (its JVM name is mangled, as it returns the
 * ChannelResult value class): trySend hands them the boxed result, which the checks read back.
 */
object SendResultChecks {
    @JvmStatic
    fun <E> trySend(channel: SendChannel<E>, element: E): Any = channel.trySend(element)

    @JvmStatic
    fun checkSendResult(result: Any, source: String) = handleSendResult(result as ChannelResult<*>, source)

    @JvmStatic
    fun checkTrySendResult(result: Any, source: String) = handleSendResult(result as ChannelResult<*>, source)
}
