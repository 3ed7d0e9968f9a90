package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.Flow

interface BroadcastFlowSource {
    fun listen(vararg actions: String): Flow<Intent>
}
