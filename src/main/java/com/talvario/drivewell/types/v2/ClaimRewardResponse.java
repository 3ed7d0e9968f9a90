/*
 * Response holding one balance, fixed at construction; toString prints it and then appends the
 * superclass's own toString text.
 */
package com.talvario.drivewell.types.v2;

import com.talvario.sdk.types.AppServerResponse;

public class ClaimRewardResponse extends AppServerResponse {
    public final float balance;

    public ClaimRewardResponse(float balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        return "ClaimRewardResponse{" +
                "balance=" + balance +
                "} " + super.toString();
    }
}
