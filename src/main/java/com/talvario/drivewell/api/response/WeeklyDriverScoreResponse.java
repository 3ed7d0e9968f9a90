/*
 * Holds a result list of WeeklyDriverScore entries without any wrapper object.
 */
package com.talvario.drivewell.api.response;

import com.talvario.drivewell.api.model.WeeklyDriverScore;

import java.util.List;

public class WeeklyDriverScoreResponse {
    public List<WeeklyDriverScore> result;
}
