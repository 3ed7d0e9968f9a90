/*
 * Immutable request with a reward name, a value and a balance, all set once in the constructor;
 * toString prints the three fields inside ClaimRewardRequest braces.
 */
package com.talvario.drivewell.types.v2;

public class ClaimRewardRequest {
    public final String rewardName;
    public final float value;
    public final float balance;

    public ClaimRewardRequest(String rewardName, float value, float balance) {
        this.rewardName = rewardName;
        this.value = value;
        this.balance = balance;
    }

    @Override
    public String toString() {
        return "ClaimRewardRequest{" +
                "rewardName='" + rewardName + '\'' +
                ", value=" + value +
                ", balance=" + balance +
                '}';
    }
}
