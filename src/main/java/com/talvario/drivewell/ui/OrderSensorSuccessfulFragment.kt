/*
 * Confirmation screen shown after a sensor order. Its confirm menu item unwinds the fragment back
 * stack to just below either OrderSensorsFragment or VehiclesFragment, depending on the
 * SHOW_VEHICLES_SCREEN argument. It then asks the host activity to show the vehicles screen or
 * "ActivateSensorFragment". newInstance stores that flag in the arguments.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.fragment.app.FragmentManager

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.VehiclesFragment

class OrderSensorSuccessfulFragment : DwFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setFragmentTitle(R.string.order_sensor_successful_screen_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_order_sensor_successful

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_order_sensor_successful, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_confirm -> {
                val fm: FragmentManager? = activity?.supportFragmentManager
                // Missing arguments fall back to false, which targets OrderSensorsFragment.
                val showVehicleScreen: Boolean = arguments?.getBoolean(SHOW_VEHICLES_SCREEN, false) ?: false
                var backStackTag: String? = null

                if (fm != null) {
                    var clearUpToFragmentIndex = 0

                    // Every matching entry overwrites the index, so the most recent match on the
                    // stack wins.
                    for (index in 0 until fm.backStackEntryCount) {
                        val currentTag = fm.getBackStackEntryAt(index).name

                        when {
                            (!showVehicleScreen && "OrderSensorsFragment" == currentTag)
                                    || (showVehicleScreen && VehiclesFragment.TAG == currentTag) -> {
                                clearUpToFragmentIndex = index // save index of the target fragment
                            }
                        }
                    }

                    // For a stack [A, B, OrderSensorsFragment, C], the target index is 2 and
                    // backStackTag becomes B's name. If the target sits at index 0 or is not
                    // found, nothing is popped.
                    if (clearUpToFragmentIndex != 0) {
                        backStackTag = fm.getBackStackEntryAt(clearUpToFragmentIndex - 1).name
                    }
                }

                if (backStackTag != null && fm != null) {
                    // Flag 0 keeps the named entry and pops everything above it, so B stays and
                    // OrderSensorsFragment and C are removed.
                    fm.popBackStack(backStackTag, 0)
                }

                if (showVehicleScreen) {
                    mActivity.showFragment(VehiclesFragment.TAG)
                } else {
                    mActivity.showFragment("ActivateSensorFragment")
                }
            }
        }
        // Returns true for every item, including ones this when block does not handle.
        return true
    }

    companion object {
        const val SHOW_VEHICLES_SCREEN = "SHOW_VEHICLES_SCREEN"

        const val TAG = "OrderSensorSuccessfulFragment"

        /**
         * Defaults to false, so the confirm action returns towards the sensor-activation flow
         * unless the caller asks for the vehicles screen.
         */
        fun newInstance(showVehiclesScreen: Boolean = false): OrderSensorSuccessfulFragment {

            val args = Bundle()
            args.putBoolean(SHOW_VEHICLES_SCREEN, showVehiclesScreen)

            val fragment = OrderSensorSuccessfulFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
