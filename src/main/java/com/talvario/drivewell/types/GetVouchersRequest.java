/*
 * Immutable holder for one reward number; the SerializedName annotation keeps its JSON name as
 * rewardNo even if the field is renamed.
 */
package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;
public class GetVouchersRequest {

    @SerializedName("rewardNo")
    final int rewardNo;

    public GetVouchersRequest(int rewardNo) {
        this.rewardNo = rewardNo;
    }

    @Override
    public String toString() {
        return "GetVouchersRequest{" +
                "rewardNo=" + rewardNo +
                '}';
    }
}
