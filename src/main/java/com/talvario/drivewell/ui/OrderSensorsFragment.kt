/*
 * Shows the sensor-ordering screen: a fixed list of three benefits, a help link that opens an
 * email composer, and an order button gated by the stored canOrderSensors flag. Pressing the
 * button opens a confirmation dialog whose positive action calls the ordering API off the main
 * thread. Success navigates to the success screen and clears the flag. Failure opens a retry
 * dialog that runs the same request again. The message text is refreshed on every resume from the
 * same flag, and the current order subscription is disposed when the view is destroyed.
 */
package com.talvario.drivewell.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.BenefitsAdapter
import com.talvario.drivewell.app.DwFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OrderSensorsFragment : DwFragment() {
    /**
     * Holds the subscription of the most recent order request; each call to orderSensor replaces
     * it, and onDestroyView disposes whichever one is current.
     */
    private var disposable: Disposable? = null

    private fun initializeRecyclerView() {
        val rv = mFragmentView.findViewById<RecyclerView>(R.id.benefits)
        val adapter = BenefitsAdapter()
        val benefits = ArrayList<BenefitsAdapter.Benefit>()
        benefits.add(BenefitsAdapter.Benefit(getString(R.string.order_sensor_benefits_first_title), R.drawable.ic_order_sensor_benefit_third))
        benefits.add(BenefitsAdapter.Benefit(getString(R.string.order_sensor_benefits_second_title), R.drawable.ic_order_sensor_benefit_second))
        benefits.add(BenefitsAdapter.Benefit(getString(R.string.order_sensor_benefits_third_title), R.drawable.ic_order_sensor_benefit_first))
        adapter.addBenefits(benefits)
        rv.adapter = adapter
        // Orientation 1 is LinearLayoutManager.VERTICAL, so the three benefits are laid out top to
        // bottom.
        rv.layoutManager = LinearLayoutManager(requireContext(), 1, false)
        rv.isNestedScrollingEnabled = false
    }

    private fun orderSensor(dialog: android.app.AlertDialog) {
        val observable = vitalityDriveApiService.orderSensors()
        // The request is subscribed on the io scheduler and its callbacks arrive on the main
        // thread, so navigation and the dialogs can be driven directly from them.
        disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                mActivity.showFragment("OrderSensorSuccessfulFragment")
                // Clearing the flag means the button is disabled the next time the view is set up,
                // and onResume switches to the disabled description.
                spService.setCanOrderSensors(false)
            }, {
                showOrderSensorErrorDialog()
            }, {
                dialog.dismiss()
            })
    }

    private fun showOrderSensorErrorDialog() {
        val dialog = android.app.AlertDialog.Builder(context).create()
        dialog.setTitle(R.string.order_sensor_try_again_dialog_title)
        dialog.setMessage(getString(R.string.order_sensor_try_again_dialog_message))
        // Retry passes this error dialog to orderSensor, so a further failure opens yet another
        // retry dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.order_sensor_try_again_dialog_positive)) { dialogInterface, i -> orderSensor(dialog) }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.order_sensor_try_again_dialog_negative)) { dialogInterface, i -> onDismissClick(dialogInterface, i) }
        dialog.show()
    }

    fun onHelpMessageClick(view: View) {
        try {
            // If no app can handle the mailto intent, startActivity throws; the catch only logs
            // it, so the tap does nothing instead of crashing.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@insurer.example")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        mFragmentView.findViewById<View>(R.id.orderSensorHelpMessage).setOnClickListener { onHelpMessageClick(it) }

        val orderSensorsButton = mFragmentView.findViewById<Button>(R.id.orderSensorsButton)
        // Read once when the view is set up; unlike the message text, it is not re-evaluated in
        // onResume.
        orderSensorsButton.isEnabled = spService.canOrderSensors()
        orderSensorsButton.setOnClickListener { onOrderButtonClick(orderSensorsButton, it) }
        initializeRecyclerView()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Title and layout ids are assigned in onCreate, which runs before the view lifecycle
        // callbacks.
        mTitleResId = R.string.order_sensor_screen_title
        mLayoutResId = R.layout.fragment_order_sensors
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the text follows the flag, for example after returning from the
        // success screen where the flag was set to false.
        mFragmentView.findViewById<TextView>(R.id.messageView).setText(if (spService.canOrderSensors()) R.string.activate_sensor_order_description else R.string.activate_sensor_order_disabled_description)
    }

    fun onOrderButtonClick(orderSensorsButton: Button, view: View) {
        val dialog = android.app.AlertDialog.Builder(orderSensorsButton.context).create()
        dialog.setTitle(R.string.order_sensor_dialog_title)
        dialog.setMessage(getString(R.string.order_sensor_dialog_message))
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.order_sensor_dialog_positive)) { dialogInterface, i -> orderSensor(dialog) }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.order_sensor_dialog_negative)) { dialogInterface, i -> onDismissClick(dialogInterface, i) }
        dialog.show()
    }

    companion object {
        const val TAG = "OrderSensorsFragment"

        fun newInstance(): OrderSensorsFragment {
            return OrderSensorsFragment()
        }

        @JvmStatic
        fun onDismissClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }
}
