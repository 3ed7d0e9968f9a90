/*
 * Shows the under-construction layout with the panic button screen title, and newInstance just
 * calls the no-argument constructor that sets both ids.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.R;

public class PanicButtonTestFragment extends DwFragment {
    public static final String TAG = "PanicButtonTestFragment";

    public static PanicButtonTestFragment newInstance() {
        PanicButtonTestFragment f = new PanicButtonTestFragment();
        return f;
    }

    public PanicButtonTestFragment() {
        mLayoutResId = R.layout.fragment_under_construction;
        mTitleResId = R.string.panic_button_screen_title;
    }
}
