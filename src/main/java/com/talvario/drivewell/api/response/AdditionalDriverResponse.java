/*
 * Wraps a list of driver profiles inside a nested result object that is read when a response is
 * parsed.
 */
package com.talvario.drivewell.api.response;

import com.talvario.drivewell.api.model.DriverProfile;

import java.util.List;

public class AdditionalDriverResponse {
    public Result result;

    public class Result {
        public List<DriverProfile> driverProfiles;
    }
}
