/*
 * Pipeline stage that calls encode with the injected RateScaler on each item implementing
 * FixedFloatEncodable. Other items pass through untouched.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.FixedFloatEncodable
import com.dratetec.mobilesdk.sensorengine.internal.BaseProcessor
import kotlinx.coroutines.CoroutineScope

class EncodingProcessor(
    private val encoder: RateScaler,
    coroutineScope: CoroutineScope
) : BaseProcessor<DefaultProcessor>(coroutineScope) {
    override suspend fun process(state: DefaultProcessor, data: BaseData): BaseData {
        if (data is FixedFloatEncodable) {
            // Any value returned by encode is discarded, and the same object goes downstream.
            data.encode(encoder)
        }

        return data
    }
}
