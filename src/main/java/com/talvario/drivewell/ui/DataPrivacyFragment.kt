/*
 * Asks the user for data consent and then routes on to the next screen. Either button sends the
 * choice through consent, whose request runs on the io scheduler with results observed on the main
 * thread. Both success and error then call loadVehicles, which decides between TabFragment and
 * LinkStartFragment. The progress bar is looked up in onViewCreated and used by both steps, so
 * those callbacks rely on the view having been created.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.api.request.ConsentRequest
import com.talvario.drivewell.app.DwFragment
import com.talvario.sdk.types.Delay
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.Vehicles
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DataPrivacyFragment : DwFragment() {

    lateinit var progressBar: ProgressBar
    private var disposable: Disposable? = null

    /**
     * Shows the progress bar when the subscription starts. On each success emission it hides the
     * bar, loads vehicles and saves the choice in spService. On error it loads vehicles without
     * saving the choice. The subscription is kept in disposable.
     */
    private fun consent(consent: Boolean) {
        vitalityDriveApiService.consent(ConsentRequest(consentInd = consent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    progressBar.visibility = View.GONE
                    loadVehicles()
                    spService.setDataPrivacy(consent)
                }, { throwable ->

                    loadVehicles()
                    progressBar.visibility = View.GONE
                    throwable.printStackTrace()
                }, {}, {
                    progressBar.visibility = View.VISIBLE
                }).apply {
                    disposable = this
                }
    }

    /**
     * Loads vehicles to see if we go to "Link A Car" screen or linked-car screen
     */
    private fun loadVehicles() {

        // Check if the vehicle data needs a refresh
        if (resources.getBoolean(R.bool.updateDataOnStartPage)) {
            progressBar.visibility = View.VISIBLE
            // Pulls vehicles with no delay. Only post acts on the result, and the enqueued,
            // skipped and deauthorized callbacks do nothing.
            mModel.vehicleTagsManager.pullVehicles(Delay.NONE, object : QueuedNetworkCallback<Vehicles> {
                override fun enqueued() {}

                override fun skipped() {}

                override fun deauthorized(vehicles: Vehicles?) {}

                override fun post(vehicles: Vehicles?) {
                    progressBar.visibility = View.GONE
                    if (vehicles == null) {
                        mActivity.showFragment("TabFragment")
                    }
                    val vehicleList = vehicles?.vehicles
                    // A vehicle counts as linked when its tagMacAddress is non-empty. The first
                    // such vehicle sends the user to TabFragment, and a non-empty list with none
                    // linked goes to LinkStartFragment. For example, two vehicles that both have
                    // an empty tagMacAddress lead to LinkStartFragment, while an empty or null
                    // list leads to TabFragment.
                    if (vehicleList != null && vehicleList.size > 0) {
                        for (vehicle in vehicleList) {
                            if (!TextUtils.isEmpty(vehicle.tagMacAddress)) {
                                mActivity.showFragment("TabFragment")
                                return
                            }
                        }
                        mActivity.showFragment(LinkStartFragment.TAG)
                    } else {
                        mActivity.showFragment("TabFragment")
                    }
                }
            })
        } else {
            // When the updateDataOnStartPage resource flag is false, no vehicles are pulled and
            // TabFragment is shown directly.
            mActivity.showFragment("TabFragment")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Records that the consent screen has been shown, each time the fragment's activity is
        // created.
        putSharedPreference(
                "PREF_SHOWED_DATA_PRIVACY_FRAGMENT",
                true,
                "DashboardFragment"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_data_privacy
        mTitleResId = R.string.permission_title
    }

    override fun onResume() {
        super.onResume()
        // Hides the up arrow whenever this screen resumes.
        mActivity.setDisplayHomeAsUpEnabled(false)
    }

    fun acceptDataPrivacy(view: View) {
        consent(true)
    }

    fun declineDataPrivacy(view: View) {
        consent(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.allow).setOnClickListener { acceptDataPrivacy(it) }

        view.findViewById<TextView>(R.id.skip).setOnClickListener { declineDataPrivacy(it) }
        view.findViewById<TextView>(R.id.why_need_data).setOnClickListener {
            mActivity.showFragment(DataPrivacyAbout.TAG)
        }

        progressBar = view.findViewById(R.id.progress)
    }

    companion object {

        const val TAG: String = "DataPrivacyFragment"

        fun newInstance(): DataPrivacyFragment {
            val fragment = DataPrivacyFragment()

            return fragment
        }
    }
}
