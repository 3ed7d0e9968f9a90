package app.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.LinkSensorFragment;
import com.talvario.drivewell.cards.NavigationClickListener;
import com.talvario.drivewell.databinding.FragmentEnterCodeBinding;

/**
 * Manual entry of the sensor's code, in place of scanning it: a code that is not blank goes, as
 * typed, to the same linking screen as a scanned one (NavigationClickListener's default kind).
 */
public class EnterCodeFragment extends LinkSensorFragment {
    public EditText codeInput;
    public boolean isLoggedInProcess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_enter_code;
        mTitleResId = R.string.menu_scan_qr_code;
        isLoggedInProcess = getArguments() == null || getArguments().getBoolean(IS_LOGGED_IN_PROCESS, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentEnterCodeBinding binding = FragmentEnterCodeBinding.bind(view);
        codeInput = binding.codeEditText;
        binding.submitButton.setOnClickListener(new NavigationClickListener(7, this));
    }
}
