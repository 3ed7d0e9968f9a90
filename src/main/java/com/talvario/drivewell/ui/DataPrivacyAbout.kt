/*
 * Static screen that shows the fragment_why_need_data layout under the data privacy title;
 * DataPrivacyFragment opens it by TAG through the activity's showFragment.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment

class DataPrivacyAbout : DwFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_why_need_data
        mTitleResId = R.string.data_privacy
    }


    companion object {

        const val TAG: String = "DataPrivacyAbout"

        fun newInstance(): DataPrivacyAbout {
            val fragment = DataPrivacyAbout()

            return fragment
        }
    }

}
