/*
 * Response whose mutable scores list of Trend entries stays null until something assigns it.
 */
package com.talvario.drivewell.types.v2;

import com.talvario.drivewell.api.model.Trend;
import com.talvario.sdk.types.AppServerResponse;

import java.util.ArrayList;

public class GetScoreHistoryResponse extends AppServerResponse {
    public ArrayList<Trend> scores;
}
