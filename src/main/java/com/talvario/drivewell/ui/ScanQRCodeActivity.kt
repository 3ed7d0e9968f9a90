/*
 * Links a vehicle to a tag by scanning a QR code with the back camera, reading its "tma" and "ac"
 * query parameters, checking and normalizing them, and, once the user confirms, posting them with
 * the vehicle ID to the set_vehicle_cellular_tag endpoint. checkPermissions is the single entry
 * point for scanning: it starts the preview or asks for the camera permission, and the permission
 * callback either starts the preview or shows the scan error dialog. Every retry button leads back
 * to checkPermissions. The other buttons open ManualLinkingActivity, and a RESULT_OK from it is
 * passed on to this activity's caller. A successful request also finishes with RESULT_OK. The
 * request's Disposable is kept in a field so that a new request or onDestroy can cancel it.
 */
package com.talvario.drivewell.ui

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.talvario.drivewell.R
import com.talvario.drivewell.api.response.SetVehicleCellularTagResponse
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.groups.GroupManager
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONObject

class ScanQRCodeActivity : AppModelActivity() {

    /**
     * lateinit, so it must be built in onCreate before checkPermissions, onResume or onPause touch
     * it.
     */
    private lateinit var codeScanner: CodeScanner
    /**
     * Nullable, so every visibility change goes through ?. and does nothing if the layout has no
     * progress view.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Filled from the launching intent, with 0L and "" when the extras are absent. Both are sent
     * on to ManualLinkingActivity, and vehicleID also goes into the request body.
     */
    private var vehicleID: Long = 0L
    private var vehicleName: String = ""

    /**
     * Holds the in-flight linking request, so a newer request or onDestroy can cancel it.
     */
    private var setVehicleCellularTagDisposable: Disposable? = null


    /**
     * Only CAMERA is checked; all over a one-element array is true only when that single
     * permission is granted.
     */
    private fun allPermissionsGranted() = arrayOf(Manifest.permission.CAMERA).all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * The two request codes tell apart the permission callback and the manual-linking result
         * in onRequestPermissionsResult and onActivityResult.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 23
        private const val MANUAL_LINKING_REQUEST_CODE = 13

        /**
         * Used as the negative-button listener of the confirm dialog; it only dismisses, and it
         * does not restart the preview.
         */
        @JvmStatic
        fun dismissSuccessDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        /**
         * Used as the negative button of the failed-request dialog; like dismissSuccessDialog it
         * only dismisses.
         */
        @JvmStatic
        fun dismissFailedDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    fun onScanViewClicked(view: View) {
        checkPermissions()
    }

    /**
     * Dismisses the dialog and opens manual linking with the same vehicle extras. The request code
     * routes its result to onActivityResult.
     */
    fun openManualLinkingFromScanError(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val manualLinkingIntent = Intent(this, ManualLinkingActivity::class.java)
        manualLinkingIntent.putExtra("VEHICLE_ID", vehicleID)
        manualLinkingIntent.putExtra("VEHICLE_NAME", vehicleName)
        startActivityForResult(manualLinkingIntent, MANUAL_LINKING_REQUEST_CODE)
    }

