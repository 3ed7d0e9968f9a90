/*
 * Shows the outcome of linking a sensor. onCreate reads the SUCCESS argument, and onViewCreated
 * uses it to pick the title, button label and icon. resultButton is kept in a protected field with
 * no click listener set here, so any action on it comes from a subclass.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;

public class ResultFragment extends DwFragment {
    protected boolean isSuccess;
    protected Button resultButton;

    protected static final String SUCCESS = "SUCCESS";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Clearing the navigation icon removes the toolbar's back arrow on this screen.
        super.onActivityCreated(savedInstanceState);
        //We don't need go back anywhere
        mActivity.getToolbar().setNavigationIcon(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_result;
        mTitleResId = R.string.menu_link_sensor;
        Bundle args = getArguments();
        // getArguments must return a bundle. A missing SUCCESS key falls back to false and shows
        // the failure layout.
        isSuccess = args.getBoolean(SUCCESS, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView resultTitle = view.findViewById(R.id.resultTitle);
        ImageView resultImage = view.findViewById(R.id.resultImage);
        resultButton = view.findViewById(R.id.resultButton);
        if (isSuccess) {
            resultTitle.setText(R.string.successfully_linked);
            resultButton.setText(R.string.ok);
            resultImage.setImageResource(R.drawable.icn_notif_successfull);
        } else {
            resultTitle.setText(R.string.link_failed);
            resultButton.setText(R.string.return_to_link_page);
            resultImage.setImageResource(R.drawable.icn_notif_error);
        }
    }
}
