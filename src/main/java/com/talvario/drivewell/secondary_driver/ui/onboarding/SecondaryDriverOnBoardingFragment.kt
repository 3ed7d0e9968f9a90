/*
 * Presents the introduction screen for secondary drivers and decides where to go next based on
 * whether any drivers already exist. When its view is created, it asks the shared view model for
 * the drivers and collects the events that follow. A loading event shows a spinner. An empty
 * result reveals the onboarding content, whose get-started button leads to the add screen. A
 * non-empty result is copied into the view model and skips straight to the driver list. A failure
 * shows an alert, and dismissing it closes the activity.
 */
package com.talvario.drivewell.secondary_driver.ui.onboarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.databinding.FragmentSecondaryDriverOnBoardingBinding
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel.SecondaryDriverEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SecondaryDriverOnBoardingFragment : Hilt_SecondaryDriverOnBoardingFragment() {

    internal lateinit var binding: FragmentSecondaryDriverOnBoardingBinding

    /**
     * Scoped to the activity, so the drivers list filled here is the same instance other fragments
     * of that activity get through activityViewModels.
     */
    internal val viewModel by activityViewModels<SecondaryDriverViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_secondary_driver_on_boarding, container, false)
        (activity as SecondaryDriverMainActivity).apply {
            supportActionBar?.setTitle(R.string.secondary_driver_title)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.icn_navbar_back_android)
        }

        binding.getStartedButton.setOnClickListener { navigateToAddSecondaryDriver() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so the driver lookup repeats whenever this screen's
        // view is rebuilt.
        viewModel.getAdditionalDrivers()

        // Collection pauses while the view is below STARTED and ends with the view, so events are
        // handled only while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.conversion.collect {
                when (it) {
                    is SecondaryDriverEvent.Loading -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    is SecondaryDriverEvent.LoadDriversSuccess -> {
                        binding.progressBar.visibility = View.GONE
                        if (it.drivers.isEmpty()) {
                            binding.onBoardingContainer.visibility = View.VISIBLE
                        } else {
                            // Clearing before adding keeps the shared list equal to the latest
                            // result rather than appending to an earlier load; for example, two
                            // drivers loaded twice stays two, not four.
                            viewModel.drivers.clear()
                            viewModel.drivers.addAll(it.drivers)
                            navigateToViewSecondaryDrivers()
                        }
                    }
                    is SecondaryDriverEvent.Failure -> {
                        binding.progressBar.visibility = View.GONE
                        showErrorDialog()
                    }
                    else -> {}
                }
            }
        }
    }

    fun navigateToAddSecondaryDriver() {
        // Skipped when there is no view, such as after onDestroyView, since the controller is
        // looked up from the view.
        view?.let {
           Navigation.findNavController(it).navigate(R.id.action_secondaryDriverOnBoardingFragment_to_addSecondaryDriverFragment)
        }
    }

    internal fun navigateToViewSecondaryDrivers() {
        view?.let {
            Navigation.findNavController(it).navigate(R.id.action_secondaryDriverOnBoardingFragment_to_viewSecondaryDriverFragment)
        }
    }

    internal fun showErrorDialog() {
        (activity as AppModelActivity).showAlertDialog(
            R.string.general_wsg_error,
            DialogInterface.OnClickListener { dialog, which -> onErrorDialogClicked(dialog, which) }
        )
    }

    /**
     * Every button of the error dialog ends the hosting activity, because the button index is not
     * checked.
     */
    fun onErrorDialogClicked(dialog: DialogInterface, which: Int) {
        (activity as AppModelActivity).finish()
    }
}
