/*
 * Stand-in for the bug-report library's feature-request screen (not served): hosts the list.
 */
package com.instabug.featuresrequest.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.instabug.featuresrequest.R;

import featurerequest.ui.FeatureRequestsFragment;

public class FeaturesRequestActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_dialog_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, new FeatureRequestsFragment()).commitNow();
        }
    }
}
