package com.talvario.sdk.types;

/**
 * Asks the server to send a sign-in PIN (login_step1) to the account named by one identifier:
 * e-mail, account id, ZA id or mobile number.
 */
public class RequestPinRequest {
    public String email;
    public String accountId;
    public String zaId;
    public String mobile;

    public static RequestPinRequest withEmail(String email) {
        RequestPinRequest request = new RequestPinRequest();
        request.email = email;
        return request;
    }

    @Override
    public String toString() {
        return "RequestPinRequest{email=" + email + ", accountId=" + accountId + ", zaId=" + zaId + ", mobile=" + mobile + "}";
    }
}
