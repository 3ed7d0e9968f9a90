/*
 * Lets the user link a vehicle by typing a tag MAC address and an activation code, then sends both
 * with the vehicle ID to the server. Two text watchers reformat each field as it is typed and call
 * checkEditTextViews, which enables the Link button only when both fields match their patterns. A
 * Link tap locks the inputs and starts an RxJava request. Success returns RESULT_OK and closes the
 * screen, while failure opens a retry/cancel dialog. The one disposable field is shared by every
 * request: a new request disposes the previous one, and onDestroy disposes whatever is left.
 */
package com.talvario.drivewell.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.talvario.drivewell.R
import com.talvario.drivewell.api.response.SetVehicleCellularTagResponse
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.groups.GroupManager
import com.talvario.drivewell.util.getCorrectActivationCode
import com.talvario.drivewell.util.getCorrectMacAddress
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.google.android.material.textfield.TextInputEditText

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONObject

class ManualLinkingActivity : AppModelActivity() {

    private lateinit var btnCancel: TextView
    private lateinit var btnLink: Button
    private lateinit var etActivationCode: TextInputEditText
    private lateinit var etMacAddress: TextInputEditText
    /**
     * Nullable spinner, shown in onSubscribe and hidden again on either success or error.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Read from the "VEHICLE_ID" extra in onCreate (0 when absent) and sent as short_vehicle_id.
     */
    private var vehicleID: Long = 0L
    /**
     * Set in onSubscribe, so it always holds the latest request; disposed before each new request
     * and in onDestroy.
     */
    private var setVehicleCellularTagDisposable: Disposable? = null

    private fun associateVehicleToDriveScape(tagMacAddress: String, activationCode: String) {

        // Disposing a still-running request first means only the newest request's callbacks can
        // update the spinner, show the dialog or finish the activity.
        if (setVehicleCellularTagDisposable != null && !setVehicleCellularTagDisposable!!.isDisposed) {
            setVehicleCellularTagDisposable!!.dispose()
        }

        val mGson = GroupManager.getGson()

        // The body holds three fields, and hyphens are stripped from the code, e.g.
        // "abcd-efgh-1234-5678" is sent as "abcdefgh12345678".
        val request = PassThruRequester(this).let {
            it.post(
                "/mobile/v3/set_vehicle_cellular_tag", null, null, JSONObject().let {
                    it.put("tag_mac_address", tagMacAddress)
                    it.put("activation_code", activationCode.replace("-", ""))
                    it.put("short_vehicle_id", vehicleID)
                    it
                }.toString()
            )
        }

        // The POST and the Gson parse run on the io scheduler; the callbacks switch to the main
        // thread because they touch views and finish the activity.
        request.subscribeOn(Schedulers.io())
            .map { mGson.fromJson(it, SetVehicleCellularTagResponse::class.java) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SetVehicleCellularTagResponse> {
                override fun onComplete() {

                }

                // The inputs stay disabled after an error; only the dialog's negative button
                // enables them again.
                override fun onError(e: Throwable) {
                    CLog.e(
                        "AppModelActivity",
                        "DriveView linking failed. Error is $e."
                    )
                    progressBar?.visibility = View.GONE
                    showFailedDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    setVehicleCellularTagDisposable = d
                    progressBar?.visibility = View.VISIBLE
                }

                // Setting RESULT_OK before finish() lets the caller see that linking succeeded.
                override fun onNext(response: SetVehicleCellularTagResponse) {
                    CLog.v(
                        "AppModelActivity",
                        "DriveView was linked with shortVehicleID = ${response.shortVehicleID} and tagMacAddress " +
                                "= ${response.tagMacAddress}"
                    )
                    progressBar?.visibility = View.GONE
                    setResult(RESULT_OK)
                    finish()
                }
            })
    }

    /**
     * Upper-cases the MAC and lower-cases the code, e.g. "ab:cd:ef:01:23:45" becomes
     * "AB:CD:EF:01:23:45". It then locks the button and both fields, so the values cannot change
     * while the request is in flight.
     */
    fun onLinkClicked(view: View) {
        val obuID = etMacAddress.text.toString().uppercase(Locale.getDefault())
        val deviceID = etActivationCode.text.toString().lowercase(Locale.getDefault())

        associateVehicleToDriveScape(obuID, deviceID.replace("-", ""))
        btnLink.isEnabled = false
        etMacAddress.isEnabled = false
        etActivationCode.isEnabled = false
    }

    fun onCancelClicked(view: View) {
        finish()
    }

