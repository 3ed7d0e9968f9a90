package com.talvario.drivewell.announcements

import android.os.Looper
import com.talvario.drivewell.announcements.data.repository.AnnouncementRepositoryImpl
import com.talvario.drivewell.announcements.domain.usecase.GetAnnouncementUseCase
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel
import com.talvario.drivewell.shared.Event
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The announcements screen's model loads the announcement content from the remote configuration. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementsViewModelTest {

    @Test
    fun announcementsComeFromTheRemoteConfiguration() {
        val viewModel = AnnouncementsViewModel(GetAnnouncementUseCase(AnnouncementRepositoryImpl()), Dispatchers.Unconfined)
        viewModel.getAnnouncement()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Event.Success, viewModel.conversion.value)
        assertEquals("Announcements", viewModel.title.value)
        assertEquals(listOf("Welcome to DriveWell"), viewModel.items.value!!.map { it.title })
    }

    @Test
    fun newestDateIsFoundWhateverTheDeviceLanguage() {
        val device = Locale.getDefault()
        Locale.setDefault(Locale.FRENCH)
        try {
            val viewModel = AnnouncementsViewModel(GetAnnouncementUseCase(AnnouncementRepositoryImpl()), Dispatchers.Unconfined)
            viewModel.getAnnouncement()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(viewModel.recentDate.value)
        } finally {
            Locale.setDefault(device)
        }
    }
}
