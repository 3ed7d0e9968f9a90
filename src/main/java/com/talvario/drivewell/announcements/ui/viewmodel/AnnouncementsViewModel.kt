/*
 * Loads announcements through GetAnnouncementUseCase on ioContext and reports the progress and
 * outcome through the conversion state flow. On success it posts the header as plain text, the
 * list and the header image. It then has findLatestDate post the newest announcement date as epoch
 * milliseconds.
 */
package com.talvario.drivewell.announcements.ui.viewmodel

import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.announcements.data.model.AnnouncementContent
import com.talvario.drivewell.announcements.domain.usecase.GetAnnouncementUseCase
import com.talvario.drivewell.shared.Event
import com.talvario.drivewell.util.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class AnnouncementsViewModel(
    private val getAnnouncementUseCase: GetAnnouncementUseCase,
    private val ioContext: CoroutineContext,
) : ViewModel() {

    private val _conversion = MutableStateFlow<Event>(Event.Empty)
    var conversion: StateFlow<Event> = _conversion

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _items = MutableLiveData<List<AnnouncementContent>>()
    val items: LiveData<List<AnnouncementContent>> = _items

    private val _headerImage = MutableLiveData<String>()
    val headerImage: LiveData<String> = _headerImage

    private val _recentDate = MutableLiveData<Long>()

    val recentDate: LiveData<Long> = _recentDate


    private fun findLatestDate(recentList: List<AnnouncementContent>) {
        val dateFormat: String = "dd MMMM yyyy"
        // The pattern uses full month names; the dates are written in English whatever the
        // device's language, so they are parsed in English.
        val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)

        // An empty list posts nothing, so recentDate keeps any earlier value.
        if (recentList.isEmpty()) return

        lateinit var currentRecentItem: AnnouncementContent

        // The range includes size so that the check below ends the loop. Each pass keeps the later
        // of the current newest item and item i. With three items where the second is newest, pass
        // 0 keeps item 0, pass 1 switches to item 1, pass 2 keeps it, and pass 3 breaks.
        for (i in 0..recentList.size) {

            if (i == 0) {
                currentRecentItem = recentList[0]
            }

            if (recentList.size < i + 1)
                break

            val item = recentList[i]

            val dateOne = sdf.parse(currentRecentItem.date)

            val dateTwo = sdf.parse(item.date)


            // Date.compareTo returns -1 only when the current item is strictly earlier, so among
            // equal dates the first item is kept.
            if (dateOne?.compareTo(dateTwo) == -1) {
                currentRecentItem = item
            }
        }
        // Epoch milliseconds, or 0 if the date parses to null.
        _recentDate.postValue(sdf.parse(currentRecentItem.date)?.time ?: 0)
    }

    fun getAnnouncement() {

        viewModelScope.launch(ioContext) {
            // The state flow is set directly, while the LiveData below uses postValue, whose
            // values reach observers later on the main thread. As a result, Success can be seen
            // before the list arrives.
            _conversion.value = Event.Loading
            when (val output = getAnnouncementUseCase.getAnnouncement()) {

                is Resource.Error -> _conversion.value = Event.Failure("")
                is Resource.Success -> {
                    // A success without data is reported as Empty, not as a failure.
                    output.data?.let { data ->
                        _conversion.value = Event.Success

                        // HTML tags in the header are rendered and then dropped, keeping only the
                        // text.
                        _title.postValue(HtmlCompat.fromHtml(
                            data.contentHeader,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString())

                        _items.postValue(data.contentList)

                        _headerImage.postValue(data.imageHeader)
                        findLatestDate(data.contentList)
                    }
                        ?: run { _conversion.value = Event.Empty }

                }
            }
        }
    }

}
