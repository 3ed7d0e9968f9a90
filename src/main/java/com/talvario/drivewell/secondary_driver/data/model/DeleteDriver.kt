/*
 * The removal request body identifies the driver only by entity number.
 */
package com.talvario.drivewell.secondary_driver.data.model

data class DeleteDriver(
  val entityNo: Int
)
