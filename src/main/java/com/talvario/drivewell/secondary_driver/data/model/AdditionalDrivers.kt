/*
 * The list response holds a text field plus each driver's summary.
 */
package com.talvario.drivewell.secondary_driver.data.model

data class AdditionalDrivers(
  val text: String,
  val additionalDrivers: List<NameAndVehicles>
)
