package com.talvario.drivewell.api.model;

import serialization.FieldKey;

/**
 * The keys map fields to the uppercase names in the payload.
 */
public class Country {
	@FieldKey(value = "COUNTRY_CODE")
    public String code;


	@FieldKey(value = "COUNTRY")
    public String country;
}
