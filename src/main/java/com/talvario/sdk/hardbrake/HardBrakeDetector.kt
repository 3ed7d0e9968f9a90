package com.talvario.sdk.hardbrake

/**
 * Hard-brake events for the app: a listener set here receives each event the sensor engine
 * detects; null stops the delivery.
 */
abstract class HardBrakeDetector {
    abstract fun setListener(listener: HardBrakeEventListener?)
}
