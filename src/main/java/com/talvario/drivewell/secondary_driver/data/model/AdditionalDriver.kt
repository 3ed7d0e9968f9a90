/*
 * Gives the full details of one additional driver from the view call, including selected vehicles
 * and the legal-entity flag.
 */
package com.talvario.drivewell.secondary_driver.data.model

data class AdditionalDriver(
  val entityNumber: Int,
  val firstName: String,
  val lastName: String,
  val legalRef: String,
  val mobileNo: String,
  val email: String,
  val selectedVehicles: List<Vehicle>,
  val legalEntity: Boolean
)
