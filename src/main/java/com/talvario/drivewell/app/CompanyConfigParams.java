package com.talvario.drivewell.app;

import java.util.HashMap;

/**
 * Query parameters of the remote company configuration request (get_mobile_ui_config); the request
 * names none beyond the session's own headers.
 */
class CompanyConfigParams extends HashMap<String, String> {
    final CompanyConfigProvider configProvider;

    public CompanyConfigParams(CompanyConfigProvider configProvider) {
        this.configProvider = configProvider;
    }
}
