/*
 * Result screen shown after an attempt to link a sensor. The factory packs the outcome, the error
 * text and whether this is the logged-in flow into arguments, and onCreate reads them back with
 * defaults. onViewCreated fills the title, body, image and button for success or failure.
 * onActivityCreated then sets the toolbar icon and the button's listener. Back goes to the
 * link-sensor screen in the logged-in flow and to settings otherwise.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.FragmentNavigationClickListener;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.LinkSensorFragment;
import com.talvario.drivewell.app.ViewClickRouter;


public class LinkSensorHost extends DwFragment {

    public boolean isSuccess;
    public boolean isLoggedInProcess;
    public String errorMessage;
    public Button actionButton;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a key is absent the defaults apply: logged-in flow true, empty error text and,
        // below, failure.
        isLoggedInProcess = getArguments().getBoolean("IS_LOGGED_IN_PROCESS", true);
        errorMessage = getArguments().getString("ERROR_MESSAGE", "");
        // Layout, title and strings come from the app-specific R, while the drawables come from
        // the shared R.
        mLayoutResId = za.co.vitalitydrive.avis.R.layout.fragment_result;
        mTitleResId = za.co.vitalitydrive.avis.R.string.menu_link_sensor;

        isSuccess = getArguments().getBoolean("RESULT", false);
    }

    public static LinkSensorHost newInstance(String errorMessage, boolean isSuccess, boolean isLoggedInProcess) {
        LinkSensorHost fragment = new LinkSensorHost();
        Bundle args = new Bundle();
        args.putBoolean("RESULT", isSuccess);
        args.putBoolean("IS_LOGGED_IN_PROCESS", isLoggedInProcess);
        args.putString("ERROR_MESSAGE", errorMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isLoggedInProcess) {
            // Setting the icon to null removes the navigation icon, so the logged-in flow has no
            // toolbar close button.
            mActivity.getToolbar().setNavigationIcon(null);
        } else {
            mActivity.getToolbar().setNavigationIcon(R.drawable.icn_navbar_close);
        }

        // actionButton is assigned in onViewCreated, which the fragment lifecycle runs before
        // onActivityCreated, so it is already set here.
        if (isSuccess) {
            actionButton.setOnClickListener(new ViewClickRouter(10, this));
        } else {
            actionButton.setOnClickListener(new FragmentNavigationClickListener(10, this));
        }
    }

    @Override public final boolean onBackPressed() {
        if (isLoggedInProcess) {
            mActivity.showFragment(LinkSensorFragment.TAG);
        } else {
            mActivity.showFragment("SettingsFragment");
        }
        return true;
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = (TextView) view.findViewById(za.co.vitalitydrive.avis.R.id.resultTitle);
        TextView body = (TextView) view.findViewById(za.co.vitalitydrive.avis.R.id.resultBody);
        ImageView image = (ImageView) view.findViewById(za.co.vitalitydrive.avis.R.id.resultImage);
        actionButton = (Button) view.findViewById(za.co.vitalitydrive.avis.R.id.resultButton);

        if (isSuccess) {
            title.setText(za.co.vitalitydrive.avis.R.string.successfully_linked);
            actionButton.setText(za.co.vitalitydrive.avis.R.string.ok);
            image.setImageResource(R.drawable.icn_notif_successfull);
            body.setText(za.co.vitalitydrive.avis.R.string.result_success_body);
        } else {
            title.setText(za.co.vitalitydrive.avis.R.string.link_failed);
            actionButton.setText(za.co.vitalitydrive.avis.R.string.return_to_link_page);
            image.setImageResource(R.drawable.icn_notif_error);
            // The stored error message fills the format argument of the timeout string.
            body.setText(getString(za.co.vitalitydrive.avis.R.string.timeout_error, errorMessage));
        }
    }
}
