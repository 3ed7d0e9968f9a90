/*
 * Decorator over another SensorDataSource that makes each of its three flows retry on failure and
 * then log any error that still escapes. Every method takes the upstream flow, wraps it in
 * retryWhen with ExponentialBackoffDelay.delayFor and the attempt number as the predicate, and
 * passes the result through a FlowErrorLogger tagged with the operation name.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.ExponentialBackoffDelay;
import com.dratetec.mobilesdk.sensorengine.internal.FlowErrorLogger;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class RetryingActivitySource
implements SensorDataSource {
    public final SensorDataSource source;
    /**
     * Its delay must be an ExponentialBackoffDelay; any other type fails at the cast when a flow
     * method is called.
     */
    public final ActivityRetryPolicy config;

    public RetryingActivitySource(SensorDataSource sensorDataSource, ActivityRetryPolicy retryPolicy) {
        this.source = sensorDataSource;
        this.config = retryPolicy;
    }

    @Override
    public final Flow<ListSource> getStatesByFlag(boolean flag) {
        Flow<ListSource> upstream = this.source.getStatesByFlag(flag);
        ExponentialBackoffDelay exponentialBackoffDelay = (ExponentialBackoffDelay)this.config.delay;
        // retryWhen re-collects the upstream only while the suspending predicate returns true, so
        // delayFor decides after each failure whether another attempt follows.
        Flow retryingFlow = FlowKt.retryWhen(upstream, (collector, cause, attempt, continuation) -> exponentialBackoffDelay.delayFor(attempt, continuation));
        FlowErrorLogger errorLogger = new FlowErrorLogger("observeActivityTransitionUpdatesForTuple");
        return errorLogger.catchOn(retryingFlow);
    }

    @Override
    public final Flow<SensorBatch> getSamplesBefore(long time) {
        Flow<SensorBatch> upstream = this.source.getSamplesBefore(time);
        ExponentialBackoffDelay exponentialBackoffDelay = (ExponentialBackoffDelay)this.config.delay;
        Flow retryingFlow = FlowKt.retryWhen(upstream, (collector, cause, attempt, continuation) -> exponentialBackoffDelay.delayFor(attempt, continuation));
        FlowErrorLogger errorLogger = new FlowErrorLogger("observeActivityUpdatesForTuple");
        return errorLogger.catchOn(retryingFlow);
    }

    @Override
    public final Flow<SensorBatch> getSamplesSince(long time) {
        Flow<SensorBatch> upstream = this.source.getSamplesSince(time);
        ExponentialBackoffDelay exponentialBackoffDelay = (ExponentialBackoffDelay)this.config.delay;
        Flow retryingFlow = FlowKt.retryWhen(upstream, (collector, cause, attempt, continuation) -> exponentialBackoffDelay.delayFor(attempt, continuation));
        FlowErrorLogger errorLogger = new FlowErrorLogger("observeActivityUpdates");
        return errorLogger.catchOn(retryingFlow);
    }
}
