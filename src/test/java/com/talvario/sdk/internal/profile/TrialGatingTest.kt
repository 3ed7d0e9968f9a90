package com.talvario.sdk.internal.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.util.Sp
import io.reactivex.Observer
import java.util.Date
import com.talvario.sdk.types.CoreProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trial and start-date rules behind UserManager.isUserActive. */
@RunWith(RobolectricTestRunner::class)
class TrialGatingTest {
    private class StoredProfile(
        override val expirationTimeStamp: Long = 0,
        override val recordingStartDate: Long = 0,
    ) : CoreProfileDataStore {
        override val isExpirationTimeStampAvailable = expirationTimeStamp != 0L
        override val isRecordingStartDateAvailable = recordingStartDate != 0L
        override var userEmail: String? = null
        override fun set(profile: CoreProfile) {}
        var expiryLogged: Boolean? = null
        var startLogged: Boolean? = null
        override fun hasLoggedExpirationDate(defaultValue: Boolean) = expiryLogged ?: defaultValue
        override fun setExpirationDateLogged(passed: Boolean) { expiryLogged = passed }
        override fun hasLoggedRecordingStartDate(defaultValue: Boolean) = startLogged ?: defaultValue
        override fun setRecordingStartLogged(passed: Boolean) { startLogged = passed }
    }

    private val day = 86_400_000L

    @Test
    fun trialDaysCountUpPartDaysAndAnExpiredTrialIsNotActive() {
        assertEquals(Int.MAX_VALUE, DaysRemainingInTrialCalculator(StoredProfile()).calculate())
        assertEquals(2, DaysRemainingInTrialCalculator(StoredProfile(System.currentTimeMillis() + day + day / 5)).calculate())
        val expired = StoredProfile(System.currentTimeMillis() - 3 * day)
        assertTrue(DaysRemainingInTrialCalculator(expired).calculate() < 0)
        assertEquals(true, expired.expiryLogged)
    }

    @Test
    fun recordingWaitsForTheStartDate() {
        assertTrue(StartRecordingDatePassedCalculator(StoredProfile()).hasStartRecordingDatePassed())
        val future = StoredProfile(recordingStartDate = System.currentTimeMillis() + day)
        assertFalse(StartRecordingDatePassedCalculator(future).hasStartRecordingDatePassed())
        assertEquals(false, future.startLogged)
        assertTrue(StartRecordingDatePassedCalculator(StoredProfile(recordingStartDate = System.currentTimeMillis() - day)).hasStartRecordingDatePassed())
    }

    @Test
    fun aProfileFromTheServerSetsTheGatingDatesAndTheDriveDetector() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val config = AppConfiguration.getConfiguration(context)
        val signedIn = object : SecretsProvider {
            override val userID = 7L
            override val sessionId = "session"
            override val userSecret = "secret"
            override fun subscribe(observer: Observer<Long>) {}
        }
        val store = CoreProfileDataStoreSharedPrefs.get(context, signedIn, Sp.get(context), config)
        val setter = ProfileSetter(store, config)

        setter.set(CoreProfile().apply {
            tagUser = true
            expirationDate = Date(System.currentTimeMillis() - 2 * day)
            recordingStartDate = Date(System.currentTimeMillis() + day)
        })
        assertEquals(DriveDetectorType.TAG, config.activeDriveDetector)
        assertTrue(DaysRemainingInTrialCalculator(store).calculate() < 0)
        assertFalse(StartRecordingDatePassedCalculator(store).hasStartRecordingDatePassed())

        setter.set(CoreProfile().apply { tagUser = false })
        assertEquals(DriveDetectorType.PHONE_ONLY, config.activeDriveDetector)
        assertEquals(Int.MAX_VALUE, DaysRemainingInTrialCalculator(store).calculate())
        assertTrue(StartRecordingDatePassedCalculator(store).hasStartRecordingDatePassed())
    }
}
