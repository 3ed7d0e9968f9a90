/*
 * Carries a single success flag inside a nested result object.
 */
package com.talvario.drivewell.api.response;

public class BarcodeResponse {

    public Result result;

    public class Result {

        public boolean success;

    }

}
