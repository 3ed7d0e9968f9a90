package com.talvario.sdk.hardbrake

import java.util.Date

/** A hard brake: when it happened and the engine's identifier of the event. */
data class HardBrakeEvent(val date: Date, val id: String)
