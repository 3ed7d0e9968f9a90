package com.talvario.drivewell.app;

import java.util.HashMap;

/**
 * Query parameters of the user configuration request (get_mobile_ui_config); the request
 * names none beyond the session's own headers.
 */
class DwApplication$4$1 extends HashMap<String, String> {
    final DwApplication$4 configProvider;

    public DwApplication$4$1(DwApplication$4 configProvider) {
        this.configProvider = configProvider;
    }
}
