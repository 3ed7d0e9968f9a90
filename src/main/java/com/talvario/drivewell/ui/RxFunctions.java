package com.talvario.drivewell.ui;

import com.talvario.drivewell.dao.PartnerDao;

import io.reactivex.functions.Function;

/**
 * One Rx mapping function shared by several chains; kind selects the step. Kind 7 clears the
 * stored partners (the input is the PartnerDao) and gives the number of rows deleted.
 */
public final class RxFunctions implements Function<Object, Object> {
    public final int kind;

    public RxFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 7:
                return ((PartnerDao) input).deleteAll();
            default:
                throw new IllegalArgumentException("No Rx function of kind " + kind);
        }
    }
}
