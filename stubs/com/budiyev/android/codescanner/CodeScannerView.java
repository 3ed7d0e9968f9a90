package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the camera preview view of the budiyev code-scanner library (not served): a plain view so that layouts naming it inflate.
 */
public class CodeScannerView extends android.widget.FrameLayout {

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
