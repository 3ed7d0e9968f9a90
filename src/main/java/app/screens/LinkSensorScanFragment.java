/*
 * Runs the first step of linking a sensor as a chain of checks that ends in either a manual
 * code-entry screen or a barcode scan. checkLocationPermission asks for fine location under
 * request code 105, ensureBluetoothEnabled then requires an enabled adapter, and startCodeCapture
 * opens EnterCodeFragment while preferManualEntry is true, or otherwise starts
 * CustomScannerActivity under request code 123. onActivityResult checks the scanned text, formats
 * it into colon-separated pairs and hands it to VehicleTagLinkFragment. The loggedIn flag, read in
 * onCreate, is forwarded to both next screens and decides the back behaviour, the up icon and
 * whether the skip link shows.
 */
package app.screens;

import androidx.core.content.ContextCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TripCardClickListener;
import com.talvario.drivewell.app.DialogClickRouter;
import com.talvario.drivewell.app.LinkSensorFragment;
import com.talvario.drivewell.app.TabActivity;
import com.talvario.drivewell.cards.ActionClickListener;
import com.talvario.drivewell.dialog.ScannerClickListener;
import com.talvario.drivewell.ui.DialogCancelListener;
import com.talvario.drivewell.ui.CustomScannerActivity;
import com.talvario.drivewell.ui.ClickDispatcher;
import com.talvario.drivewell.ui.DialogClickListener;

