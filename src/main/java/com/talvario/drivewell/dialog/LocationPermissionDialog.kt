/*
 * Shows a themed alert explaining the need for location access. Its single button either asks the
 * system for location permissions or opens the app's details page in system settings. The choice
 * depends on the platform version and on whether Android reports that a rationale should be shown
 * for the permissions. Both the request and the settings launch go through the hosting activity,
 * so their outcomes reach that activity's callbacks under request codes 200 and 1223.
 */
package com.talvario.drivewell.dialog

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApplication

class LocationPermissionDialog : DialogFragment() {
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = ContextThemeWrapper(activity, R.style.AlertDialogTheme)
        val alertDialog = AlertDialog.Builder(themedContext).run {
            setTitle(R.string.dialog_location_10_title)
            setMessage(R.string.dialog_location_10_message)
            setPositiveButton(getString(R.string.ok), ::onPermissionButtonClick)
        }
        return alertDialog.create()
    }

    /**
     * Returns true only when the system flags a rationale for every permission in the array. A
     * single unflagged permission makes it false, and an empty array yields true. Android flags a
     * rationale after an earlier denial that was not made permanent.
     */
    private fun checkAllPermissions(permissions: Array<String>): Boolean {
        var returnValue: Boolean = true
        for (i in permissions.indices) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[i])) {
                returnValue = false
            }
        }
        return returnValue
    }

    fun onPermissionButtonClick(dialog: DialogInterface, id: Int) {
        dismiss()
        // Android 10 asks for background location together with the foreground permissions
        val backgroundRequired = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
        // On Android 10 the array holds fine, coarse and background location. On every other
        // version the null branch falls through the elvis operator to fine and coarse only.
        val permissions = (if (backgroundRequired) {
            arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        } else {
            null
        }) ?: arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // From Android 11 on, the request always names fine and coarse only. Both must be flagged
        // for a rationale, otherwise the settings page is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), ACCESS_FINE_LOCATION) &&
                ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), 200)
            } else {
                activity!!.startActivityForResult(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package",
                        DwApplication.getApplication().getPackageName(), null)),
                    1223)
            }
        } else {
            if (checkAllPermissions(permissions)) {
                ActivityCompat.requestPermissions(requireActivity(), permissions, 200)
            } else {
                activity?.startActivityForResult(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package",
                        DwApplication.getApplication().getPackageName(), null)),
                    1223)
            }
        }
    }

    companion object {
        const val TAG = "LocationPermissionDialog"

        fun newInstance(): LocationPermissionDialog {
            return LocationPermissionDialog()
        }
    }
}
