package com.talvario.drivewell.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.screens.LinkSensorScanFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.PermissionsAdapter
import com.talvario.drivewell.databinding.FragmentPermissionBinding
import com.talvario.drivewell.model.Permission
import com.talvario.drivewell.util.PermissionsListener

/**
 * The onboarding permissions list: each permission the app records trips with, checked once
 * granted; a tap asks for it. Continue is enabled once every required one is granted (the battery
 * exemption is optional) and goes on to data privacy or the tabs, or, in the partner variant's
 * flow, to linking the sensor.
 */
class PermissionFragment : DwFragment(), PermissionsListener {

    private var binding: FragmentPermissionBinding? = null
    private var adapter: PermissionsAdapter? = null
    private var linkSensorNext = false

    private val requestPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        refreshPermissions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_permission
        mTitleResId = R.string.permission_title
        mShowMenuManualRecord = false
        linkSensorNext = arguments?.getBoolean(LINK_SENSOR_NEXT) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = FragmentPermissionBinding.bind(view)
        binding = b
        b.permissionRV.layoutManager = LinearLayoutManager(requireContext())
        b.continuePermission.setOnClickListener { onContinue() }
    }

    override fun onResume() {
        super.onResume()
        refreshPermissions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Rebuilds the list from what is granted now (after a request, or back from settings). */
    private fun refreshPermissions() {
        val b = binding ?: return
        val list = ArrayList<Permission>()
        val context = requireContext()
        list.add(permission(TYPE_LOCATION, R.string.permission_location, R.string.permission_location_description,
            granted(Manifest.permission.ACCESS_FINE_LOCATION)))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            list.add(permission(TYPE_BACKGROUND_LOCATION, R.string.permission_background_location, R.string.permission_background_location_description,
                granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)))
            list.add(permission(TYPE_ACTIVITY, R.string.permission_activity, R.string.permission_activity_description,
                granted(Manifest.permission.ACTIVITY_RECOGNITION)))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(permission(TYPE_BLUETOOTH, R.string.permission_bluetooth, R.string.permission_bluetooth_description,
                granted(Manifest.permission.BLUETOOTH_SCAN) && granted(Manifest.permission.BLUETOOTH_CONNECT)))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(permission(TYPE_NOTIFICATIONS, R.string.permission_notifications, R.string.permission_notifications_description,
                granted(Manifest.permission.POST_NOTIFICATIONS)))
        }
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        list.add(permission(TYPE_BATTERY, R.string.permission_battery, R.string.permission_battery_description,
            pm != null && pm.isIgnoringBatteryOptimizations(context.packageName)))
        val a = PermissionsAdapter(list)
        a.permissionsListener = this
        adapter = a
        b.permissionRV.adapter = a
        a.checkAllPermissions()
    }

    private fun permission(type: Int, name: Int, description: Int, granted: Boolean) =
        Permission(type, getString(name), getString(description), "", granted)

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    override fun setAllPermissionsFilled(isFilled: Boolean) {
        binding?.continuePermission?.isEnabled = isFilled
    }

    override fun permissionClicked(permission: Permission) {
        when (permission.type) {
            TYPE_LOCATION -> requestPermissions.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            TYPE_BACKGROUND_LOCATION -> requestPermissions.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            TYPE_ACTIVITY -> requestPermissions.launch(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION))
            TYPE_BLUETOOTH -> requestPermissions.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
            TYPE_NOTIFICATIONS -> requestPermissions.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            TYPE_BATTERY -> startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .setData(Uri.parse("package:" + requireContext().packageName)))
        }
    }

    fun onContinue() {
        if (linkSensorNext) {
            mActivity.showFragment(LinkSensorFragment.TAG, LinkSensorScanFragment.newInstance(true))
        } else if (resources.getBoolean(R.bool.enableDataPrivacy) && !mModel.configuration.isFleetUser) {
            // Fleet users never see the data privacy screen.
            mActivity.showFragment("DataPrivacyFragment")
        } else {
            mActivity.showFragment("TabFragment")
        }
    }

    companion object {
        const val TAG = "PermissionFragment"
        private const val LINK_SENSOR_NEXT = "LINK_SENSOR_NEXT"
        private const val TYPE_LOCATION = 1
        private const val TYPE_BACKGROUND_LOCATION = 2
        private const val TYPE_ACTIVITY = 3
        private const val TYPE_BLUETOOTH = 4
        private const val TYPE_NOTIFICATIONS = 5
        /** Optional: PermissionsAdapter does not wait for it. */
        private const val TYPE_BATTERY = 8

        @JvmStatic
        fun newInstance(): PermissionFragment = newInstance(false)

        /** linkSensorNext: continue goes to the sensor scan (the partner variant's first run). */
        @JvmStatic
        fun newInstance(linkSensorNext: Boolean): PermissionFragment {
            val fragment = PermissionFragment()
            fragment.arguments = Bundle().apply { putBoolean(LINK_SENSOR_NEXT, linkSensorNext) }
            return fragment
        }
    }
}
