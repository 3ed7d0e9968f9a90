/*
 * Wraps a list of vouchers as the result of the server response type it extends; the list is
 * stored as passed, so it may be null.
 */
package com.talvario.drivewell.types;

import com.talvario.drivewell.api.model.Voucher;
import com.talvario.sdk.types.AppServerResponse;

import java.util.List;

public class GetVouchersResponse extends AppServerResponse {

    public final List<Voucher> result;

    public GetVouchersResponse(List<Voucher> v) {
        result = v;
    }

    @Override
    public String toString() {
        return "GetVouchersResponse{" +
                ", result=" + result +
                '}';
    }
}
