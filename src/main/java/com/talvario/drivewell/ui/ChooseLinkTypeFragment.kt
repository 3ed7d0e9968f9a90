/*
 * Screen that lets the user choose how to link a vehicle: the smartphone option hands the vehicle
 * id to the activity's usual link flow, while the other option opens
 * DriveViewLinkingInstructionFragment with the same id and name. Both values come from the
 * arguments bundle that newInstance fills under the VEHICLE_ID and VEHICLE_NAME keys, so the
 * fragment should be created through newInstance.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment

class ChooseLinkTypeFragment : DwFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleResId = R.string.menu_choose_link_type
        mLayoutResId = R.layout.fragment_choose_link_type
    }

    fun startSmartphoneLink(view: View) {
        // Falls back to 0 when the fragment has no arguments.
        val vehicleId: Long = arguments?.getLong("VEHICLE_ID") ?: 0L
        mActivity.doUsualLinkFlow(vehicleId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The vehicle name is formatted into the message string, and a missing name becomes an
        // empty string.
        mFragmentView.findViewById<TextView>(R.id.messageView).text =
                getString(R.string.choose_link_type_message, arguments?.getString("VEHICLE_NAME") ?: "")

        mFragmentView.findViewById<LinearLayout>(R.id.lyt_smartphone_link).setOnClickListener { startSmartphoneLink(it) }
        mFragmentView.findViewById<LinearLayout>(R.id.lyt_drive_view_link).setOnClickListener {
            val vehicleId: Long = arguments?.getLong("VEHICLE_ID") ?: 0L
            val vehicleName: String = arguments?.getString("VEHICLE_NAME", "") ?: ""
            mActivity.showFragment(DriveViewLinkingInstructionFragment.TAG, DriveViewLinkingInstructionFragment.newInstance(vehicleId, vehicleName))
        }
    }

    companion object {

        const val TAG = "ChooseLinkTypeFragment"

        fun newInstance(vehicleId: Long, vehicleName: String): ChooseLinkTypeFragment {
            val fragment = ChooseLinkTypeFragment()
            val args = Bundle()
            args.putLong("VEHICLE_ID", vehicleId)
            args.putString("VEHICLE_NAME", vehicleName)

            fragment.arguments = args
            return fragment
        }
    }
}
