package za.co.vitalitydrive.avis

import android.content.Intent
import app.screens.AdditionalDriverFragment
import app.screens.DashboardTabFragment
import app.screens.DiagnosticsFragment
import app.screens.MobileNumberFragment
import app.screens.MoreMenuFragment
import app.screens.PanicButtonFragment
import app.screens.PartnerNameReceiver
import app.screens.WelcomeFragment
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.ui.AvisTripDetailActivity
import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.ui.ActiveRewardsFragment
import com.talvario.drivewell.ui.AvisProfileFragment

/**
 * The partner variant's main activity: SplashActivity opens `<package>.DwApp` when the package is
 * this one. It puts the variant's screens in place of the default ones of the same tag; every other
 * tag falls through to the default table.
 */
class DwApp : com.talvario.drivewell.app.DwApp() {

    override fun getNewOverrideFragment(tag: String?): DwFragment? {
        return when (tag) {
            "TabFragment" -> DashboardTabFragment()
            "WelcomeFragment" -> WelcomeFragment()
            "LoginFragment" -> MobileNumberFragment()
            "MoreFragment" -> MoreMenuFragment()
            "ActiveRewardsFragment" -> ActiveRewardsFragment.newInstance()
            "AvisProfileFragment" -> AvisProfileFragment.newInstance()
            "AdditionalDriverFragment" -> AdditionalDriverFragment()
            "PartnerFragment" -> PartnerNameReceiver()
            "PanicButtonTestFragment" -> PanicButtonFragment()
            "SettingsFragment" -> DiagnosticsFragment()
            else -> null
        }
    }

    override fun openTripActivity(drive: Drive?) {
        startActivity(Intent(this, AvisTripDetailActivity::class.java).putExtra("processedTripSummary", drive))
    }
}
