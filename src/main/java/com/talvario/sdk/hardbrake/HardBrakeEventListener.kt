package com.talvario.sdk.hardbrake

interface HardBrakeEventListener {
    fun onHardBrake(event: HardBrakeEvent)
}
