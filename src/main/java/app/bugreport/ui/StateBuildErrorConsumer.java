/*
 * Error handler for a state-building subscription: decrements the builder's c, prints the
 * throwable, passes the view from z to c_2.c when y is non-null, logs the failure and releases
 * StateCreatorEventBus.
 */
package app.bugreport.ui;

import com.instabug.bug.StateCreatorEventBus;
import com.instabug.bug.view.reporting.c_2;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.functions.Consumer;

public final class StateBuildErrorConsumer implements Consumer {
    public final c_2 stateBuilder;

    public StateBuildErrorConsumer(c_2 stateBuilder) {
        this.stateBuilder = stateBuilder;
    }

    @Override
    public void accept(Object error) throws Exception {
        stateBuilder.c--;
        ((Throwable) error).printStackTrace();
        if (c_2.y(stateBuilder) != null) {
            c_2.c(stateBuilder, (ReportingViewContract) c_2.z(stateBuilder).get());
        }
        InstabugSDKLogger.e(this, "State Building finished error");
        // Released last, after the view update, in the same order as the success path.
        StateCreatorEventBus.release();
    }
}
