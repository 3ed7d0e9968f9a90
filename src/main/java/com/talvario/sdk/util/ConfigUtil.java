package com.talvario.sdk.util;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.talvario.sdk.CLog;

/**
 * Checks of configuration values the server sends.
 */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * Logs an error when the filter-engine configuration is not a JSON object; an empty value
     * means none and passes.
     */
    public static boolean validateFeJsonConfigString(String json) {
        if (json == null || json.isEmpty()) {
            return true;
        }
        try {
            if (JsonParser.parseString(json).isJsonObject()) {
                return true;
            }
            CLog.e("ConfigUtil", "filterengine_config_json is not a JSON object");
        } catch (JsonSyntaxException e) {
            CLog.e("ConfigUtil", "filterengine_config_json is not valid JSON", e);
        }
        return false;
    }
}
