package com.dratetec.mobilesdk.sensorengine.internal

/**
 * A heartbeat upload was asked for while no device session is known.
 */
class MissingSessionIdException : IllegalStateException("No session id for the heartbeat upload")
