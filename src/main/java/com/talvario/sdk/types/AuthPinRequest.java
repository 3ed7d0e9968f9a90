package com.talvario.sdk.types;

/**
 * Signs in with the PIN the user was sent (login_step2), naming the account by one identifier:
 * e-mail, account id, ZA id or mobile number; or with a Facebook token.
 */
public class AuthPinRequest {
    public String authCode;
    public String email;
    public String accountId;
    public String zaId;
    public String mobile;
    public String facebookToken;

    public AuthPinRequest() {
    }

    public AuthPinRequest(String authCode) {
        this.authCode = authCode;
    }

    public AuthPinRequest withEmail(String email) {
        this.email = email;
        return this;
    }

    public AuthPinRequest withAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public AuthPinRequest withFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
        return this;
    }

    @Override
    public String toString() {
        return "AuthPinRequest{email=" + email + ", accountId=" + accountId + ", zaId=" + zaId + ", mobile=" + mobile + "}";
    }
}
