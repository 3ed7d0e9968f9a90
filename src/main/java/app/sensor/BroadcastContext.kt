package app.sensor

import android.content.Context
import android.content.Intent
import com.dratetec.mobilesdk.sensorengine.internal.broadcasts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BroadcastContext(val context: Context) : BroadcastFlowSource {
    override fun listen(vararg actions: String): Flow<Intent> = callbackFlow { broadcasts(this@BroadcastContext, actions) }
}
