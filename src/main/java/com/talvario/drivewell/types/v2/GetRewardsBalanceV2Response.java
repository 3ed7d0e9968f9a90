/*
 * Response with a single balance set once in the constructor; toString labels it
 * GetRewardsBalanceResponse and appends the superclass text.
 */
package com.talvario.drivewell.types.v2;

import com.talvario.sdk.types.AppServerResponse;

public class GetRewardsBalanceV2Response extends AppServerResponse {
    public final float balance;

    public GetRewardsBalanceV2Response(float balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        return "GetRewardsBalanceResponse{" +
                "balance=" + balance +
                "} " + super.toString();
    }
}
