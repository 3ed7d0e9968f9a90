/*
 * Shows a dialog that loads fake-drive templates from the QA tools endpoint and, when the user
 * taps one, posts a request to create a fake trip from it. onCreateDialog inflates the layout,
 * connects the adapter's click callback to createFakeTrip and starts getTemplates. Both requests
 * run on the io scheduler, parse the JSON response with the shared Gson, and deliver results on
 * the main thread. While a request is running, the progress bar is visible and the container
 * invisible, and either terminal event restores them. A successful creation shows a toast and
 * dismisses the dialog.
 */
package com.talvario.drivewell.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.FakeTemplatesAdapter
import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.api.model.FakeTemplates
import com.talvario.drivewell.api.response.CreateFakeTripResponse
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.groups.GroupManager
import com.talvario.sdk.PassThruRequester

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class AddFakeTripDialog : DialogFragment() {
    private lateinit var progressBar: ProgressBar
    private lateinit var container: LinearLayout
    private lateinit var tagTripCheckBox: CheckBox
    private lateinit var fakeTemplatesList: RecyclerView
    private lateinit var templatesAdapter: FakeTemplatesAdapter
    /**
     * Holds the running create request's subscription, captured in doOnSubscribe, so the next
     * createFakeTrip call can cancel it before starting a new one.
     */
    private var createFakeTripDisposable: Disposable? = null
    private var getFakeTemplatesDisposable: Disposable? = null

    /**
     * Cancels any create request still running, then builds the JSON body from the template, the
     * checkbox and the stored user id. phone_only is the inverse of the tag checkbox: a checked
     * box sends false, and an unchecked box sends true.
     */
    private fun createFakeTrip(driveFile: String?) {
        if (createFakeTripDisposable != null && !createFakeTripDisposable!!.isDisposed) {
            createFakeTripDisposable!!.dispose()
        }

        val api = PassThruRequester(DwApplication.getApplication())
        val gson = GroupManager.getGson()
        val tripPost = JSONObject()

        tripPost.put("drive_file", driveFile)
        tripPost.put("phone_only", !tagTripCheckBox.isChecked)
        tripPost.put(
            "user_id",
            SPService.getSPService(activity)
                .shortUserId
        )

        // The parse runs in map, before observeOn, so Gson works on the io thread. Only the
        // observer callbacks, which write to views, run on the main thread.
        api.post("/api/v1/qatools/fake-drives/", null, null, tripPost.toString())
            .doOnSubscribe { disposable: Disposable -> createFakeTripDisposable = disposable }
            .subscribeOn(Schedulers.io())
            .map<CreateFakeTripResponse> { response: String? ->
                gson.fromJson(
                    response,
                    CreateFakeTripResponse::class.java
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CreateFakeTripResponse> {
                override fun onSubscribe(d: Disposable) {
                    progressBar.visibility = View.VISIBLE
                    container.visibility = View.INVISIBLE
                }

                // This only shows the toast; the dialog is dismissed later, in onComplete.
                override fun onNext(createFakeTripResponse: CreateFakeTripResponse) {
                    Toast.makeText(
                        DwApplication.getApplication(),
                        "Success", Toast.LENGTH_SHORT
                    ).show()
                }

                // On failure the views are restored and the dialog stays open, with no message
                // shown.
                override fun onError(t: Throwable) {
                    progressBar.visibility = View.GONE
                    container.visibility = View.VISIBLE
                }

                override fun onComplete() {
                    progressBar.visibility = View.GONE
                    container.visibility = View.VISIBLE
                    // dialog is nullable, so the safe call skips dismissal when no dialog exists.
                    dialog?.dismiss()
                }
            })
    }

    /**
     * Uses the same cancel-then-subscribe pattern and progress toggling as createFakeTrip, but
     * completion leaves the dialog open.
     */
    private fun getTemplates() {
        if (getFakeTemplatesDisposable != null && !getFakeTemplatesDisposable!!.isDisposed) {
            getFakeTemplatesDisposable!!.dispose()
        }

        val api = PassThruRequester(DwApplication.getApplication())
        val gson = GroupManager.getGson()
        api.get("/api/v1/qatools/fake-drives/", null, null, false)
            .doOnSubscribe { disposable: Disposable -> getFakeTemplatesDisposable = disposable }
            .subscribeOn(Schedulers.io())
            .map<FakeTemplates> { response: String? -> gson.fromJson(response, FakeTemplates::class.java) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<FakeTemplates> {
                override fun onSubscribe(d: Disposable) {
                    progressBar.visibility = View.VISIBLE
                    container.visibility = View.INVISIBLE
                }

                // A response whose results are null adds nothing, so the list stays as it was.
                override fun onNext(fakeTemplates: FakeTemplates) {
                    if (fakeTemplates.results != null) {
                        templatesAdapter.addNames(fakeTemplates.results!!)
                    }
                }

                override fun onError(t: Throwable) {
                    progressBar.visibility = View.GONE
                    container.visibility = View.VISIBLE
                }

                override fun onComplete() {
                    progressBar.visibility = View.GONE
                    container.visibility = View.VISIBLE
                }
            })
    }

    /**
     * activity!! throws if the fragment is not attached. The views must be bound before
     * getTemplates runs, because its observer writes to progressBar and container as soon as it
     * subscribes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = activity!!
        val alertDialogBuilder = AlertDialog.Builder(context)
        val inflater = activity!!.layoutInflater
        val view = inflater.inflate(R.layout.dialog_add_fake_trip, null)
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar
        container = view.findViewById<View>(R.id.container) as LinearLayout
        tagTripCheckBox = view.findViewById<View>(R.id.tagTrip) as CheckBox
        fakeTemplatesList = view.findViewById<View>(R.id.templatesList) as RecyclerView

        alertDialogBuilder.setView(view)

        val callback: FakeTemplatesAdapter.FakeTemplateCallback = object : FakeTemplatesAdapter.FakeTemplateCallback {
            override fun onFakeTemplateClicked(template: String) {
                createFakeTrip(template)
            }
        }
        templatesAdapter = FakeTemplatesAdapter(callback)
        fakeTemplatesList.setAdapter(templatesAdapter)

        // The load starts while the dialog is still being built, so the list fills in after the
        // dialog appears.
        getTemplates()

        val alertDialog = alertDialogBuilder.create()
        return alertDialog
    }

    companion object {
        const val TAG: String = "AddFakeTripDialog"

        /**
         * No arguments bundle is set, so the dialog has no state to restore from its arguments.
         */
        fun newInstance(): AddFakeTripDialog {
            return AddFakeTripDialog()
        }
    }
}
