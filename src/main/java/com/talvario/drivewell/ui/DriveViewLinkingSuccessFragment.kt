/*
 * Success screen shown after linking. Its button trims the back stack and shows TabFragment, the
 * action bar title is set in onActivityCreated, and every options item is consumed so the back
 * arrow does nothing.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment

class DriveViewLinkingSuccessFragment : DwFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_drive_view_link_success
    }

    fun onContinueClick(view: View) {
        // pop backstack not including TabFragment
        val fm = activity?.supportFragmentManager
        var entryName: String? = null
        if (fm != null) {
            // Finds the last back stack entry named TabFragment and pops back to the entry just
            // before it, with flag 0 keeping that entry. For example, with entries A, TabFragment,
            // ChooseLinkType and Instruction, the index is 1, so everything above A is popped
            // before TabFragment is shown again. If TabFragment is absent or at index 0, nothing
            // is popped.
            val count = fm.backStackEntryCount
            // first pass, find the last TabFragment
            var saved = 0
            for (i in 0 until count) {
                if ("TabFragment" == fm.getBackStackEntryAt(i).name) {
                    saved = i
                }
            }
            // second pass, pop back to 1 entry before it
            if (saved != 0) {
                entryName = fm.getBackStackEntryAt(saved - 1).name
            }
        }

        if (entryName != null && fm != null) {
            fm.popBackStack(entryName, 0)
        }
        mActivity.showFragment("TabFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentView.findViewById<Button>(R.id.button).setOnClickListener { onContinueClick(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setFragmentTitle(R.string.menu_drive_view_success)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Disable actionBar back arrow
        return true
    }

    companion object {
        const val TAG = "DriveViewLinkingSuccessFragment"

        fun newInstance(): DriveViewLinkingSuccessFragment {
            val fragment = DriveViewLinkingSuccessFragment()

            return fragment
        }
    }
}
