/*
 * Response with a mutable list of Streak entries, null until something assigns it.
 */
package com.talvario.drivewell.types.v2;

import com.talvario.drivewell.api.model.Streak;
import com.talvario.sdk.types.AppServerResponse;

import java.util.List;

public class GetStreaksResponse extends AppServerResponse {
    public List<Streak> streaks;
}
