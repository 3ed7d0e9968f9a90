/*
 * Holds two lazily created SharedPreferences files in static fields shared across the process: one
 * from get(Context) and one from getPersisted(Context). set and setPersisted can replace either
 * file. The put methods that take no SharedPreferences argument write to the first file through
 * get(), so get(Context) or set must run before them. Readers parse typed values such as
 * comma-separated lists and numbers out of stored strings and fall back to defaults on missing or
 * bad data, while load and save round-trip objects as JSON through GsonHelper.
 */
package com.talvario.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.CLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Sp {

    private static final String TAG = "Sp";
    private static final String SDK_PREF_FILE = "CMT_prefs";
    private static final String PERSISTED_PREFS_FILE = "cmt_sdk_persisted";
    private static SharedPreferences sdkPrefs;
    private static SharedPreferences sdkPrefsPersisted;

    /**
     * Does nothing if the key is absent; the removal is applied asynchronously.
     */
    public static void deleteSharedPreference(SharedPreferences sdkPrefs, String k, String tag) {
        if (sdkPrefs.contains(k)) {
            SharedPreferences.Editor editor = sdkPrefs.edit();
            editor.remove(k);
            editor.apply();
            CLog.v(tag, "removed k=" + k);
        }
    }

    /**
     * Synchronized so that concurrent first calls create the instance only once. The application
     * context is used so the cached object does not hold on to the caller's context.
     */
    public static synchronized SharedPreferences get(Context context) {
        if (sdkPrefs == null) {
            sdkPrefs = context.getApplicationContext().getSharedPreferences(SDK_PREF_FILE, Context.MODE_PRIVATE);
        }
        return sdkPrefs;
    }

    /**
     * Returns defValue when prefs is null or the read throws, for example when the key holds a
     * value of another type.
     */
    public static boolean getBooleanPreference(SharedPreferences sdkPrefs, String preference, boolean defValue) {
        if (sdkPrefs != null) {
            try {
                return sdkPrefs.getBoolean(preference, defValue);
            } catch (Exception e) {
                CLog.e(TAG, "getBooleanPreference", e);
            }
        }
        return defValue;
    }

    /**
     * prefs must be non-null. Entries are not trimmed, so "1, 2,3" yields [1, 3]: " 2" fails to
     * parse, is logged and is skipped. A missing key with a null defValue makes split throw, which
     * the outer handler catches, giving an empty list.
     */
    public static List<Integer> getCsvPreferenceAsListOfIntegers(SharedPreferences prefs, String key, String defValue) {
        List<Integer> result = new ArrayList<>();
        String csvValue = prefs.getString(key, defValue);
        String[] csvValueSplits;
        try {
            csvValueSplits = csvValue.split(",");
            for (int i = 0; i < csvValueSplits.length; ++i) {
                try {
                    result.add(Integer.parseInt(csvValueSplits[i]));
                } catch (NumberFormatException e) {
                    CLog.e(TAG, "Failed to parse " + csvValueSplits[i]);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "Failed to parse key=" + key + " value=" + csvValue);
        }
        return result;
    }


    /**
     * Unlike the Integer variant, this accepts a null prefs and returns an empty list, never null.
     * Values outside the short range, such as 40000, fail to parse and are skipped.
     */
    public static List<Short> getCsvPreferenceAsListOfShorts(SharedPreferences prefs, String key) {
        List<Short> result = new ArrayList<>();

        if (prefs != null) {
            String value = prefs.getString(key, null);
            if (value == null) {
                CLog.v(TAG, "csv null key=" + key);
                return result;
            }

            String[] spl;
            try {
                spl = value.split(",");
                CLog.v(TAG, "storedValue=" + value + " length=" + spl.length);
                for (int i = 0; i < spl.length; ++i) {
                    try {
                        result.add(Short.parseShort(spl[i]));
                    } catch (NumberFormatException e) {
                        CLog.e(TAG, "Failed to parse " + spl[i]);
                    }
                }
                return result;
            } catch (Exception e) {
                CLog.e(TAG, "Failed to parse key=" + key + " value=" + value);
            }
        }
        CLog.v(TAG, "csv: null prefs");
        return result;
    }

    /**
     * Returns null, not an empty set, when prefs is null or the key is missing. The whole string
     * and each entry are trimmed and duplicates collapse, so " a, b ,a" gives {a, b}; an empty
     * stored string gives a set holding one empty string.
     */
    public static Set<String> getCsvPreferenceAsSetOfStrings(SharedPreferences prefs, String key) {
        if (prefs != null) {
            String value = prefs.getString(key, null);
            if (value == null) {
                CLog.v(TAG, "csv null key=" + key);
                return null;
            }
            String[] spl = value.trim().split(",");

            HashSet<String> result = new HashSet<>();
            for (String aSpl : spl) {
                result.add(aSpl.trim());
            }
            return result;
        }
        CLog.v(TAG, "csv: null prefs");
        return null;
    }

    /**
     * Same lazy, synchronized pattern as get(Context), but on a separate file that get() does not
     * return.
     */
    public static synchronized SharedPreferences getPersisted(Context context) {
        if (sdkPrefsPersisted == null) {
            sdkPrefsPersisted = context.getApplicationContext().getSharedPreferences(PERSISTED_PREFS_FILE, Context.MODE_PRIVATE);
        }
        return sdkPrefsPersisted;
    }

    /**
     * Numbers are stored as strings. defDefault is parsed when the key is missing, and defValue is
     * returned when prefs is null or parsing fails. NullPointerException is caught because
     * Float.parseFloat throws it for a null string.
     */
    public static float getPreferenceAsFloat(SharedPreferences prefs, float defValue, String key, String defDefault) {
        if (prefs != null) {
            try {
                String defaultPref = prefs.getString(key, defDefault);
                return Float.parseFloat(defaultPref);
            } catch (NumberFormatException | NullPointerException e) {
            }
        }
        return defValue;
    }

    /**
     * Integer.parseInt throws NumberFormatException for both null and non-numeric strings, so
     * defValue covers both cases.
     */
    public static int getPreferenceAsInteger(SharedPreferences prefs, int defValue, String key, String defDefault) {
        if (prefs != null) {
            try {
                String defaultPref = prefs.getString(key, defDefault);
                return Integer.parseInt(defaultPref);
            } catch (NumberFormatException e) {
            }
        }
        return defValue;
    }

    /**
     * Same fallbacks as getPreferenceAsInteger, using Long.parseLong.
     */
    public static long getPreferenceAsLong(SharedPreferences prefs, long defValue, String key, String defDefault) {
        if (prefs != null) {
            try {
                String defaultPref = prefs.getString(key, defDefault);
                return Long.parseLong(defaultPref);
            } catch (NumberFormatException e) {
            }
        }
        return defValue;
    }

    /**
     * Negative results are clamped to 0, so "-5" gives 0, and a negative defValue used after a
     * failed parse also becomes 0. When prefs is null, defValue is returned without clamping.
     */
    public static int getPreferenceAsPositiveInteger(SharedPreferences prefs, int defValue, String key, String defDefault) {
        if (prefs != null) {
            int ret = defValue;
            try {
                String defaultPref = prefs.getString(key, defDefault);
                ret = Integer.parseInt(defaultPref);
            } catch (NumberFormatException e) {
            }
            return Math.max(0, ret);
        }
        return defValue;
    }

    /**
     * A missing key with a null defDefault returns null rather than defValue. defValue is returned
     * for a null prefs or for a string that is unparsable or out of range.
     */
    public static Short getPreferenceAsShort(SharedPreferences prefs, Short defValue, String key, String defDefault) {
        if (prefs != null) {
            String defaultPref = prefs.getString(key, defDefault);
            if (defaultPref == null) {
                return null;
            }
            try {
                return Short.parseShort(defaultPref);
            } catch (NumberFormatException e) {
            }
        }
        return defValue;
    }


    /**
     * Returns null for a missing key. If the read or the JSON parse throws, the error is logged
     * under tag and the key is removed, so later loads do not hit the same value again; null is
     * then returned.
     */
    public static <T> T load(SharedPreferences sp, String k, Class<T> classInstance, String tag) {
        T result = null;
        try {
            String v = sp.getString(k, null);
            if (v == null) {
                return null;
            }
            result = GsonHelper.getGson().fromJson(v, classInstance);
        } catch (Exception e) {
            CLog.e(tag, "load", e);
            // drop the value that could not be read
            sp.edit().remove(k).apply();
        }
        return result;
    }

    /**
     * Returns false only when the key already holds this same boolean. A key stored under another
     * type makes getBoolean throw; this is logged and the key is then overwritten with the
     * boolean. The write is applied asynchronously, so true means the write was queued.
     */
    public static boolean putSharedPreference(String k, boolean newValue, String tag) {
        final SharedPreferences sp = get();
        if (sp.contains(k)) {
            try {
                boolean currentValue = sp.getBoolean(k, newValue);
                if (currentValue == newValue) {
                    CLog.v(tag, "put k=" + k + " v=" + newValue + " (unchanged)");
                    return false;
                }
            } catch (Exception e) {
                // probably a old existing string preference
                CLog.w(tag, "putSharedPreference (boolean) [" + k + "," + newValue + "]");
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(k, newValue);
        editor.apply();
        CLog.v(tag, "put k=" + k + " v=" + newValue);
        return true;
    }

    /**
     * Same compare-then-write rules as the boolean version, using getInt and putInt.
     */
    public static boolean putSharedPreferenceInt(String k, int newValue, String tag) {
        final SharedPreferences sp = get();
        if (sp.contains(k)) {
            try {
                int currentValue = sp.getInt(k, newValue);
                if (currentValue == newValue) {
                    CLog.v(tag, "put k=" + k + " v=" + newValue + " (unchanged)");
                    return false;
                }
            } catch (Exception e) {
                // probably a old existing string preference
                CLog.w(tag, "putSharedPreference (int) [" + k + "," + newValue + "]");
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(k, newValue);
        editor.apply();
        CLog.v(tag, "put k=" + k + " v=" + newValue);
        return true;
    }

    public static <T> void save(SharedPreferences sp, String k, T v, Class<T> classInstance, String tag) {
        try {
            String str = GsonHelper.getGson().toJson(v, classInstance);
            sp.edit().putString(k, str).apply();
        } catch (Exception e) {
            CLog.e(tag, "save", e);
        }
    }

    /**
     * Later get() and put calls use the given instance. Passing null makes get() throw, and makes
     * get(Context) reload from the file on its next call.
     */
    public static synchronized void set(SharedPreferences prefs) {
        if (sdkPrefs != null) {
            CLog.w(TAG, "Replacing shared preferences");
        }
        sdkPrefs = prefs;
    }

    public static synchronized void setPersisted(SharedPreferences prefs) {
        if (sdkPrefsPersisted != null) {
            CLog.w(TAG, "Replacing persisted shared preferences");
        }
        sdkPrefsPersisted = prefs;
    }

    /**
     * Context-free accessor used by the put methods; it throws IllegalArgumentException until an
     * instance has been created or set.
     */
    public static synchronized SharedPreferences get() {
        SharedPreferences sp = sdkPrefs;
        if (sp == null) {
            throw new IllegalArgumentException("Must use get(Context) at least once before using this method.");
        }
        return sp;
    }

    /**
     * Same compare-then-write rules as the boolean version, for longs.
     */
    public static boolean putSharedPreference(String k, long newValue, String tag) {
        final SharedPreferences sp = get();
        if (sp.contains(k)) {
            try {
                long currentValue = sp.getLong(k, newValue);
                if (currentValue == newValue) {
                    CLog.v(tag, "put k=" + k + " v=" + newValue + " (unchanged)");
                    return false;
                }
            } catch (Exception e) {
                // probably a old existing string preference
                CLog.w(tag, "putSharedPreference (long) [" + k + "," + newValue + "]");
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(k, newValue);
        editor.apply();
        CLog.v(tag, "put k=" + k + " v=" + newValue);
        return true;
    }

    public static boolean putSharedPreference(String k, float newValue, String tag) {
        final SharedPreferences sp = get();
        if (sp.contains(k)) {
            try {
                float currentValue = sp.getFloat(k, newValue);
                // Compared with ==, so a stored NaN never matches and is always rewritten, while
                // 0.0f and -0.0f count as equal and are not rewritten.
                if (currentValue == newValue) {
                    CLog.v(tag, "put k=" + k + " v=" + newValue + " (unchanged)");
                    return false;
                }
            } catch (Exception e) {
                // probably a old existing string preference
                CLog.w(tag, "putSharedPreference (float) [" + k + "," + newValue + "]");
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(k, newValue);
        editor.apply();
        CLog.v(tag, "put k=" + k + " v=" + newValue);
        return true;
    }

    public static boolean putSharedPreference(String k, String newValue, String tag) {
        final SharedPreferences sp = get();
        return putSharedPreference(sp, k, newValue, tag);
    }

    /**
     * The value counts as unchanged when both strings are equal or both are null; only then is
     * false returned without a write. Because the file is passed in, this also works on the
     * persisted file.
     */
    public static boolean putSharedPreference(SharedPreferences sp, final String k, final String newValue, final String tag) {
        if (sp.contains(k)) {
            try {
                final String currentValue = sp.getString(k, null);
                if ((currentValue != null && currentValue.equals(newValue)) || (currentValue == null && newValue == null)) {
                    CLog.v(tag, "put k=" + k + " v=" + newValue + " (unchanged)");
                    return false;
                }
            } catch (Exception e) {
                // probably a old existing string preference
                CLog.w(tag, "putSharedPreference (string) [" + k + "," + newValue + "]");
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(k, newValue);
        editor.apply();
        CLog.v(tag, "put k=" + k + " v=" + newValue);
        return true;
    }
}
