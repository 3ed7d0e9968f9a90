/*
 * Intro screen for linking a vehicle, where Skip is the only wired action and opens the tab
 * screen.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.View
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment

class LinkStartConvertToPhoneAndSensorFragment : DwFragment() {

    init {
        // Set in the initializer so the layout id is in place before any lifecycle callback runs.
        mLayoutResId = R.layout.fragment_start_link_vehicle_converting
    }

    companion object {
        fun newInstance(): LinkStartConvertToPhoneAndSensorFragment {
            val fragment = LinkStartConvertToPhoneAndSensorFragment()
            return fragment
        }

        @JvmStatic
        fun onSkipClicked(fragment: LinkStartConvertToPhoneAndSensorFragment, view : View) {
            fragment.mActivity.showFragment("TabFragment")
        }

        /**
         * The Fragment tag.
         */
        const val TAG = "LinkStartConvertToPhoneAndSensorFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString needs an attached context, so the analytics title is set here in onCreate
        // rather than in the initializer like the layout id.
        mAnalyticsTitle = getString(R.string.analytics_welcome)
        mTitleResId = R.string.menu_tawunia_sensor_drive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentView.findViewById<View>(R.id.skip)
            .setOnClickListener { onSkipClicked(this, it) }
    }

}
