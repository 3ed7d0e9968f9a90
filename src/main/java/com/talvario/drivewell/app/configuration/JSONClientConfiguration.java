/*
 * Keeps a configuration as a JSON envelope holding the sync time, the config type name, a DATA
 * object with the values, and a KEY-TYPES object mapping each key to a Java class name. The data
 * and type map are nested objects inside the envelope, so each put method updates both.
 * toJSONString serializes the whole envelope, and the single-string constructor parses it back.
 * Raw value JSON can be wrapped with inferred types, and any ClientConfiguration can be copied
 * through fromConfig using each key's preferred type. JSON errors surface as RuntimeException.
 */
package com.talvario.drivewell.app.configuration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONClientConfiguration implements ClientConfiguration {


    /**
     * These are the top-level envelope keys; the single-string constructor reads the same names
     * back.
     */
    public static final String BASE_KEY_LAST_SYNCH = "LAST-SYNC";
    public static final String BASE_KEY_CONFIG_TYPE = "CONFIG-TYPE";
    public static final String BASE_KEY_KEY_TYPES = "KEY-TYPES";
    public static final String BASE_KEY_DATA = "DATA";

    JSONObject mBaseObject;
    /**
     * mConfigData and mKeyTypeMap are the same objects stored inside mBaseObject, so writing to
     * them changes what toJSONString emits.
     */
    JSONObject mConfigData;
    JSONObject mKeyTypeMap;
    /**
     * These copy the envelope's LAST-SYNC and CONFIG-TYPE for direct access; no put method changes
     * them.
     */
    long mLastSynch;
    ConfigType mType;

    /**
     * Stamps the configuration with the current time in milliseconds.
     */
    public JSONClientConfiguration(ConfigType configType) {

        this(configType, System.currentTimeMillis());
    }

    /**
     * Copies key by key, choosing the put method from each key's preferred type. A key typed as
     * anything other than String, Integer, Boolean or JSONObject aborts the copy with
     * IllegalArgumentException.
     */
    public static JSONClientConfiguration fromConfig(ClientConfiguration config) {
        JSONClientConfiguration jsonConfig = new JSONClientConfiguration(config.getConfigType(), config.getSynchTime());
        for (String key : config.getAllKeys()) {
            if (config.getKeyPreferredType(key) == String.class) {
                jsonConfig.putString(key, config.getString(key));
            } else if (config.getKeyPreferredType(key) == Integer.class) {
                jsonConfig.putInt(key, config.getInteger(key));
            } else if (config.getKeyPreferredType(key) == Boolean.class) {
                jsonConfig.putBoolean(key, config.getBoolean(key));
            } else if (config.getKeyPreferredType(key) == JSONObject.class) {
                jsonConfig.putJSON(key, config.getJSON(key));
            } else {
                throw new IllegalArgumentException("Unsupported JSONClientConfiguration key type: key = " + key +
                        " type = " + config.getKeyPreferredType(key).toString());
            }
        }

        return jsonConfig;
    }

    public JSONClientConfiguration(ConfigType type, long synchTime) {
        try {
            mBaseObject = new JSONObject();
            mConfigData = new JSONObject();
            mBaseObject.put(BASE_KEY_DATA, mConfigData);
            mBaseObject.put(BASE_KEY_LAST_SYNCH, synchTime);
            mBaseObject.put(BASE_KEY_CONFIG_TYPE, type.name());
            mKeyTypeMap = new JSONObject();
            mBaseObject.put(BASE_KEY_KEY_TYPES, mKeyTypeMap);
            mType = type;
            mLastSynch = synchTime;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps raw value JSON and infers a type for each key. A string that parses as an int is
     * recorded as Integer, "true" or "false" in any case as Boolean, and any other string as
     * String. Example: {"a":"42","b":"TRUE","c":"x"} types a as Integer, b as Boolean and c as
     * String, while the stored values remain strings.
     */
    public JSONClientConfiguration(String jsonConfig, ConfigType type, long synchTime) {
        try {
            mBaseObject = new JSONObject();
            mType = type;
            mLastSynch = synchTime;
            mConfigData = new JSONObject(jsonConfig);
            mKeyTypeMap = new JSONObject();
            mBaseObject.put(BASE_KEY_LAST_SYNCH, synchTime);
            mBaseObject.put(BASE_KEY_CONFIG_TYPE, type.name());
            mBaseObject.put(BASE_KEY_DATA, mConfigData);
            mBaseObject.put(BASE_KEY_KEY_TYPES, mKeyTypeMap);
            Iterator<String> it = mConfigData.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = mConfigData.get(key);
                if (value instanceof String) {
                    String sval = (String)value;
                    try {
                        //See if the value is an int
                        Integer.parseInt(sval);
                        mKeyTypeMap.put(key, Integer.class.getName());
                    } catch (NumberFormatException nfe) {
                        //check for a boolean
                        if (("true".equalsIgnoreCase(sval) || "false".equalsIgnoreCase(sval))) {
                            mKeyTypeMap.put(key, Boolean.class.getName());
                        } else {
                            mKeyTypeMap.put(key, String.class.getName());
                        }
                    }
                } else if (value instanceof JSONObject) {
                    mKeyTypeMap.put(key, JSONObject.class.getName());
                } else if (value instanceof Integer) {
                    mKeyTypeMap.put(key, Integer.class.getName());
                } else if (value instanceof Boolean) {
                    mKeyTypeMap.put(key, Boolean.class.getName());
                } else {
                    // Any other value kind, such as an array, a double, a long or JSON null, is
                    // rejected.
                    throw new RuntimeException("Unsupported config key: " + key + " type: " + value.getClass().getName());
                }

            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<String> getAllKeys() {
        LinkedList<String> result = new LinkedList<>();
        Iterator<String> it = mConfigData.keys();
        while (it.hasNext()) {
            result.add(it.next());
        }
        return result;
    }

    @Override
    public Boolean getBoolean(String key) {
        // Getters throw RuntimeException when the key is absent or cannot be converted, so callers
        // check hasKey first, as the manager's fallback chain does.
        try {
            return mConfigData.getBoolean(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ConfigType getConfigType() {
        return mType;
    }

    @Override
    public Integer getInteger(String key) {
        try {
            return mConfigData.getInt(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject getJSON(String key) {
        try {
            JSONObject result = mConfigData.getJSONObject(key);
            return result;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Class getKeyPreferredType(String key) {
        try {
            String typeName = mKeyTypeMap.getString(key);
            Class aClass = Class.forName(typeName);
            return aClass;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getString(String key) {
        try {
            return mConfigData.getString(key);
        } catch (JSONException e) {

            throw new RuntimeException(e);
        }
    }

    @Override
    public long getSynchTime() {
        return mLastSynch;
    }

    @Override
    public boolean hasKey(String key) {
        return mConfigData.has(key);
    }

    /**
     * Records the type and then the value; both writes land inside the envelope.
     */
    public JSONClientConfiguration putBoolean(String key, boolean b) {
        try {
            mKeyTypeMap.put(key, Boolean.class.getName());
            mConfigData.put(key, b);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONClientConfiguration putInt(String key, int i) {
        try {
            mKeyTypeMap.put(key, Integer.class.getName());
            mConfigData.put(key, i);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONClientConfiguration putJSON(String key, JSONObject json) {
        try {
            mKeyTypeMap.put(key, JSONObject.class.getName());
            mConfigData.put(key, json);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The string is parsed first, so malformed JSON throws before anything is stored.
     */
    public JSONClientConfiguration putJSON(String key, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            return putJSON(key, json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONClientConfiguration putString(String key, String s) {
        try {
            mKeyTypeMap.put(key, String.class.getName());
            mConfigData.put(key, s);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String toJSONString() {
        return mBaseObject.toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    /**
     * Restores from toJSONString output. All four envelope keys are required, or a
     * RuntimeException is thrown; a CONFIG-TYPE that names no ConfigType constant throws
     * IllegalArgumentException from valueOf.
     */
    public JSONClientConfiguration(String jsonFormattedConfig) {
        try {

            mBaseObject = new JSONObject(jsonFormattedConfig);
            mLastSynch = mBaseObject.getLong(BASE_KEY_LAST_SYNCH);
            mType = ConfigType.valueOf(mBaseObject.getString(BASE_KEY_CONFIG_TYPE));
            mConfigData = mBaseObject.getJSONObject(BASE_KEY_DATA);
            mKeyTypeMap = mBaseObject.getJSONObject(BASE_KEY_KEY_TYPES);


        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
