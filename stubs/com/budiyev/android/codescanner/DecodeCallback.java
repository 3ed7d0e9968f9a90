package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/**
 * Stand-in for the budiyev code-scanner library's decode callback (library not served).
 */
public interface DecodeCallback {
    void onDecoded(Result result);
}
