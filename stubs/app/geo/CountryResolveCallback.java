/*
 * Stand-in for the bug-report library's country-resolve callback (not served): keeps the country
 * code the server resolved for the resolver's caller.
 */
package app.geo;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONObject;

public final class CountryResolveCallback implements Request.Callbacks<JSONObject, Throwable> {
    public final CountryResolver resolver;
    public volatile String countryCode;

    public CountryResolveCallback(CountryResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onSucceeded(JSONObject result) {
        countryCode = result.optString("country_code", null);
        InstabugSDKLogger.d("CountryResolver", "Resolved country: " + countryCode);
    }

    @Override
    public void onFailed(Throwable error) {
        InstabugSDKLogger.e("CountryResolver", "Resolving the country failed", error);
    }
}
