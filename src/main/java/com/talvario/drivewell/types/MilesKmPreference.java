package com.talvario.drivewell.types;

/**
 * The default distance unit (R.integer.localeKmMilesDefault): the locale's (miles in the US only),
 * kilometres or miles.
 */
public enum MilesKmPreference {
    LOCALE,
    KM,
    MILES
}
