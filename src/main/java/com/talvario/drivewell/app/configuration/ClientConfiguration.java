package com.talvario.drivewell.app.configuration;

import java.util.List;

import org.json.JSONObject;

/**
 * A set of client configuration values of one ConfigType, each key kept with its preferred type
 * (String, Integer, Boolean or JSONObject), and the time it was synched.
 */
public interface ClientConfiguration {

    List<String> getAllKeys();

    Boolean getBoolean(String key);

    ConfigType getConfigType();

    Integer getInteger(String key);

    JSONObject getJSON(String key);

    Class getKeyPreferredType(String key);

    String getString(String key);

    long getSynchTime();

    boolean hasKey(String key);
}
