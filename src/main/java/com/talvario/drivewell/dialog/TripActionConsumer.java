/*
 * Wraps a Kotlin Function1 so it can serve as an RxJava Consumer or Function. accept runs it for
 * its effect and ignores the return value, while apply hands that value back to the stream.
 */
package com.talvario.drivewell.dialog;

import com.talvario.drivewell.ui.ActivateSensorFragment;
import com.talvario.drivewell.ui.ManualLinkingActivity;
import com.talvario.drivewell.util.TripManager;

import kotlin.jvm.functions.Function1;

public final class TripActionConsumer implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final Function1 target;
    public final int kind;

    public TripActionConsumer(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object arg1) {
        // Kinds 0, 1 and all others invoke target the same way, so kind has no effect on the call.
        switch (kind) {
            case 0:
                target.invoke(arg1);
                return;
            case 1:
                target.invoke(arg1);
                return;
            default:
                target.invoke(arg1);
                return;
        }
    }

    @Override
    public Object apply(Object arg1) {
        return target.invoke(arg1);
    }
}
