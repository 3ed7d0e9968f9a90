package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.ProcessNonTupleContinuation;

import kotlin.coroutines.Continuation;

/**
 * Inert SensorEngineBridge: reports disabled, returns empty strings, zero clocks, -1 result codes,
 * and does nothing on every write.
 */
public final class NoOpEngineHandler implements SensorEngineBridge {
    @Override
    public boolean isEnabled() { return false; }

    @Override
    public Object getSessionId(Continuation<? super String> continuation) { return ""; }

    @Override
    public void allowClockJumps(boolean allow) {}

    @Override
    public Object storeBlob(byte[] data, String key, Continuation<? super kotlin.Unit> continuation) { return kotlin.Unit.INSTANCE; }

    @Override
    public Object getStringAt(int index, Continuation<? super String> continuation) { return ""; }

    /**
     * -1 is returned for every input.
     */
    @Override
    public Object getResultCode(byte[] data, Continuation<? super Integer> continuation) { return -1; }

    @Override
    public Object saveEntry(String key, String value, Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object removeEntry(String key, String value, Continuation<? super kotlin.Unit> continuation) { return kotlin.Unit.INSTANCE; }

    @Override
    public void flagTagSeriesBreak() {}

    @Override
    public Object getStringRange(int index, int count, Continuation<? super String> continuation) {
        return "";
    }
    /**
     * Zero clock means callers must not treat this value as real time.
     */
    @Override
    public long getClockInMicros() { return 0L; }

    @Override
    public Object setFlag(String key, boolean value, Continuation<? super kotlin.Unit> continuation) { return kotlin.Unit.INSTANCE; }

    @Override public void configure(boolean b0, boolean b1, boolean b2, boolean b3,
                                     boolean b4, boolean b5, String text, int value, boolean b6) {}
    @Override public Object recordSamples(int kind, long time, float[] values,
                                           ProcessNonTupleContinuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
    @Override public void applyColorSpace(androidx.compose.ui.graphics.colorspace.s colorSpace,
                                           EngineEventForwarder forwarder) {}
    @Override public void pushServerTimestamp(long timestamp) {}
    @Override public long servtimeMicros() { return 0; }
    /**
     * Never ready, so servtimeMicros' zero should not be used.
     */
    @Override public boolean servtimeReady() { return false; }
    @Override public void setRate(int rate) {}
    @Override public void tagDisconnected() {}
}
