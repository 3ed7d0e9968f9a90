/*
 * Contract for dashboard score binders: one call fills the views from a user summary, the other
 * from a team.
 */
package com.talvario.drivewell.adapters;

import com.talvario.sdk.types.Team;
import com.talvario.sdk.types.UserSummary;

public interface DashScoreAdapterIF {
    // factor converting kilometres to miles
    static final float MILES_TO_KMS = 0.621371f;
    void set(UserSummary userSummary);

    void setTeam(Team team);
}