    /**
     * Positive button of the scan error dialog: re-runs checkPermissions, which asks for the
     * permission again or restarts the preview.
     */
    fun onPermissionDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        checkPermissions()
    }

    fun retryAfterInvalidCodeDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        checkPermissions()
    }

    fun openManualLinkingFromInvalidDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val manualLinkingIntent = Intent(this, ManualLinkingActivity::class.java)
        manualLinkingIntent.putExtra("VEHICLE_ID", vehicleID)
        manualLinkingIntent.putExtra("VEHICLE_NAME", vehicleName)
        startActivityForResult(manualLinkingIntent, MANUAL_LINKING_REQUEST_CODE)
    }

    fun onScanDialogClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        checkPermissions()
    }

    /**
     * Reads the vehicle extras first, because the dialogs and the request built later read those
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code)
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        progressBar = findViewById(R.id.progress)
        vehicleID = intent.getLongExtra("VEHICLE_ID", 0L)
        vehicleName = intent.getStringExtra("VEHICLE_NAME") ?: ""

        codeScanner = CodeScanner(this, scannerView)

        codeScanner.camera = CodeScanner.CAMERA_BACK
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // SINGLE mode handles one code per preview, so every retry path calls startPreview again
        // through checkPermissions.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false

        // Both callbacks are wrapped in runOnUiThread because the code they reach builds and shows
        // AlertDialogs.
        codeScanner.setDecodeCallback { result ->
            runOnUiThread { checkScanResult(result.text) }
        }
        codeScanner.setErrorCallback {
            runOnUiThread { showScanErrorDialog() }
        }

        // Tapping the scanner view is another way to re-enter checkPermissions, for example after
        // a dialog was dismissed.
        scannerView.setOnClickListener { onScanViewClicked(it) }
        checkPermissions()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_36dp)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // grantResults is empty when the request was interrupted, so that case counts as
            // denied and shows the scan error dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                codeScanner.startPreview()
            } else {
                showScanErrorDialog()
            }
        }
    }

    /**
     * Shown both for a camera error and for a denied permission. Retry re-runs checkPermissions,
     * and the negative button opens manual linking.
     */
    private fun showScanErrorDialog() {
        val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(R.string.drive_view_scan_error_dialog_title)
        alertDialog.setMessage(getString(R.string.drive_view_scan_error_dialog_message))
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(
                R.string.drive_view_scan_error_dialog_positive
            )
        ) { dialog, which -> onPermissionDialogClick(dialog, which) }
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(
                R.string.drive_view_scan_error_dialog_negative
            )
        ) { dialog, which -> openManualLinkingFromScanError(dialog, which) }
        alertDialog.show()
    }

    private fun checkPermissions() {
        if (allPermissionsGranted()) {
            codeScanner.startPreview()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Restarts the preview released in onPause, but never asks for the permission here; only
     * checkPermissions does that.
     */
    override fun onResume() {
        super.onResume()
        if (allPermissionsGranted()) {
            codeScanner.startPreview()
        }
    }

    /**
     * Resources are released before super.onPause(). onResume() starts the preview again when the
     * camera permission is granted.
     */
    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    /**
     * Turns the decoded text into a normalized tag value and activation code. It opens the
     * invalid-code dialog on null text, a missing or empty parameter, or a format mismatch, and
     * the confirm dialog otherwise.
     */
    fun checkScanResult(result: String?) {
        if (result == null) {
            showInvalidScanCodeDialog()
            return
        }
        val imeiNumberParam = "tma"
        val activationCodeParam = "ac"
        val uri = Uri.parse(result)
        val tmaParam = uri.getQueryParameter(imeiNumberParam)
        val activationCodeParamValue = uri.getQueryParameter(activationCodeParam)
        // isNullOrEmpty catches both a missing parameter and a present but empty one, for example
        // "?tma=&ac=x".
        if (tmaParam.isNullOrEmpty() || activationCodeParamValue.isNullOrEmpty()) {
            showInvalidScanCodeDialog()
            return
        }

        // matches() must cover the whole value, so tma must be six colon-separated pairs of 17
        // characters, or 12 characters with no separators.
        val macRegex = "[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}$"
        val macPattern = Pattern.compile(macRegex)
        val macMatcher = macPattern.matcher(tmaParam)
        val macRegex1 = "[a-z,A-Z,0-9]{12}$"
        val macPattern1 = Pattern.compile(macRegex1)
        val macMatcher1 = macPattern1.matcher(tmaParam)

        // The activation code must likewise be four groups of four joined by hyphens, or 16
        // characters with no hyphens.
        val codeRegex = "[a-z,A-Z,0-9]{4}-[a-z,A-Z,0-9]{4}-[a-z,A-Z,0-9]{4}-[a-z,A-Z,0-9]{4}$"
        val codePattern = Pattern.compile(codeRegex)
        val codeMatcher = codePattern.matcher(activationCodeParamValue)
        val codeRegex1 = "[a-z,A-Z,0-9]{16}$"
        val codePattern1 = Pattern.compile(codeRegex1)
        val codeMatcher1 = codePattern1.matcher(activationCodeParamValue)

        // Each value needs at least one of its two forms to match. If either value matches neither
        // form, the code is rejected.
        if ((!macMatcher.matches() && !macMatcher1.matches()) || (!codeMatcher.matches() && !codeMatcher1.matches())) {
            showInvalidScanCodeDialog()
        } else {
            // Only the 12-character form needs separators inserted; the 17-character form is just
            // uppercased, so both come out in one shape.
            var tmaFormatted: String = if (tmaParam.length == 12) {
                // firstChar holds the whole uppercased string, not one character; the loop below
                // slices it two characters at a time.
                val firstChar = tmaParam.uppercase(Locale.getDefault())
                var tmaFormatted = ""
                var i = 0
                // i takes 0, 2, 4, 6, 8, 10, giving six pairs and a colon after each but the last:
                // "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6".
                while (i < 12) {
                    tmaFormatted += firstChar.substring(i, i + 2)
                    if (i + 2 != 12) tmaFormatted += ":"
                    i += 2
                }
                tmaFormatted
            } else tmaParam.uppercase(Locale.getDefault())
            // Both code forms end up as 16 lowercase characters: "ABCD-EFGH-IJKL-MNOP" becomes
            // "abcdefghijklmnop".
            val activationFormatted = activationCodeParamValue.lowercase(Locale.getDefault()).replace("-","")
            showSuccessDialog(tmaFormatted, activationFormatted)
        }
    }

    /**
     * Retry re-runs checkPermissions to scan again, and the negative button opens manual linking.
     */
    private fun showInvalidScanCodeDialog() {
        val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(R.string.drive_view_invalid_code_dialog_title)
        alertDialog.setMessage(getString(R.string.drive_view_invalid_code_dialog_message))
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(
                R.string.drive_view_invalid_code_dialog_positive
            )
        ) { dialog, which -> retryAfterInvalidCodeDialog(dialog, which) }
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(
                R.string.drive_view_invalid_code_dialog_negative
            )
        ) { dialog, which -> openManualLinkingFromInvalidDialog(dialog, which) }
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful manual link closes this screen, with RESULT_OK for its caller. Other
        // results go to super and leave the scanner open.
        if (requestCode == MANUAL_LINKING_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showSuccessDialog(tma: String, activationCode: String) {
        val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
        // tma is always 17 characters here, so the last five characters are its final two pairs,
        // for example "E5:F6" from "A1:B2:C3:D4:E5:F6".
        alertDialog.setTitle(getString(R.string.drive_view_confirm_dialog_title, tma.substring(tma.length - 5)))
        alertDialog.setMessage(getString(R.string.drive_view_confirm_dialog_message, tma.substring(tma.length - 5)))
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(
                R.string.drive_view_confirm_dialog_positive
            )
        ) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before the request starts, so only the progress bar shows
            // while it runs.
            associateVehicleToDriveScape(tma, activationCode)
        }
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(
                R.string.drive_view_confirm_dialog_negative
            )
        ) { dialog, which -> dismissSuccessDialog(dialog, which) }
        alertDialog.show()
    }

    private fun associateVehicleToDriveScape(tma: String, activationCode: String) {
        // Cancels a request that is still pending, so that at most one linking call is in flight
        // at a time.
        setVehicleCellularTagDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        val requester = PassThruRequester(this)

        val gson = GroupManager.getGson()
        val body = JSONObject().apply {
            put("tag_mac_address", tma)
            put("activation_code", activationCode)
            // vehicleID is sent as a string; it is 0 when the launching intent had no VEHICLE_ID
            // extra.
            put("short_vehicle_id", vehicleID.toString())
        }
        val flowable: Observable<String> = requester.post(
            "/mobile/v3/set_vehicle_cellular_tag", null, null, body.toString()
        )
        val jsonConverterPassthru = { str: String ->
            gson.fromJson(
                str, SetVehicleCellularTagResponse::class.java
            )
        }

        // The network call and the JSON parse run on the io scheduler. Only the observer callbacks
        // come back to the main thread, where they change views and finish.
        val observable: Observable<SetVehicleCellularTagResponse> =
            flowable.subscribeOn(Schedulers.io())
                .map(jsonConverterPassthru)
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : Observer<SetVehicleCellularTagResponse> {
            override fun onSubscribe(d: Disposable) {
                // Storing the Disposable here is what lets onDestroy and the next call cancel this
                // request.
                setVehicleCellularTagDisposable = d
                progressBar?.visibility = View.VISIBLE
            }

            // A network or parse failure hides the progress bar and offers a new scan through the
            // failed dialog.
            override fun onError(e: Throwable) {
                CLog.e(
                    TAG,
                    "DriveView linking failed. Error is $e"
                )
                progressBar?.visibility = View.GONE
                showFailedDialog()
            }

            // The first response is treated as success: the activity finishes with RESULT_OK, so
            // onComplete has nothing left to do.
            override fun onNext(response: SetVehicleCellularTagResponse) {
                CLog.v(
                    TAG,
                    "DriveView was linked with shortVehicleID = ${response.shortVehicleID} and tagMacAddress = ${response.tagMacAddress}"
                )
                progressBar?.visibility = View.GONE
                setResult(RESULT_OK)
                finish()
            }

            override fun onComplete() {
            }
        })
    }

    private fun showFailedDialog() {
        val errorAlertDialog: AlertDialog = AlertDialog.Builder(this).create()
        errorAlertDialog.setTitle(R.string.drive_view_error_dialog_title)
        errorAlertDialog.setMessage(getString(R.string.drive_view_error_dialog_message))
        errorAlertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(
                R.string.drive_view_error_dialog_positive
            )
        ) { dialog, which -> onScanDialogClick(dialog, which) }
        errorAlertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(
                R.string.drive_view_error_dialog_negative
            )
        ) { dialog, which -> dismissFailedDialog(dialog, which) }
        errorAlertDialog.show()
    }

    /**
     * Disposing here stops a late response from calling setResult, finish or dialogs on a
     * destroyed activity.
     */
    override fun onDestroy() {
        setVehicleCellularTagDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The home button, shown with a close icon, acts as back. Other items return false and are
     * left to the framework.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> false
        }
    }

}
