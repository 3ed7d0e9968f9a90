/*
 * Write side for elapsed-time ticks; TickEmitter implements it.
 */
package com.talvario.mobilesdk.core.internal;

public interface TickSink {
    void tick(long elapsedRealtime);
}
