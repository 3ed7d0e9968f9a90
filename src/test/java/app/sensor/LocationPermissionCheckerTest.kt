package app.sensor

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ForegroundServiceController's location-permission watcher as the engine graph builds it. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionCheckerTest {
    @Test
    fun waitsWhileNoLocationPermissionIsHeldAndReturnsOnceOneIsGranted() = runBlocking {
        val granted = mutableSetOf<String>()
        val permissions = object : PermissionChecker { override fun hasPermission(permission: String) = permission in granted }
        val watcher = SuspendCallbackFactory({ permissions }, { BuildMaster() }, 0).get() as SuspendCallback

        var done = false
        val job = launch { watcher.run(); done = true }
        kotlinx.coroutines.delay(500)
        assertFalse(done)

        granted += "android.permission.ACCESS_COARSE_LOCATION"
        job.join()
        assertTrue(done)
    }
}
