package com.talvario.drivewell.app;

import android.webkit.JavascriptInterface;

/**
 * Bridge object that a WebView can call from JavaScript.
 */
public class PersonalInsightsJSInterface {

    // Exposed to JavaScript; intentionally does nothing.
    @JavascriptInterface
    public void doAnalyticsOnSelect(String metric){
    }

}
