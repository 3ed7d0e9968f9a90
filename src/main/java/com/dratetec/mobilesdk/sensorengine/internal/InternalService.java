package com.dratetec.mobilesdk.sensorengine.internal;

/**
 * What app.sensor.InternalServiceProvider builds; no member of it is read anywhere.
 */
public final class InternalService {
}
