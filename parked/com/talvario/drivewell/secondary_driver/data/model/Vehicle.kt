package com.talvario.drivewell.secondary_driver.data.model

import rb.b_2

/**
 * isSelected is transient and mutable, so selection state stays out of serialization and exists
 * only locally.
 */
data class Vehicle(
    @b_2("vehicleId")
    val vehicleId: Int,
    @b_2("make")
    val make: String,
    @b_2("reg")
    val registrationNumber: String,
    @b_2("available")
    val isAvailable: Boolean,
    @Transient var isSelected: Boolean
)
