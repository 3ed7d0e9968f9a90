/*
 * Extends the shared settings screen. After the base setup it reveals an extra settings section,
 * labels the sensor button by whether a rental sensor is linked, and wires the diagnostic and
 * sensor buttons to listeners that receive this fragment.
 */
package app.screens;

import android.view.View;
import android.widget.Button;

import com.talvario.drivewell.adapters.AlertProfileClickListener;
import com.talvario.drivewell.app.LinkSensorFragment;
import com.talvario.drivewell.app.SettingsFragment;
import com.talvario.drivewell.app.ProfileClickDispatcher;

import za.co.vitalitydrive.avis.R;


public class DiagnosticsFragment extends SettingsFragment {

    @Override
    public final void configureUI() {
        super.configureUI();
        mFragmentView.findViewById(R.id.avis_settings_layout).setVisibility(View.VISIBLE);
        Button btnReplaceSensor = (Button) mFragmentView.findViewById(R.id.replace_avis_sensor);
        // A true rental-sensor status offers to replace the sensor; otherwise the button invites
        // the user to link one.
        if (spService.getRentalSensorStatus()) {
            btnReplaceSensor.setText(R.string.replace_your_safedrive_sensor);
        } else {
            btnReplaceSensor.setText(R.string.link_safe_drive_sensor_title);
        }
        mFragmentView.findViewById(R.id.sensor_diagnostic).setOnClickListener(new AlertProfileClickListener(8, this));
        btnReplaceSensor.setOnClickListener(new ProfileClickDispatcher(7, this));
    }

    // Lets click handlers outside this class open the link sensor screen
    public static void openLinkSensor(DiagnosticsFragment fragment) {
        fragment.showLinkSensor();
    }

    /**
     * Always passes false to the scan screen's factory, while the end-of-program flow passes true.
     */
    private void showLinkSensor() {
        mActivity.showFragment(LinkSensorFragment.TAG, LinkSensorScanFragment.newInstance(false));
    }
}
