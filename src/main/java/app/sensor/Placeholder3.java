/*
 * Implements HeartbeatReasonMapper without declaring any members or state of its own.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReasonMapper;

public final class Placeholder3 implements HeartbeatReasonMapper {}
