/*
 * Holds a survey's localization settings: a localized flag, the current locale and the list of
 * available locale strings. Unlike the other targeting types, its fromJson and toJson read from
 * and write into a JSONObject the caller supplies rather than strings.
 */
package com.instabug.survey.targeting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocaleConfig implements Serializable {

    private boolean localized = false;
    private String currentLocale;
    private List<String> locales;

    public LocaleConfig() {

    }

    /**
     * localized and current_locale are always overwritten (absent keys give optBoolean's false and
     * optString's fallback), while locales keeps its previous list when the key is missing.
     */
    public final void fromJson(JSONObject jsonObject) throws JSONException {
        localized = jsonObject.optBoolean("localized", false);
        currentLocale = jsonObject.optString("current_locale");

        if (jsonObject.has("locales"))
            setLocales(jsonObject.getJSONArray("locales"));

    }

    public final boolean isLocalized() {
        return localized;
    }

    public final void setLocalized(boolean localized) {
        this.localized = localized;
    }

    /**
     * Returns an immutable empty list when no locales were set, so callers never get null;
     * otherwise the internal mutable list itself is returned.
     */
    public final List<String> getLocales() {
        return locales == null ? Collections.emptyList() : locales;
    }

    public final String getCurrentLocale() {
        return currentLocale;
    }

    public final void setCurrentLocale(String currentLocale) {
        this.currentLocale = currentLocale;
    }

    /**
     * Builds a fresh list and replaces any previous one; an empty JSON array yields an empty,
     * non-null list, which toJson then writes as an empty array.
     */
    public final void setLocales(JSONArray locales) throws JSONException {
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < locales.length(); i++) {
            arrayList.add(locales.getString(i));
        }
        this.locales = arrayList;
    }

    /**
     * Adds keys to the caller's object; null locales and a null current locale are left out
     * instead of being written.
     */
    public final void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("localized", localized);
        if (locales != null)
            jsonObject.put("locales", new JSONArray(locales));
        if (currentLocale != null)
            jsonObject.put("current_locale", currentLocale);
    }
}
