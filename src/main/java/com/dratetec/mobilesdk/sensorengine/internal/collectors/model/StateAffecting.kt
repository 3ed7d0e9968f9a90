package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Data the trip state machine looks at.
 */
interface StateAffecting
