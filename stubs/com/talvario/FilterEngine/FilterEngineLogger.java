// Stand-in for the native filter engine's Java wrapper (com.talvario.FilterEngine, libfilterengine.so),
// which can't be had: the engine hands its log lines to this logger.
package com.talvario.FilterEngine;

public interface FilterEngineLogger {
    void logFilterEngine(int level, String message);
}
