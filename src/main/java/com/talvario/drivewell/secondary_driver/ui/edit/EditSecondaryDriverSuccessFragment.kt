/*
 * Shows a confirmation screen after a secondary driver is edited: it inflates its data-bound
 * layout, sets the hosting activity's action bar title, and sends the user on to the secondary
 * driver view screen when the done button is tapped.
 */
package com.talvario.drivewell.secondary_driver.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentEditSecondaryDriverSuccessBinding
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity

class EditSecondaryDriverSuccessFragment : Fragment() {

    private lateinit var binding: FragmentEditSecondaryDriverSuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_secondary_driver_success, container, false)
        (activity as SecondaryDriverMainActivity).apply {
            // The host must be a SecondaryDriverMainActivity, because the cast throws otherwise,
            // and the title is set again each time the view is created.
            supportActionBar?.setTitle(R.string.success)
        }

        binding.doneButton.setOnClickListener {
            // The controller is found from the clicked view, so this action runs from this
            // fragment's destination in the navigation graph.
            Navigation.findNavController(it).navigate(R.id.action_editSecondaryDriverSuccessFragment_to_viewSecondaryDriverFragment)
        }
        return binding.root
    }
}
