/*
 * Adding and editing report their outcome only through this flag.
 */
package com.talvario.drivewell.secondary_driver.data.model

data class DriverCreatedApiResponse(
  val success: Boolean
)
