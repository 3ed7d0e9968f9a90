/*
 * Supplies the More tab's entries by replacing items with a new list of five MoreItem values in a
 * fixed order. Each entry holds a fragment tag, a title string, a second string resource or 0, and
 * a drawable. Calling addItems again rebuilds the list instead of appending to it.
 */
package app.screens;

import com.talvario.drivewell.app.MoreFragment;

import java.util.ArrayList;

import za.co.vitalitydrive.avis.R;

public class MoreMenuFragment extends MoreFragment {
    @Override
    public final void addItems() {
        this.items = new ArrayList<>();
        this.items.add(new MoreItem("PartnerFragment", R.string.more_tab_partner_tab, R.string.menu_drive, com.talvario.drivewell.R.drawable.more_menu_partner));
        this.items.add(new MoreItem("AdditionalDriverFragment", R.string.more_tab_additional_driver, 0, com.talvario.drivewell.R.drawable.additional_drivers));
        this.items.add(new MoreItem("PanicButtonTestFragment", R.string.more_tab_emergency_services, 0, com.talvario.drivewell.R.drawable.emergency_services));
        this.items.add(new MoreItem("SettingsFragment", R.string.menu_settings, R.string.menu_support, com.talvario.drivewell.R.drawable.settings));
        this.items.add(new MoreItem("HelpFragment", R.string.menu_help, 0, com.talvario.drivewell.R.drawable.help));
    }
}
