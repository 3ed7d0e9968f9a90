/*
 * Shows the confirmation screen after a secondary driver is added, with a done button that
 * navigates to the secondary-driver list and a share link. Sharing reads the stored first name,
 * asks the view model for a message built from it, and sends that message as plain text through
 * the system share chooser. The view model is scoped to the host activity, so other fragments of
 * that activity get the same instance.
 */
package com.talvario.drivewell.secondary_driver.ui.success

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.talvario.drivewell.R
import com.talvario.drivewell.api.SPService
import com.talvario.drivewell.databinding.FragmentAddSecondaryDriverSuccessBinding
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel

class AddSecondaryDriverSuccessFragment : Fragment() {
    private val viewModel: SecondaryDriverViewModel by activityViewModels()
    private lateinit var binding: FragmentAddSecondaryDriverSuccessBinding
    private val spService = SPService.getSPService(context)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_secondary_driver_success, container, false
        )
        (activity as SecondaryDriverMainActivity).supportActionBar?.setTitle(R.string.success)
        binding.doneButton.setOnClickListener {
            // The action must start from this destination in the navigation graph, or navigate
            // throws IllegalArgumentException.
            Navigation.findNavController(it).navigate(R.id.action_addSecondaryDriverSuccessFragment_to_viewSecondaryDriverFragment)
        }
        binding.textViewShare.setOnClickListener { onShareClicked(it) }
        return binding.root
    }

    fun onShareClicked(view: View) {
        launchSharing()
    }

    private fun launchSharing(){
        val firstName = spService.firstName
        // Resources are passed in so the view model can build the text from string resources.
        val msg = viewModel.getSharingMessage(firstName, resources)
        // ACTION_SEND with EXTRA_TEXT and type text/plain lets any app that accepts plain-text
        // shares receive the message.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, msg)
            type = "text/plain"
        }
        // Wrapping in a chooser shows the app picker on every share instead of reusing a default
        // app; the null title leaves the system's default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
