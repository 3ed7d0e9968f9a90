/*
 * Shows one announcement in full, handed in through newInstance as a serialized argument.
 * onCreateView inflates the data-bound layout and sets up the action bar. onViewCreated then runs
 * init, which reads the announcement back, renders its title, body and button title as styled
 * HTML, and wires the action button. The button opens its value in a browser when the value starts
 * with "http". Otherwise it asks the host activity to show the screen that fragmentMap pairs with
 * that value.
 */
package com.talvario.drivewell.announcements.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.talvario.drivewell.R
import com.talvario.drivewell.announcements.data.model.AnnouncementContent
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FragmentAnnouncementBinding
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AnnouncementDetailFragment : DwFragment() {

    companion object {
        private const val ANNOUNCEMENT = "ANNOUNCEMENT"
        val TAG = "AnnouncementDetailFragment"
        /**
         * The announcement is stored as a Serializable in the arguments bundle, so it survives
         * fragment recreation and is read back in init.
         */
        fun newInstance(announcementContent: AnnouncementContent): AnnouncementDetailFragment {
            return AnnouncementDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ANNOUNCEMENT, announcementContent)
                }
            }
        }
    }

    private lateinit var binding: FragmentAnnouncementBinding

    /**
     * Maps the button value from an announcement to a showFragment tag; values not in this map make
     * the action button do nothing.
     */
    val fragmentMap: Map<String, String> = mapOf(
        "faqFragment" to "FaqFragment",
        "secondaryDriver" to SecondaryDriverMainActivity.TAG,
        "appSettings" to "SettingsFragment",
        "dashboard" to "DashboardFragment",
    )

    /**
     * Runs during construction, so these inherited fields are set before any lifecycle callback.
     */
    init {
        mLayoutResId = R.layout.fragment_announcement
        mTitleResId = R.string.announcement_heading
    }

    private fun getFromHtml(text: String): SpannableString {
        return SpannableString.valueOf(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    private fun init() {
        // Null when there are no arguments or no announcement under the key. Every later step then
        // skips the item, and the layout keeps its default text.
        val announcementItem = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ANNOUNCEMENT, AnnouncementContent::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ANNOUNCEMENT) as? AnnouncementContent
            }
        }

        binding.apply {
            announcementItem?.let { item ->
                titleText.apply {
                    setText(this, item.title, R.style.aps_text_h6_bold)
                }
            }

            announcementItem?.let { item ->
                bodyText.apply {
                    setText(this, item.body, R.style.aps_text_body2_54)
                }
            }

            announcementItem?.let { item ->
                actionButton.apply {
                    setText(this, item.buttonTitle, R.style.aps_text_button_white)
                }
            }


            // Attached even when there is no announcement; onActionButtonClicked does nothing for
            // a null item.
            actionButton.setOnClickListener { onActionButtonClicked(announcementItem, it) }

            announcementItem?.let { item -> loadHeaderImage(item.image) }
        }
    }

    fun onActionButtonClicked(announcementItem: AnnouncementContent?, view: View) {
        try {
            announcementItem?.let { item ->
                if (item.button.startsWith("http")) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(item.button))
                    startActivity(browserIntent)
                } else {
                    fragmentMap[item.button]?.let { tag ->
                        mActivity.showFragment(tag)
                    }
                }
            }

        } catch (e: Exception) {
            // Errors such as no app being able to open the link are sent to Crashlytics and
            // printed instead of crashing the screen.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    private fun loadHeaderImage(imageUrl: String) {
        try {
            // Header image loading is unavailable; this always fails and only logs the error
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setText(view: TextView, text: String, textStyle: Int) {

        view.text = SpannableString.valueOf(getFromHtml(text))
        view.setTextAppearance(textStyle)
    }

    private fun setupSupportActionBar() {
        (activity as AppCompatActivity).supportActionBar?.apply {
            setTitle(R.string.announcement_heading)
            show()
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icn_navbar_back_android)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before onViewCreated calls init, which reads it. Touching the
        // lateinit field any earlier throws.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_announcement, container, false
        )
        // Makes LiveData referenced in the layout's bindings update while this fragment's
        // lifecycle is active.
        binding.setLifecycleOwner(this)
        setupSupportActionBar()
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

}
