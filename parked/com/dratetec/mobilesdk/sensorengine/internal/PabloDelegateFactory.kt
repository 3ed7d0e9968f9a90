package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.recording.pablo.PabloDelegate
import kotlinx.coroutines.channels.SendChannel

/**
 * Creates the Pablo delegate that sends Pablo's output into the given channel.
 */
interface PabloDelegateFactory {
    fun create(channel: SendChannel<BaseData>): PabloDelegate
}
