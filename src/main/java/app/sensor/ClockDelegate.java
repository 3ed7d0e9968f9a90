/*
 * Wraps a filter engine delegate and passes each call through with its arguments unchanged,
 * returning whatever the delegate returns; the Continuation-taking methods hand back the
 * delegate's suspend result as is. Only isAvailable answers without calling a delegate method. The
 * class keeps two pieces of state of its own, the last rate sent and whether rates are allowed.
 * configureOneCmt writes the flag and setRate reads it, and both are synchronized on this object,
 * so the flag and the stored rate change under one lock.
 */
package app.sensor;

import com.talvario.FilterEngine.DuplicateListener;

import kotlin.coroutines.Continuation;

public final class ClockDelegate implements FilterEngineInterface2 {
    public final FilterEngineWrapper delegate;

    /**
     * Starts true, so setRate passes requested rates through until configureOneCmt is called with
     * false.
     */
    public boolean rateAllowed = true;

    /**
     * The last rate handed to the delegate. It starts at 0, so a first setRate(0) is never
     * forwarded.
     */
    public int rate;

    public ClockDelegate(FilterEngineWrapper filterEngineWrapper) {
        this.delegate = filterEngineWrapper;
    }

    @Override
    public final boolean isAvailable() {
        // Touching the delegate makes a null one throw NullPointerException here; in every other
        // case the result is true.
        this.delegate.getClass();
        return true;
    }

    @Override
    public final synchronized void configureOneCmt(boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, String config, int mode, boolean rateAllowed) {
        this.delegate.configureOneCmt(flag1, flag2, flag3, flag4, flag5, flag6, config, mode, rateAllowed);
        // The flag is stored only after the delegate call returns, so a throwing delegate leaves
        // the old flag in place. Changing the flag does not resend a rate until the next setRate.
        this.rateAllowed = rateAllowed;
    }

    @Override
    public final long getClockInMicros() {
        return this.delegate.getClockInMicros();
    }

    @Override
    public final void pushServerTimestamp(long timestamp) {
        this.delegate.pushServerTimestamp(timestamp);
    }

    @Override
    public final boolean servtimeReady() {
        return this.delegate.servtimeReady();
    }

    @Override
    public final long servtimeMicros() {
        return this.delegate.servtimeMicros();
    }

    @Override
    public final Object pushRawTagPacket(byte[] packet, String source, Continuation<? super kotlin.Unit> continuation) {
        return this.delegate.pushRawTagPacket(packet, source, continuation);
    }

    @Override
    public final void flagTagSeriesBreak() {
        this.delegate.flagTagSeriesBreak();
    }

    @Override
    public final Object pushRawTagStatus(byte[] status, Continuation<? super Integer> continuation) {
        return this.delegate.pushRawTagStatus(status, continuation);
    }

    @Override
    public final void tagDisconnected() {
        this.delegate.tagDisconnected();
    }

    @Override
    public final Object pushLocationAsJSON(String json, boolean flag, Continuation<? super kotlin.Unit> continuation) {
        return this.delegate.pushLocationAsJSON(json, flag, continuation);
    }

    @Override
    public final Object pushJSON(String key, String json, Continuation<? super kotlin.Unit> continuation) {
        return this.delegate.pushJSON(key, json, continuation);
    }

    @Override
    public final Object pushJSONListEntry(String key, String json, Continuation<? super kotlin.Unit> continuation) {
        return this.delegate.pushJSONListEntry(key, json, continuation);
    }

    @Override
    public final Object pushEvent(int type, long time, float[] values, Continuation<? super kotlin.Unit> processNonTupleContinuation) {
        return this.delegate.pushEvent(type, time, values, processNonTupleContinuation);
    }

    @Override
    public final Object updateTicksHistory(int count, Continuation<? super String> continuation) {
        return this.delegate.updateTicksHistory(count, continuation);
    }

    @Override
    public final Object retrieveTicksHistory(int from, int to, Continuation<? super String> continuation) {
        return this.delegate.retrieveTicksHistory(from, to, continuation);
    }

    @Override
    public final synchronized void setRate(int rate) {
        // While rates are disallowed, every request becomes 0: setRate(50) with rateAllowed false
        // is handled as setRate(0).
        if (!this.rateAllowed) {
            rate = 0;
        }
        // Only a change reaches the delegate. If the stored rate is already 0, the example above
        // makes no delegate call at all.
        if (this.rate != rate) {
            this.delegate.setRate(rate);
            this.rate = rate;
        }
    }

    @Override
    public final Object closeFile(Continuation<? super String> continuation) {
        return this.delegate.closeFile(continuation);
    }

    @Override
    public final void setListeners(DuplicateListener colorSpace, FilterEngineListenerAdapter listener) {
        this.delegate.setListeners(colorSpace, listener);
    }

    @Override
    public final void allowClockJumps(boolean allow) {
        this.delegate.allowClockJumps(allow);
    }
}
