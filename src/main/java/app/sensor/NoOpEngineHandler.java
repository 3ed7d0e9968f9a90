/*
 * Stateless FilterEngineInterface2 implementation with no fields. Its suspend-style methods return
 * their value directly instead of the suspended marker, so a Kotlin caller resumes at once and the
 * Continuation is never stored or resumed later.
 */
package app.sensor;

import com.talvario.FilterEngine.DuplicateListener;

import kotlin.coroutines.Continuation;

/**
 * Inert FilterEngineInterface2: reports disabled, returns empty strings, zero clocks, -1 result codes,
 * and does nothing on every write.
 */
public final class NoOpEngineHandler implements FilterEngineInterface2 {
    /**
     * False on every call; no method here can change it.
     */
    @Override
    public boolean isAvailable() { return false; }

    @Override
    public Object closeFile(Continuation<? super String> continuation) { return ""; }

    @Override
    public void allowClockJumps(boolean allow) {}

    @Override
    public Object pushRawTagPacket(byte[] data, String key, Continuation<? super kotlin.Unit> continuation) { return kotlin.Unit.INSTANCE; }

    @Override
    public Object updateTicksHistory(int index, Continuation<? super String> continuation) { return ""; }

    /**
     * The -1 is autoboxed to Integer, the type this suspend method's continuation expects.
     */
    @Override
    public Object pushRawTagStatus(byte[] data, Continuation<? super Integer> continuation) { return -1; }

    @Override
    public Object pushJSON(String key, String value, Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object pushJSONListEntry(String key, String value, Continuation<? super kotlin.Unit> continuation) { return kotlin.Unit.INSTANCE; }

    @Override
    public void flagTagSeriesBreak() {}

    @Override
    public Object retrieveTicksHistory(int index, int count, Continuation<? super String> continuation) {
        return "";
    }
    /**
     * Clock reads are fixed at 0, and servtimeReady reports false alongside them.
     */
    @Override
    public long getClockInMicros() { return 0L; }

    @Override
    public Object pushLocationAsJSON(String key, boolean value, Continuation<? super kotlin.Unit> continuation) { return kotlin.Unit.INSTANCE; }

    /**
     * All nine arguments are ignored.
     */
    @Override public void configureOneCmt(boolean b0, boolean b1, boolean b2, boolean b3,
                                     boolean b4, boolean b5, String text, int value, boolean b6) {}
    /**
     * The values array is neither read nor kept.
     */
    @Override public Object pushEvent(int kind, long time, float[] values,
                                           Continuation<? super kotlin.Unit> continuation) {
        return kotlin.Unit.INSTANCE;
    }
    /**
     * Neither listener is kept, so nothing registered here is ever called back.
     */
    @Override public void setListeners(DuplicateListener colorSpace,
                                           FilterEngineListenerAdapter forwarder) {}
    /**
     * The timestamp is dropped; servtimeMicros still returns 0 afterwards.
     */
    @Override public void pushServerTimestamp(long timestamp) {}
    @Override public long servtimeMicros() { return 0; }
    @Override public boolean servtimeReady() { return false; }
    @Override public void setRate(int rate) {}
    @Override public void tagDisconnected() {}
}
