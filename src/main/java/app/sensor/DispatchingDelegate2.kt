/*
 * Implements RecordingManager by forwarding each call to the wrapped delegate through Kotlin class
 * delegation.
 */
package app.sensor

import sensorengine.RecordingManager

class DispatchingDelegate2(
    private val delegate: RecordingManager,
    private val dispatcherProvider: DispatcherProvider2
) : RecordingManager by delegate {
}
