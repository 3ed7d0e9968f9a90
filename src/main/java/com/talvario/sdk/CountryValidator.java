package com.talvario.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Whether the phone is in a country where drives may be recorded: the mobile network's country
 * against the server's "valid_countries" setting (ISO codes, comma separated). With no setting, or
 * no network country known, every country is valid.
 */
public final class CountryValidator {
    private static CountryValidator instance;
    private final CoreEnv coreEnv;

    private CountryValidator(CoreEnv coreEnv) {
        this.coreEnv = coreEnv;
    }

    public static synchronized void init(CoreEnv coreEnv) {
        if (instance == null) {
            instance = new CountryValidator(coreEnv);
        }
    }

    public static synchronized CountryValidator get(CoreEnv coreEnv) {
        init(coreEnv);
        return instance;
    }

    public boolean isValidCountry() {
        String validCountries = coreEnv.getSp().getString("valid_countries", "");
        TelephonyManager telephonyManager = (TelephonyManager) coreEnv.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
        if (TextUtils.isEmpty(validCountries) || TextUtils.isEmpty(country)) {
            return true;
        }
        return Arrays.asList(validCountries.toLowerCase(Locale.US).split("\\s*,\\s*")).contains(country.toLowerCase(Locale.US));
    }

    public boolean isCountryValid() {
        return isValidCountry();
    }
}
