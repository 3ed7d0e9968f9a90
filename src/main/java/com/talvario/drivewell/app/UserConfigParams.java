package com.talvario.drivewell.app;

import java.util.HashMap;

/**
 * Query parameters of the user configuration request (get_mobile_ui_config); the request
 * names none beyond the session's own headers.
 */
class UserConfigParams extends HashMap<String, String> {
    final UserConfigProvider configProvider;

    public UserConfigParams(UserConfigProvider configProvider) {
        this.configProvider = configProvider;
    }
}
