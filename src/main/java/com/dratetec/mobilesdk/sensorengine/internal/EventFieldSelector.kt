/*
 * Function object returning a ConfiguredState's isDriving value, which may be null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState

internal object EventFieldSelector : (ConfiguredState) -> Boolean? by ConfiguredState::isDriving
