package com.talvario.sdk.types;

import java.util.Date;

/**
 * The user's profile as the SDK core keeps it: who the user is and the dates that gate drive
 * recording (the trial's expiration and the recording start).
 */
public class CoreProfile extends AppServerResponse {
    public long shortUserId;
    public String accountId;
    public String email;
    public String firstName;
    public String lastName;
    public String mobile;
    public String regToken;
    public Boolean tagUser;
    public Date registrationDate;
    public Date expirationDate;
    public Date recordingStartDate;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{shortUserId=" + shortUserId + ", tagUser=" + tagUser
                + ", registrationDate=" + registrationDate + ", expirationDate=" + expirationDate
                + ", recordingStartDate=" + recordingStartDate + ", " + super.toString() + "}";
    }
}
