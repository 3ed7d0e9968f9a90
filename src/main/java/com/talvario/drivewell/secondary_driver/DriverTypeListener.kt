/*
 * A callback with one method, called to report driver-type success without passing any data.
 */
package com.talvario.drivewell.secondary_driver

interface DriverTypeListener {
    fun notifyDriverTypeSuccess()
}
