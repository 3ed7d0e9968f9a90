package app.sensor

import kotlinx.coroutines.flow.StateFlow

interface IConfigFlowHolder {
    fun getConfigFlow(): StateFlow<Map<String, Any?>>
}