    /**
     * The positive button retries with the current field text; the negative button unlocks the
     * form.
     */
    private fun showFailedDialog() {
        AlertDialog.Builder(this).create().let {
            it.setTitle(R.string.drive_view_error_dialog_title)
            it.setMessage(getString(R.string.drive_view_error_dialog_message))
            it.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.drive_view_error_dialog_positive)
            ) { dialog, which -> onFailedDialogRetry(dialog, which) }
            it.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.drive_view_error_dialog_negative)
            ) { dialog, which -> onFailedDialogCancelled(dialog, which) }
            it.show()
        }
    }

    /**
     * The fields are still disabled at this point, so the retry resends the same values as the
     * failed attempt.
     */
    fun onFailedDialogRetry(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        val obuID = etMacAddress.text.toString().uppercase(Locale.getDefault())
        val deviceID = etActivationCode.text.toString().lowercase(Locale.getDefault())

        associateVehicleToDriveScape(obuID, deviceID.replace("-", ""))
    }

    fun onFailedDialogCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        btnLink.isEnabled = true
        etMacAddress.isEnabled = true
        etActivationCode.isEnabled = true
    }

    private val activationCodeTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Keep the cursor at the end of the selection
            Selection.setSelection(s, Selection.getSelectionEnd(s))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // setText re-enters this watcher with the corrected text; the inequality check stops that
        // nested call from setting the text again once the formatter returns its input unchanged.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            val correctedCode = s.toString().getCorrectActivationCode()

            // Fix the format while typing
            if (correctedCode != s.toString()) {
                etActivationCode.setText(correctedCode)
                // setText moves the cursor, so it is put back at the end of the corrected text.
                etActivationCode.setSelection(correctedCode.length)
            }
            // Revalidates on every edit, so the button always reflects the current text of both
            // fields.
            checkEditTextViews()
        }
    }

    private val macAddressTextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // Keep the cursor at the end of the selection
            Selection.setSelection(s, Selection.getSelectionEnd(s))
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            val correctedCode = s.toString().getCorrectMacAddress()

            // Fix the format while typing
            if (correctedCode != s.toString()) {
                etMacAddress.setText(correctedCode)
                etMacAddress.setSelection(correctedCode.length)
            }
            checkEditTextViews()
        }
    }

    // Checks that edittext views have valid format
    // - Obu mac address should match MAC pattern
    // - activation code should match ABCD-EFGH-1234-5678
    fun checkEditTextViews() {
        val deviceId = etMacAddress?.text.toString()
        val dwTxt = etActivationCode?.text.toString()
        // An empty field disables the button before any pattern is compiled.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(dwTxt)) {
            btnLink?.isEnabled = false
            return
        }

        val macPattern = Pattern.compile("[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}:[a-z,A-Z,0-9]{2}$")
        val macMatcher = macPattern.matcher(deviceId)

        val dwCodePattern = Pattern.compile("[a-z,A-Z,0-9]{4}-[a-z,A-Z,0-9]{4}-[a-z,A-Z,0-9]{4}-[a-z,A-Z,0-9]{4}$")
        val dwCodeMatcher: Matcher = dwCodePattern.matcher(dwTxt)

        // matches() must cover the whole string, so "AB:CD:EF:01:23:45" together with
        // "ABCD-EFGH-1234-5678" enables the button, but a partial or longer entry does not.
        btnLink?.isEnabled = macMatcher.matches() && dwCodeMatcher.matches()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manual_linking)

        btnCancel = findViewById(R.id.tv_cancel)
        btnLink = findViewById(R.id.btn_link)
        etActivationCode = findViewById(R.id.et_activation_code)
        etMacAddress = findViewById(R.id.et_mac_address)
        progressBar = findViewById(R.id.progress)
        val messagTextView = findViewById<TextView>(R.id.messageView)
        // A missing "VEHICLE_NAME" extra is shown as an empty name in the message.
        messagTextView.text = getString(R.string.choose_link_type_message, intent.getStringExtra("VEHICLE_NAME") ?: "")

        vehicleID = intent.getLongExtra("VEHICLE_ID", 0L)

        // The button stays off until a watcher's call to checkEditTextViews finds both fields
        // valid.
        btnLink.isEnabled = false
        btnLink.setOnClickListener { onLinkClicked(it) }
        etActivationCode.addTextChangedListener(activationCodeTextWatcher)
        etMacAddress.addTextChangedListener(macAddressTextWatcher)
        btnCancel.setOnClickListener { onCancelClicked(it) }

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        setActionBarTitle(getString(R.string.manual_linking_screen_title))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onDestroy() {
        // Disposing here stops a late response from touching views or finishing an activity that
        // is already destroyed.
        setVehicleCellularTagDisposable?.dispose()
        super.onDestroy()
    }
}
