/*
 * Instruction screen for the non-smartphone link path. Its button starts ScanQRCodeActivity with
 * the vehicle id and name taken from the arguments that newInstance stores, and a successful
 * result moves on to DriveViewLinkingSuccessFragment. The request code ties the launched activity
 * to its result in onActivityResult.
 */
package com.talvario.drivewell.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment

class DriveViewLinkingInstructionFragment : DwFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleResId = R.string.menu_drive_view_linking_instruction
        mLayoutResId = R.layout.fragment_drive_view_linking_instruction
    }

    fun startQrScan(view: View) {
        val intent = Intent(mActivity, ScanQRCodeActivity::class.java)
        // The extras reuse the same keys as the arguments bundle.
        intent.putExtra("VEHICLE_ID", arguments?.getLong("VEHICLE_ID"))
        intent.putExtra("VEHICLE_NAME", arguments?.getString("VEHICLE_NAME", ""))
        // The result comes back to this fragment's onActivityResult tagged with
        // SCAN_CODE_REQUEST_CODE.
        startActivityForResult(intent, SCAN_CODE_REQUEST_CODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentView.findViewById<Button>(R.id.btn_start_scan_qr_code).setOnClickListener { startQrScan(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK for this request code shows the success screen. A cancelled scan or any
        // other request code is passed on to the superclass.
        if (requestCode == SCAN_CODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Success scanned
            mActivity.showFragment(DriveViewLinkingSuccessFragment.TAG, DriveViewLinkingSuccessFragment.newInstance())
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val TAG = "DriveViewLinkingInstructionFragment"

        private const val SCAN_CODE_REQUEST_CODE = 24

        fun newInstance(vehicleId: Long, vehicleName: String): DriveViewLinkingInstructionFragment {
            val fragment = DriveViewLinkingInstructionFragment()
            val args = Bundle()
            args.putLong("VEHICLE_ID", vehicleId)
            args.putString("VEHICLE_NAME", vehicleName)

            fragment.arguments = args
            return fragment
        }
    }
}
