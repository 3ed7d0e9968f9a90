package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Data written to the engine's database.
 */
interface Persisted
