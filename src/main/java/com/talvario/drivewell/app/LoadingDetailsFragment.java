/*
 * Reads the BARCODE argument in onCreate and strips every space, so "12 34 5" becomes "12345"; a
 * missing key gives "", and arguments must exist.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;

import com.talvario.drivewell.R;

public class LoadingDetailsFragment extends DwFragment {

    protected static final String BARCODE = "BARCODE";

    protected String barcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_loading_details;
        barcode = getArguments().getString(BARCODE, "").replace(" ", "");
    }
}
