package app.sensor

import kotlinx.coroutines.flow.receiveAsFlow
import app.channels.ChannelFactory
import com.dratetec.mobilesdk.sensorengine.internal.BaseCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow

class BufferedSensorSource(private val factory: ClientEventFactory) : BaseCollector() {
    /**
     * Channel arguments are fixed; readers of data share this one channel.
     */
    private val channel = ChannelFactory.create(10, null, 6)

    override fun createFlow(config: CollectorConfig): Flow<BaseData> {
        // Throws ClassCastException when the config is not DefaultSettings.
        val settings = config as DefaultSettings
        return kotlinx.coroutines.flow.c_2.a
    }

    override val `data`: Flow<BaseData>
        get() = channel.receiveAsFlow()
}
