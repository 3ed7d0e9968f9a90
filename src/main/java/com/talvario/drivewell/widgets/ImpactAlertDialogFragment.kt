package com.talvario.drivewell.widgets

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.BadgeProfileClickListener
import com.talvario.drivewell.api.request.UpdateImpactAlertRequest
import com.talvario.drivewell.api.response.BaseResponse
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.databinding.DialogImpactAlertBinding
import com.talvario.drivewell.di.SFirebaseRemoteConfig
import com.talvario.drivewell.model.CrashInfo
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.Vehicles
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * The live impact alert, opened from the crash notification while the remote-config popup time
 * (ia_popup_timer) has not run out. Send reports the impact at once; when the countdown ends with
 * no answer the impact is reported as the notification does; cancel closes the alert unreported.
 */
class ImpactAlertDialogFragment(crashInfo: CrashInfo? = null, val vehicles: Vehicles? = null) : DialogFragment() {

    /** Kept in the arguments, so a fragment the system recreates (turn of the screen) has it too. */
    val crashInfo: CrashInfo get() = requireArguments().getParcelable("crashInfo")!!

    init {
        if (crashInfo != null) arguments = Bundle().apply { putParcelable("crashInfo", crashInfo) }
    }

    private var binding: DialogImpactAlertBinding? = null
    private var timer: CountDownTimer? = null
    private var secondsLeft = popupSeconds()

    private fun popupSeconds() = SFirebaseRemoteConfig.mFirebaseRemoteConfig.value.getLong("ia_popup_timer").toInt()

    fun startTimer() {
        timer = object : CountDownTimer(secondsLeft * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                secondsLeft = ((millisUntilFinished + 999) / 1000).toInt()
                showTime()
            }

            override fun onFinish() {
                secondsLeft = 0
                showTime()
                val app = activity as? DwApp
                if (app != null) {
                    reportImpactAndDismiss(this@ImpactAlertDialogFragment, app.mProfile, null)
                }
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the alert counts on from where it was; a new one is started by its caller.
        if (savedInstanceState != null) {
            secondsLeft = savedInstanceState.getInt("secondsLeft")
            startTimer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("secondsLeft", secondsLeft)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogImpactAlertBinding.inflate(inflater, container, false)
        binding = b
        b.title.text = getString(R.string.impact_dialog_title)
        b.message.text = getString(R.string.crash_notification_dialog_message)
        val vehicle = vehicles?.vehicles?.firstOrNull { it.shortVehicleId == crashInfo.vehicleID }
        b.vehicle.text = vehicle?.nickname ?: listOfNotNull(vehicle?.make, vehicle?.model).joinToString(" ")
        b.timerCircle.setMax(popupSeconds())
        b.send.setOnClickListener(BadgeProfileClickListener(this, (requireActivity() as DwApp).mProfile, 1))
        b.cancel.setOnClickListener { dismissAlert() }
        showTime()
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showTime() {
        binding?.let {
            it.timer.text = secondsLeft.toString()
            it.timerCircle.setProgress(secondsLeft)
        }
    }

    private fun dismissAlert() {
        timer?.cancel()
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /** The app's answer code for an impact reported from the phone (as NotificationUtils sends it). */
        private const val APP_RESPONSE_REPORTED = 12

        @JvmStatic
        fun reportImpactAndDismiss(fragment: ImpactAlertDialogFragment, profile: Profile, view: View?) {
            val app = fragment.requireActivity() as DwApp
            val crashInfo = fragment.crashInfo
            app.vdApi.updateImpactAlert(
                UpdateImpactAlertRequest(
                    crashInfo.impactID,
                    crashInfo.userID ?: 0L,
                    crashInfo.vehicleID ?: 0L,
                    profile.mobile,
                    crashInfo.intensity ?: 0,
                    APP_RESPONSE_REPORTED,
                    crashInfo.tagMacAddress ?: "",
                    crashInfo.crashDatetime ?: "",
                    crashInfo.crashDatetime ?: ""
                )
            ).subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: BaseResponse) {
                    fragment.activity?.runOnUiThread { fragment.dismissAlert() }
                }
                override fun onError(e: Throwable) {}
            })
        }
    }
}
