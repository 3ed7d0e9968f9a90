/*
 * Forwards filter engine callbacks to an EngineEventSink: engine events keep their two ints, while
 * phone and tag impacts pass their strings on.
 */
package app.sensor;

import com.talvario.FilterEngine.EngineEventListener;

import sensorengine.EngineEventSink;

public final class FilterEngineListenerAdapter implements EngineEventListener {
    public final EngineEventSink delegate;

    public FilterEngineListenerAdapter(EngineEventSink listener) {
        this.delegate = listener;
    }

    @Override
    public final int onEngineEvent(int event, int data) {
        this.delegate.onEngineEvent(event, data);
        // Always reports 0 back to the engine, whatever the sink did.
        return 0;
    }

    @Override
    public final int onPhoneImpactEvent(String data) {
        this.delegate.onPhoneImpact(data);
        return 0;
    }

    @Override
    public final int onTagImpactEvent(String data) {
        this.delegate.onTagImpact(data);
        return 0;
    }
}
