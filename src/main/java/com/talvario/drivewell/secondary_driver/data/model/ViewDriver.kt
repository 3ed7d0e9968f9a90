/*
 * Wraps one entity number, compared by value as a data class.
 */
package com.talvario.drivewell.secondary_driver.data.model

data class ViewDriver(val entityNo: Int)
