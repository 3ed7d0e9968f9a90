/*
 * Stores companion device addresses and gives out one shared repository, backed by private
 * SharedPreferences and the system CompanionDeviceManager.
 */
package com.talvario.sdk.companion.repository

import android.companion.CompanionDeviceManager
import android.content.Context

interface AssociatedDevicesRepository {

    /**
     * @param address a companion device address
     */
    fun addAssociatedDevice(address: String)

    /**
     * @return a set of companion device addresses
     */
    fun getAssociatedDevices(): Set<String>

    /**
     * @param address a companion device address
     */
    fun removeAssociatedDevice(address: String)

    companion object {

        private const val PREFS = "associated_devices_repo"

        private var instance: AssociatedDevicesRepository? = null

        @JvmStatic
        fun get(context: Context): AssociatedDevicesRepository {
            // Only the first call uses its context; later calls return the same object whatever
            // context they pass.
            if (instance == null) {
                instance = AssociatedDevicesRepositoryImpl(
                    sharedPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE),
                    companionDeviceManager = context.getSystemService(CompanionDeviceManager::class.java)!!
                )
            }

            return instance!!
        }

    }
}
