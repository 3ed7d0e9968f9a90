/*
 * A collector whose getData flow is fed from a bounded channel, while createDataFlow returns an
 * empty flow.
 */
package app.sensor

import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow

class BufferedSensorSource(val factory: ClientEventFactory) : BaseCollector<DefaultSettings>() {
    /**
     * Holds 10 items before senders suspend, and each item reaches only one collector of getData.
     */
    val channel = Channel<BaseData>(10)

    override fun createDataFlow(config: DefaultSettings): Flow<BaseData> {
        val settings = config as DefaultSettings
        return kotlinx.coroutines.flow.emptyFlow()
    }

    override fun getData(): Flow<BaseData> = channel.receiveAsFlow()
}