import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkSensorScanFragment extends LinkSensorFragment {
    public static final int NO_FLAG = 0;
    /**
     * Defaults to true, so startCodeCapture goes to manual entry unless something sets this to
     * false before it runs.
     */
    public boolean preferManualEntry = true;

    /**
     * Copy of the IS_LOGGED_IN_PROCESS argument made in onCreate; it is true when the key is
     * absent.
     */
    public boolean loggedIn;
    /**
     * Refilled by ensureBluetoothEnabled on each call; getDefaultAdapter returns null on devices
     * without Bluetooth.
     */
    public BluetoothAdapter bluetoothAdapter;

    public LinkSensorScanFragment() {

    }

    @Override
    public final boolean onBackPressed() {
        // The up indicator set in onActivityCreated is cleared before either exit path.
        mActivity.getSupportActionBar().setHomeAsUpIndicator((android.graphics.drawable.Drawable) null);
        // In the logged-in flow back shows TabFragment and returns true; otherwise the base class
        // decides.
        if (loggedIn) {
            mActivity.showFragment("TabFragment");
            return true;
        }
        return super.onBackPressed();
    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(za.co.vitalitydrive.avis.R.id.scanSensorTextView).setOnClickListener(new TripCardClickListener(8, this));
        view.findViewById(za.co.vitalitydrive.avis.R.id.enterManuallyButton).setOnClickListener(new ActionClickListener(5, this));

        TextView skipLinkSensor = view.findViewById(za.co.vitalitydrive.avis.R.id.skipLinkSensor);
        // An UnderlineSpan over the whole text, 0 to 12 for "Skip for now", draws the underline; 0
        // is passed as the span flags.
        SpannableString spanString = new SpannableString("Skip for now");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        skipLinkSensor.setText(spanString);
        skipLinkSensor.setVisibility(View.VISIBLE);
        skipLinkSensor.setOnClickListener(new ClickDispatcher(4, this));
        // The link is made visible first and then hidden outside the logged-in flow, so it ends up
        // visible only when loggedIn is true.
        if (!loggedIn) {
            skipLinkSensor.setVisibility(View.GONE);
        }

    }

    /**
     * With fine location already granted this goes straight to the Bluetooth check; otherwise the
     * answer arrives in onRequestPermissionsResult under request code 105.
     */
    public final void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            ensureBluetoothEnabled();
            return;
        }
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 105);
    }
    public final void ensureBluetoothEnabled() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter and a switched-off adapter get the same dialog, and this call then
        // returns without reaching startCodeCapture.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(za.co.vitalitydrive.avis.R.string.need_bluetooth_title)
                    .setMessage(za.co.vitalitydrive.avis.R.string.need_bluetooth_message)
                    .setPositiveButton(za.co.vitalitydrive.avis.R.string.switch_on, new DialogClickRouter(6, this))
                    .setNegativeButton(za.co.vitalitydrive.avis.R.string.dismiss, new DialogClickListener(2));
            // Not cancellable, so back or an outside tap cannot dismiss it; one of the two buttons
            // must be picked.
            builder.setCancelable(false);
            builder.show();
            return;
        }
        startCodeCapture();
    }

    public final void startCodeCapture() {
        // The manual branch opens EnterCodeFragment with the loggedIn flag in its arguments. The
        // scanner branch is started from the host activity with code 123, so its result goes to
        // the activity's onActivityResult first.
        if (preferManualEntry) {
            TabActivity activity = this.mActivity;
            boolean isLoggedIn = this.loggedIn;
            Fragment fragment = new EnterCodeFragment();
            Bundle args = new Bundle();
            args.putBoolean("IS_LOGGED_IN_PROCESS", isLoggedIn);
            fragment.setArguments(args);
            activity.showFragment("EnterCodeFragment", fragment);
            return;
        }
        this.mActivity.startActivityForResult(new Intent(this.mActivity, CustomScannerActivity.class), 123);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Collection barcodeFormats = IntentIntegrator.PRODUCT_CODE_TYPES;
        IntentResult result;
        // -1 is Activity.RESULT_OK. Any other result code builds an empty result, so its contents
        // are null and nothing happens.
        if (resultCode == -1) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
            byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
            int orientationExtra = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
            Integer orientation = orientationExtra == Integer.MIN_VALUE ? null : Integer.valueOf(orientationExtra);
            String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
            String imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
            result = IntentIntegrator.parseActivityResult(resultCode, intent);
        } else {
            result = IntentIntegrator.parseActivityResult(resultCode, intent);
        }
        // Null contents, as from any non-OK result, end the method without a dialog.
        if (result.getContents() != null) {
            String barcode = result.getContents();
            // Both checks use matches(), so the whole string must fit: six colon-separated pairs
            // of letters or digits, as in ab:12:cd:34:ef:56, or twelve letters or digits in a row,
            // as in ab12cd34ef56.
            Pattern pattern = Pattern.compile("[a-zA-Z0-9]{2}:[a-zA-Z0-9]{2}:[a-zA-Z0-9]{2}:[a-zA-Z0-9]{2}:[a-zA-Z0-9]{2}:[a-zA-Z0-9]{2}$");
            Matcher matcher = pattern.matcher(barcode);
            boolean matchFound = matcher.matches();
            Pattern pattern2 = Pattern.compile("[a-zA-Z0-9]{12}$");
            Matcher matcher2 = pattern2.matcher(barcode);
            boolean matchFound2 = matcher2.matches();
            if (matchFound || matchFound2) {
                TabActivity activity = this.mActivity;
                // Upper-casing and stripping every non-alphanumeric run brings both accepted forms
                // to the same twelve characters: ab:12:cd:34:ef:56 and ab12cd34ef56 both become
                // AB12CD34EF56.
                String code = barcode.toUpperCase().replaceAll("[^A-Za-z0-9]+", "");
                if (code.length() >= 2) {
                    // Put a colon between each pair of characters
                    StringBuilder formatted = new StringBuilder();
                    int next;
                    // Steps two characters at a time and adds a colon only while more characters
                    // follow, so AB12CD34EF56 becomes AB:12:CD:34:EF:56 with no trailing colon.
                    // Math.min stops an odd final character from running past the end.
                    for (int start = 0; start < code.length(); start = next) {
                        next = start + 2;
                        formatted.append(code.substring(start, Math.min(next, code.length())));
                        if (next < code.length()) {
                            formatted.append(":");
                        }
                    }
                    code = formatted.toString();
                }
                boolean isLoggedIn = this.loggedIn;
                Fragment fragment = new VehicleTagLinkFragment();
                Bundle args = new Bundle();
                args.putString("BARCODE", code);
                args.putBoolean("IS_LOGGED_IN_PROCESS", isLoggedIn);
                fragment.setArguments(args);
                // VehicleTagLinkFragment, a LoadingDetailsFragment, is shown under that tag and
                // receives the formatted code as BARCODE together with the loggedIn flag.
                activity.showFragment("LoadingDetailsFragment", fragment);
                return;
            }
            // Text that matches neither pattern gets a dialog with a retry button and a cancel
            // button instead of navigating.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage("Unable to scan, please try again.").setPositiveButton("Try again", new ScannerClickListener(this, 2)).setNegativeButton(za.co.vitalitydrive.avis.R.string.Cancel, new DialogCancelListener(4));
            builder.show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both requestCode 123 and the camera permission must match. An empty result is ignored
        // before permissions[0] and grantResults[0] are read.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        // A camera grant under code 123 restarts the chain at the location check.
        if (requestCode == 123 && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               checkLocationPermission();
            }
        }
        // A location grant goes on to the Bluetooth check. A refusal calls onBackPressed, which in
        // the logged-in flow shows TabFragment.
        if (requestCode == 105 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ensureBluetoothEnabled();
            }
            else
            {
                onBackPressed();
            }
        }
    }

    /**
     * Sets the arguments that onCreate reads through getArguments() without a null check; an
     * instance from the bare constructor has no arguments and would fail there.
     */
    public static LinkSensorScanFragment newInstance(boolean loggedIn) {
        LinkSensorScanFragment fragment = new LinkSensorScanFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_LOGGED_IN_PROCESS", loggedIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleResId = za.co.vitalitydrive.avis.R.string.link_safe_drive_sensor_title;

        loggedIn = getArguments().getBoolean("IS_LOGGED_IN_PROCESS", true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Outside the logged-in flow the toolbar shows the back arrow drawable; inside it the
        // indicator is reset, as onBackPressed also does.
        if (!loggedIn) {
            mActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.icn_navbar_back_android);
        }
        else {
            mActivity.getSupportActionBar().setHomeAsUpIndicator((android.graphics.drawable.Drawable) null);
        }
    }
}
