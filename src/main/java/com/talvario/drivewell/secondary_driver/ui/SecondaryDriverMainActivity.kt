package com.talvario.drivewell.secondary_driver.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.ActivityMainSecondaryDriverBinding

/**
 * Hosts the additional-driver screens (onboarding, add, vehicles, view, edit, success) in the
 * navigation graph of its layout; the screens set the title on this activity's action bar. DwApp
 * opens it for the tag TAG.
 */
class SecondaryDriverMainActivity : Hilt_SecondaryDriverMainActivity() {

    companion object {
        const val TAG = "SecondaryDriverMainActivity"
    }

    private lateinit var binding: ActivityMainSecondaryDriverBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainSecondaryDriverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }

    /** Up goes back through the graph; from its first screen it closes the activity. */
    override fun onSupportNavigateUp(): Boolean {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        if (!navHost.navController.navigateUp()) {
            finish()
        }
        return true
    }
}
