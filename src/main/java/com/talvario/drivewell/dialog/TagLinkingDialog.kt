/*
 * Asks whether to link a tag and, on confirmation, opens a vehicle's detail screen in the hosting
 * DwApp activity. newInstance stores the vehicle map and the chosen name in the arguments.
 * onCreateDialog copies them into fields, and linkTag later looks the vehicle up by name from
 * those fields. The dialog therefore has to be created through newInstance and hosted by a DwApp,
 * or the activity cast fails.
 */
package com.talvario.drivewell.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.sdk.types.Vehicle

class TagLinkingDialog : DialogFragment() {

    private lateinit var vehicles: HashMap<String, Vehicle>
    private lateinit var vehicleName: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dwApp = activity as DwApp
        arguments?.also {
            @Suppress("UNCHECKED_CAST")
            vehicles = it.getSerializable(VEHICLES) as HashMap<String, Vehicle>
            // The string template turns a missing name into the text "null", so the field is
            // always initialised. The later lookup then finds no vehicle unless the map holds that
            // key.
            vehicleName = "${it.getString(VEHICLE_NAME)}"
        }
        val message = TextView(requireContext()).apply {
            text = getString(R.string.tripListLinkTagMessage)
            setPadding(60, 20, 60, 20)
        }
        val dialogBuilder = AlertDialog.Builder(dwApp, R.style.AlertDialogFragmentTheme)
        val dialog = dialogBuilder.run {
            setTitle(R.string.tripListNoLinkTag)
            // A null listener lets the negative button just close the dialog.
            setNegativeButton(R.string.tripListNotNow, null)
            setView(message)
            setPositiveButton(R.string.trupListLinkTag) { dialogInterface, which ->
                linkTag(dwApp, this@TagLinkingDialog, dialogInterface, which)
            }
        }.create()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // onStart runs after onCreateDialog, so the window exists here and can be sized to
            // wrap its content.
            it.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        const val TAG = "TagLinkingDialog"
        const val VEHICLES = "VEHICLES"
        const val VEHICLE_NAME = "VEHICLE_NAME"

        @JvmStatic
        fun linkTag(dwApp: DwApp, dialog: TagLinkingDialog, dialogInterface: DialogInterface, which: Int){
            // The vehicle is null when the name is not a key of the map, and it is passed on as
            // is.
            val vehicle = dialog.vehicles[dialog.vehicleName]
            dwApp.showVehicleDetailFragment(vehicle)
            dialog.dismiss()
        }

        fun newInstance(vehicleName: String?, vehicles: HashMap<String, Vehicle>?): TagLinkingDialog {
            val bundle = Bundle()
            bundle.putSerializable(VEHICLES, vehicles)
            bundle.putString(VEHICLE_NAME, vehicleName)

            return TagLinkingDialog().also {
                it.arguments = bundle
            }
        }
    }
}
