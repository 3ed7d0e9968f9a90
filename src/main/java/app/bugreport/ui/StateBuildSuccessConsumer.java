/*
 * Success counterpart of StateBuildErrorConsumer: decrements the builder's c, passes the view from
 * u to c_2.c when t is non-null, logs and releases StateCreatorEventBus; the emitted value is
 * ignored.
 */
package app.bugreport.ui;

import com.instabug.bug.StateCreatorEventBus;
import com.instabug.bug.view.reporting.c_2;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.functions.Consumer;

public final class StateBuildSuccessConsumer implements Consumer {
    public final c_2 stateBuilder;

    public StateBuildSuccessConsumer(c_2 stateBuilder) {
        this.stateBuilder = stateBuilder;
    }

    @Override
    public void accept(Object action) throws Exception {
        stateBuilder.c--;
        if (c_2.t(stateBuilder) != null) {
            c_2.c(stateBuilder, (ReportingViewContract) c_2.u(stateBuilder).get());
        }
        InstabugSDKLogger.d(this, "State Building finished action");
        StateCreatorEventBus.release();
    }
}
