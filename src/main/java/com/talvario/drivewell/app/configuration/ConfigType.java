package com.talvario.drivewell.app.configuration;

/**
 * Where a client configuration comes from: the app's resources, the company's configuration on the
 * server, or the signed-in user's configuration on the server.
 */
public enum ConfigType {
    EMBEDDED_COMPANY_CONFIG,
    REMOTE_COMPANY_CONFIG,
    USER_CONFIG
}
