package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.recording.pablo.Pablo

/**
 * Raw sensor samples handed to Pablo for down-sampling.
 */
interface DownSampled {
    fun downSample(downSampler: Pablo)
}
