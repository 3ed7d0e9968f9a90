package app.screens;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.LinkSensorFragment;
import com.talvario.drivewell.databinding.FragmentEnterCodeBinding;

/**
 * Manual entry of the sensor's code, in place of scanning it: the code goes to the same linking
 * screen as a scanned one, in the colon form ("AB:12:CD:34:EF:56").
 */
public class EnterCodeFragment extends LinkSensorFragment {
    private boolean loggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_enter_code;
        mTitleResId = R.string.menu_scan_qr_code;
        loggedIn = getArguments() == null || getArguments().getBoolean(IS_LOGGED_IN_PROCESS, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentEnterCodeBinding binding = FragmentEnterCodeBinding.bind(view);
        binding.submitButton.setOnClickListener(v -> {
            String code = binding.codeEditText.getText().toString().toUpperCase().replaceAll("[^A-Z0-9]+", "");
            if (code.length() != 12) {
                binding.codeEditText.setError(getString(R.string.drive_view_invalid_code_dialog_message));
                return;
            }
            StringBuilder formatted = new StringBuilder();
            for (int start = 0; start < code.length(); start += 2) {
                if (start > 0) {
                    formatted.append(':');
                }
                formatted.append(code, start, start + 2);
            }
            Fragment fragment = new VehicleTagLinkFragment();
            Bundle args = new Bundle();
            args.putString("BARCODE", formatted.toString());
            args.putBoolean(IS_LOGGED_IN_PROCESS, loggedIn);
            fragment.setArguments(args);
            mActivity.showFragment("LoadingDetailsFragment", fragment);
        });
    }
}
