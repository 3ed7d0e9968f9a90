/*
 * Holds a voucher list in a final result field on the shared server response base, stored as
 * passed, and additionally implements java.io.Serializable.
 */
package com.talvario.drivewell.types;

import com.talvario.drivewell.api.model.Voucher;

import java.util.List;

public class IssueVoucherResponse extends com.talvario.sdk.types.AppServerResponse  implements java.io.Serializable {

    public final List<Voucher> result;

    public IssueVoucherResponse(List<Voucher> v) {
        result = v;
    }

    @Override
    public String toString() {
        return "IssueVoucherResponse{" +
            ", result=" + result +
            '}';
    }
}
