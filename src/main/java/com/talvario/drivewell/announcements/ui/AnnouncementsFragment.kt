/*
 * Shows a list of announcements in a RecyclerView, with a progress indicator and an error dialog
 * driven by an activity-scoped view model. onCreateView inflates the data-bound layout and sets up
 * the action bar, then onViewCreated wires the adapter, starts the load and observes the view
 * model. The conversion flow moves the screen between loading, content and failure states. On
 * success it records in shared preferences that announcements were viewed and when.
 */
package com.talvario.drivewell.announcements.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.announcements.ui.view.AnnouncementAdapter
import com.talvario.drivewell.announcements.ui.view.AnnouncementDetailFragment
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FragmentAnnouncementsBinding
import com.talvario.drivewell.shared.Event
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnnouncementsFragment : DwFragment() {
    private lateinit var binding: FragmentAnnouncementsBinding
    /**
     * activityViewModels scopes the view model to the host activity, so it outlives this fragment
     * and is shared with any fragment of that activity that obtains it the same way.
     */
    private val viewModel: AnnouncementsViewModel by activityViewModels()

    init {
        mLayoutResId = R.layout.fragment_announcements
        mTitleResId = R.string.announcements_heading
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_announcements, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh the
        // bound views.
        binding.lifecycleOwner = this
        setupSupportActionBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.announcementRecyclerview.layoutManager = LinearLayoutManager(context)
        // A click on an item passes that item's content to a new detail fragment, which the host
        // activity's showFragment receives under the detail fragment's TAG.
        val adapter = AnnouncementAdapter { content ->
            mActivity.showFragment(
                AnnouncementDetailFragment.TAG,
                AnnouncementDetailFragment.newInstance(content)
            )
        }
        binding.announcementRecyclerview.adapter = adapter
        // The load starts before the observers below attach, but a LiveData observer gets the
        // latest value as soon as it attaches, so those results are not missed.
        viewModel.getAnnouncement()
        // These observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and registered again each time onViewCreated runs.
        viewModel.headerImage.observe(viewLifecycleOwner) { loadHeaderImage(it) }
        viewModel.items.observe(viewLifecycleOwner) { adapter.updateItems(it) }
        viewModel.title.observe(viewLifecycleOwner) {
            binding.titleText.setTextAppearance(R.style.aps_text_h6_bold)
        }
        // Collection uses viewLifecycleOwner's lifecycleScope, so it stops at onDestroyView and
        // the binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.conversion.collect { event ->
                when (event) {
                    is Event.Success -> {
                        CoroutineScope(Dispatchers.Main).launch {
                            // The viewed flag is written only after a successful load, so a failed
                            // fetch leaves it unchanged.
                            setScreenViewed()
                        }
                        binding.progress.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                    }
                    is Event.Failure -> {
                        // On failure only the spinner is hidden and the content stays hidden, so
                        // the error dialog is shown over an empty screen.
                        binding.progress.visibility = View.GONE
                        showErrorDialog()
                    }
                    is Event.Loading -> {
                        // Loading hides the content and shows the spinner, and Success reverses
                        // this.
                        binding.progress.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun loadHeaderImage(it: String) {
        try {
            val prefsKey = DwApplication.APP_PREFS_KEY
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun setScreenViewed() {
        withContext(Dispatchers.IO) {
            // The edits run on the IO dispatcher. apply() then persists them asynchronously, and
            // the date is stored as epoch milliseconds.
            val editor = mActivity?.sharedPreferences?.edit()
            editor?.putBoolean(ANNOUNCEMENTS_VIEWED, true)
            editor?.putLong(ANNOUNCEMENTS_VIEWED_DATE, Date().time)
            editor?.apply()
        }
    }

    private fun setupSupportActionBar() {
        (activity as AppCompatActivity).supportActionBar?.apply {
            setTitle(R.string.announcements_heading)
            show()
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icn_navbar_back_android)
        }
    }

    private fun showErrorDialog() {
        (activity as AppModelActivity).showAlertDialog(
            R.string.general_wsg_error,
            DialogInterface.OnClickListener { dialog, which -> handleErrorDialogClick(dialog, which) })
    }

    /**
     * Any button on the error dialog finishes the whole host activity, not just this fragment.
     */
    fun handleErrorDialogClick(dialog: DialogInterface, which: Int) {
        (activity as AppModelActivity).finish()
    }

    companion object {
        val TAG = "AnnouncementsFragment"

        fun newInstance() = AnnouncementsFragment()
    }
}
