package com.talvario.drivewell.widgets

import android.Manifest
import android.annotation.TargetApi
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.text.Html
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.sdk.CLog
import com.talvario.sdk.types.CustomerType
import com.talvario.sdk.types.DriveDetectorType

import dagger.hilt.android.internal.managers.FragmentComponentManager

/** TextView for the Dashboard that displays a Bluetooth warning when the user has selected
 *  the BTLE phone option and has not enabled the Bluetooth adapter, or a scan warning when the
 *  runtime Bluetooth permissions are missing. Otherwise the text is invisible.
 *
 * No click listener added.
 */
class BluetoothWarningTextView : AppCompatTextView {

    lateinit var mActivity: DwApp

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The `as` casts throw ClassCastException if the context is not a ContextWrapper or the
        // result is not a DwApp.
        mActivity = FragmentComponentManager.findActivity(context as ContextWrapper) as DwApp
        text = Html.fromHtml(context.getString(R.string.dashBluetoothWarning), 0)

        CLog.v(TAG, "ctor")
    }

    private fun checkAdditionalPermissions(): Boolean {
        return mActivity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PERMISSION_GRANTED &&
                mActivity.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PERMISSION_GRANTED
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun checkBt() {
        // Each early return below leaves the current visibility and text unchanged: a missing
        // model or configuration, a background app, or a TRIAL or VITALITY_ACTIVE customer.
        if ((mActivity.model == null) || (mActivity.model!!.configuration == null)) {
            return
        }
        if (mActivity.isForeground() == false) {
            return
        }
        if (mActivity.model!!.accountManager != null) {
            val customerType = mActivity.model!!.accountManager!!.customerType
            if ((customerType == CustomerType.TRIAL) || (customerType == CustomerType.VITALITY_ACTIVE)) {
                return // this feature is not applicable to those users
            }
        }
        // Only the TAG drive detector needs the adapter switched on.
        val isBTLE = (mActivity.model!!.configuration!!.activeDriveDetector == DriveDetectorType.TAG)
        val ctx = context
        val bluetoothManager = ctx.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val adapter = bluetoothManager.adapter
        // Without a Bluetooth adapter the view keeps whatever state it already had.
        if (adapter == null) {
            return
        }

        // Runtime Bluetooth permissions for Android 12+
        var hasPermission = true
        // Below API 31 (S) these runtime permissions do not exist, so they count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // that bluetooth state might exist just because we have bluetooth permissions
            // but we might not have said permissions.
            hasPermission = checkAdditionalPermissions()
        }


        // The adapter-off check comes before the permission check, so it decides visibility when
        // both apply.
        val turnBtOn = isBTLE && !adapter.isEnabled
        val visible = if (turnBtOn) {
            VISIBLE
        } else {
            if (hasPermission) {
                GONE
            } else {
                // for level 31+, if the user has not granted access to bluetooth permissions,
                // this provides an indication that the app is not ready for BTLE back-grounded drives
                text = mActivity.getString(R.string.dashBluetoothScanWarning)
                VISIBLE
            }
        }
        visibility = visible
        CLog.v(TAG, "refresh ${visibility == VISIBLE}")
    }

    fun refresh() {
        // Runs checkBt one second later on the activity's handler. Every call posts a new task, so
        // repeated calls each run a check.
        mActivity.getHandler()!!.postDelayed(DisplayTask(), 1000)
    }

    inner class DisplayTask : Runnable {
        override fun run() {
            checkBt()
        }
    }

    companion object {
        const val TAG: String = "BTLETextView"
    }
}
