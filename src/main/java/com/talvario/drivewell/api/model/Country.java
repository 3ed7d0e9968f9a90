/*
 * Holds a country code and a country name, bound to the COUNTRY_CODE and COUNTRY keys.
 */
package com.talvario.drivewell.api.model;

import com.google.gson.annotations.SerializedName;
public class Country {
	@SerializedName(value = "COUNTRY_CODE")
    public String code;


	@SerializedName(value = "COUNTRY")
    public String country;
}
