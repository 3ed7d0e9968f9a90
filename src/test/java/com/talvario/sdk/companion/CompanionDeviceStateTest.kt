package com.talvario.sdk.companion

import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.companion.repository.AssociatedDevicesRepositoryImpl
import com.talvario.sdk.types.CompanionDeviceStatus
import com.talvario.sdk.util.Sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The companion-device state: the system feature, the config switch and the devices still associated. */
@RunWith(RobolectricTestRunner::class)
class CompanionDeviceStateTest {

    @Test
    fun statusFollowsTheConfigAndTheDevicesTheSystemStillHasAssociated() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP, true)
        val cdm = context.getSystemService(CompanionDeviceManager::class.java)
        val repository = AssociatedDevicesRepositoryImpl(context.getSharedPreferences("associated_devices_repo", Context.MODE_PRIVATE), cdm)
        val state = CompanionDeviceStateImpl(context.packageManager, repository, InternalConfigExtensions.get(context))
        val tag = "AA:BB:CC:DD:EE:01"

        assertEquals(CompanionDeviceStatus.SupportedNotPermitted, state.status)
        Sp.get(context).edit().putBoolean("companion_device_manager_enabled", true).commit()
        assertEquals(CompanionDeviceStatus.SupportedDisabled, state.status)

        shadowOf(cdm).addAssociation(tag)
        repository.addAssociatedDevice(tag)
        assertEquals(CompanionDeviceStatus.SupportedEnabled, state.status)
        assertTrue(state.isCompanionDeviceActive())

        // the user removed the association in the system settings
        cdm.disassociate(tag)
        assertEquals(CompanionDeviceStatus.SupportedDisabled, state.status)
        assertEquals(emptySet<String>(), repository.getAssociatedDevices())
    }
}
