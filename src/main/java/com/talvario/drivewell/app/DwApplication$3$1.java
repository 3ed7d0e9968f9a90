package com.talvario.drivewell.app;

import java.util.HashMap;

/**
 * Query parameters of the remote company configuration request (get_mobile_ui_config); the request
 * names none beyond the session's own headers.
 */
class DwApplication$3$1 extends HashMap<String, String> {
    final DwApplication$3 configProvider;

    public DwApplication$3$1(DwApplication$3 configProvider) {
        this.configProvider = configProvider;
    }
}
