package app.functions;

import com.talvario.drivewell.api.response.Partner;

import java.util.List;

import app.screens.PartnerNameReceiver;
import io.reactivex.functions.Function;

/**
 * One Rx mapping step of the partner screen, chosen by kind. Kind 3 stores the freshly loaded
 * partners once the old ones are deleted, giving their row ids.
 */
public final class PartnerListFunction implements Function<Object, Object> {
    public final Object owner;
    public final int kind;
    public final Object operand;

    public PartnerListFunction(Object owner, int kind, Object operand) {
        this.owner = owner;
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 3:
                return ((PartnerNameReceiver) owner).partnerDao.insert((List<Partner>) operand);
            default:
                throw new IllegalArgumentException("No partner function of kind " + kind);
        }
    }
}
