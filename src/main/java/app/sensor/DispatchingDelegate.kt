/*
 * Implements CrashManager by forwarding every member to the wrapped delegate.
 */
package app.sensor

import sensorengine.CrashManager

class DispatchingDelegate(
    private val delegate: CrashManager,
    private val dispatcherProvider: DispatcherProvider2
) : CrashManager by delegate
