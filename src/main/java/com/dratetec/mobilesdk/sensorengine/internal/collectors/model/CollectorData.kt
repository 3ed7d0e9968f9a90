package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Records about the collectors themselves (start, stop, failure) rather than samples.
 */
interface CollectorData
