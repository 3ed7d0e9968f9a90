/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer and Function interfaces, so the same
 * lambda can be passed where either is expected. accept calls the function and drops its result,
 * while apply returns it.
 */
package com.talvario.drivewell.dialog;

import com.talvario.drivewell.ui.ActivateSensorFragment;
import com.talvario.drivewell.ui.ManualLinkingActivity;
import com.talvario.drivewell.util.TripManager;

import kotlin.jvm.functions.Function1;

public final class SensorTripConsumer implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    public final Function1 target;
    public final int kind;

    public SensorTripConsumer(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object arg1) {
        // Each branch makes the same call, so kind does not change what accept does.
        switch (kind) {
            case 1:
                target.invoke(arg1);
                return;
            case 2:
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
