/*
 * Loads the country list from the bundled countries.json asset and serves it, along with dial
 * codes built from it. A single instance is kept in a static field: createCountryService builds it
 * on the first call, keeping the Context it was given then, and returns the same instance
 * afterwards. The asset is read and parsed only on the first successful getCountries call, and
 * later calls, including getCode, reuse the cached list.
 */
package com.talvario.drivewell.api;

import android.content.Context;

import com.talvario.drivewell.api.model.Country;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;
public class CountryService {
    private static final String FILE = "countries.json";

    private static CountryService countryService;

    private Context context;
    private Type itemsListType;
    private List<Country> countries;
    private Gson gson;

    private CountryService(Context context) {
        gson = new Gson();
        itemsListType = new TypeToken<List<Country>>() {
        }.getType();
        this.context = context;
    }

    public static CountryService createCountryService(Context context) {
        if (countryService == null) {
            countryService = new CountryService(context);
        }
        return countryService;
    }

    private String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open(FILE);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public String getCode(int itemPosition) {
        // The code gets a plus prefix, so a country whose code field is 44 gives "+44"; a position
        // outside the list throws from List.get.
        String itemCode = "+";
        Country country = getCountries().get(itemPosition);
        itemCode += country.code;
        return itemCode;
    }

    public List<Country> getCountries() {
        if (countries == null) {
            // If the asset cannot be read, readJSONFromAsset returns null and Gson returns null
            // for it, so countries stays null and the load is tried again on the next call.
            countries = (List<Country>) gson.fromJson(readJSONFromAsset(), itemsListType);
        }
        return countries;
    }
}
