package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

/**
 * A reply that signs the user in: the user (its own fields), the session and the user's full
 * profile.
 */
public class LoginRegisterResponse<T extends CoreProfile> extends CoreProfile {
    public String sessionId;
    @SerializedName("user_id")
    public String userID;
    public T profile;
}
