/*
 * Shows the sensor activation screen, which has buttons to order sensors or activate one, a help
 * link that opens an email composer, and a vertical list of three benefits. Each button first asks
 * the user to confirm through showDialog, and only then starts its network work. Activation makes
 * two calls in sequence: one through the account manager, then an Rx call that is held in
 * compositeDisposable. Every failure shows a dialog whose positive button repeats the step that
 * failed. progressBar is shown and hidden around these calls and is bound in onViewCreated.
 */
package com.talvario.drivewell.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.BenefitsAdapter
import com.talvario.drivewell.api.request.TagUserRequest
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.VehiclesForActivationFragment
import com.talvario.sdk.types.NetworkCallback
import com.talvario.sdk.types.SetTagUserRequest
import com.talvario.sdk.types.SetTagUserResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ActivateSensorFragment : DwFragment() {

    /**
     * The dialog shown on error runs orderSensor again as its retry action. On success, the app
     * moves to the order-success fragment through its registered name.
     */
    fun orderSensor() {
        compositeDisposable.add(
            vitalityDriveApiService.orderSensors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    mActivity.showFragment("OrderSensorSuccessfulFragment")
                    progressBar.visibility = View.VISIBLE
                }, Consumer {
                    progressBar.visibility = View.GONE
                    showDialog(R.string.order_sensor_try_again_dialog_title,
                            R.string.order_sensor_try_again_dialog_message,
                            R.string.order_sensor_try_again_dialog_positive,
                            R.string.order_sensor_try_again_dialog_negative,
                            { orderSensor() })
                }, Action { progressBar.visibility = View.GONE }
                ))
    }

    /**
     * First step of activation. Only if the account manager reports tagUser as true does the
     * second, Rx-based call run. A null response or a false flag shows the retry dialog instead,
     * and that dialog restarts from this first step.
     */
    fun activateSensor() {
        progressBar.visibility = View.VISIBLE
        mModel.accountManager.setTagUser(SetTagUserRequest(true), object : NetworkCallback<SetTagUserResponse>() {

            override fun post(response: SetTagUserResponse?) {
                progressBar.visibility = View.GONE
                if (response == null || !response.tagUser) {
                    showDialog(R.string.unsuccessful, R.string.unsuccessful_activation_message, R.string.try_again, R.string.cancel, { activateSensor() })
                } else {
                    activateSensorWithVitalityDrive()
                }
            }
        })
    }

    /**
     * Second activation step. When it succeeds, the app moves to the vehicle list. When it fails,
     * the retry repeats only this step, because the account-side flag has already been set.
     */
    private fun activateSensorWithVitalityDrive() {
        compositeDisposable.add(vitalityDriveApiService.setTagUser(TagUserRequest(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        Consumer {
                            progressBar.visibility = View.VISIBLE
                            mActivity.showFragment(VehiclesForActivationFragment.TAG)
                        },
                        Consumer {
                            progressBar.visibility = View.GONE
                            showDialog(R.string.unsuccessful, R.string.unsuccessful_activation_message, R.string.try_again, R.string.cancel, { activateSensorWithVitalityDrive() })
                        }, Action { progressBar.visibility = View.GONE }))
    }

    private fun initHelp() {
        val button = mFragmentView.findViewById<View>(R.id.activateSensorHelpMessage)
        button.setOnClickListener { onHelpClick(it) }
    }

    /**
     * If no activity can handle the mailto intent, startActivity throws. The catch block logs that
     * error, so the tap does nothing instead of crashing the app.
     */
    fun onHelpClick(view: View) {
        try {
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@insurer.example"))
            startActivity(emailIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The benefit list is built in a fixed order of three entries, each a string paired with a
     * drawable. Nested scrolling is turned off so the list scrolls with its parent instead of on
     * its own.
     */
    private fun initializeRecyclerView() {
        val recyclerView = mFragmentView.findViewById<RecyclerView>(R.id.benefits)

        val benefitsAdapter = BenefitsAdapter()
        val benefits = ArrayList<BenefitsAdapter.Benefit>()
        benefits.add(BenefitsAdapter.Benefit(getString(R.string.activate_sensor_benefits_first_title), R.drawable.ic_order_sensor_benefit_third))
        benefits.add(BenefitsAdapter.Benefit(getString(R.string.activate_sensor_benefits_second_title), R.drawable.ic_order_sensor_benefit_second))
        benefits.add(BenefitsAdapter.Benefit(getString(R.string.activate_sensor_benefits_third_title), R.drawable.ic_order_sensor_benefit_first))
        benefitsAdapter.addBenefits(benefits)
        recyclerView.adapter = benefitsAdapter
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Builds a two-button dialog from string resource ids. The positive button runs listener, and
     * the negative button only dismisses the dialog. This helper is used for every confirmation
     * and retry prompt on the screen.
     */
    private fun showDialog(titleResId: Int, messageResId: Int, positiveText: Int, negativeText: Int, listener: () -> Unit) {
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setTitle(getString(titleResId))
        alertDialog.setMessage(getString(messageResId))
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(positiveText), { _, _ -> listener() })
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(negativeText)) { _, _ -> alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Each button's enabled state is read once, here. For example, if canOrderSensors() returns
     * false, the order button is disabled and the message shows the disabled description. If the
     * account is already a tag user, the activate button is disabled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initHelp()
        val orderSensorsButton = mFragmentView.findViewById<Button>(R.id.orderSensorsButton)
        orderSensorsButton.isEnabled = spService.canOrderSensors()
        orderSensorsButton.setOnClickListener { onOrderSensorClick(it) }

        val activateSensorButton = mFragmentView.findViewById<Button>(R.id.activateSensorButton)
        activateSensorButton.isEnabled = !mModel.accountManager.isTagUser
        activateSensorButton.setOnClickListener { onActivateSensorClick(it) }

        val messageView = mFragmentView.findViewById<TextView>(R.id.messageView)
        messageView.setText(if (spService.canOrderSensors()) R.string.activate_sensor_order_description else R.string.activate_sensor_order_disabled_description)

        this.initializeRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the base class fields that hold this screen's title and layout resources.
        mTitleResId = R.string.activate_sensor_screen_title
        mLayoutResId = R.layout.fragment_activate_sensors
    }

    /**
     * dispose() makes the container unusable for good, so it is called only when the fragment
     * itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * clear() cancels the pending Rx calls but leaves the container usable, so a recreated view
     * can add new subscriptions to it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.activateSensorProgress)
    }

    private val compositeDisposable = CompositeDisposable()

            /**
             * Assigned in onViewCreated. If it is used before that, the lateinit property throws
             * an error.
             */
            lateinit var progressBar: ProgressBar

    /**
     * The order itself starts only after the user confirms in the dialog.
     */
    fun onOrderSensorClick(view: View) {
        showDialog(R.string.order_sensor_dialog_title,
                R.string.order_sensor_dialog_message_in_activation_screen,
                R.string.order_sensor_dialog_positive,
                R.string.order_sensor_dialog_negative,
                { orderSensor() })
    }

    fun onActivateSensorClick(view: View) {
        showDialog(R.string.activate_sensor_dialog_title,
                R.string.activate_sensor_dialog_message,
                R.string.activate_sensor_dialog_positive,
                R.string.activate_sensor_dialog_negative,
                {activateSensor()})

    }

    /**
     * TAG holds the class name as a string, which can serve as this fragment's name when it is
     * shown.
     */
    companion object {

        const val TAG = "ActivateSensorFragment"

        fun newInstance(): ActivateSensorFragment {
            return ActivateSensorFragment()
        }
    }
}
