package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Base of every item that flows from the collectors through the processors: samples, tuples,
 * state changes and collector records.
 */
abstract class BaseData
