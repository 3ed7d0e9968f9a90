// Stand-in for the native filter engine (com.talvario.FilterEngine.FilterEngine over libfilterengine.so),
// which can't be had. It lets the sensor engine run: it accepts all input, keeps the clock and the server
// time it is given, writes no tick files (so closing one closes none: null) and detects nothing (no events
// reach the listeners).
package com.talvario.FilterEngine;

public class FilterEngine implements FilterEngineIF {
    private FilterEngineLogger logger;
    private long serverTimeMicros;
    private boolean serverTimeReady;

    @Override
    public void setLogger(FilterEngineLogger logger) {
        this.logger = logger;
    }

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public void initialize(String filterDir, String configDir, int ringSeconds, boolean sessionEnabled) {
        if (logger != null) logger.logFilterEngine(3, "stand-in filter engine initialized in " + filterDir);
    }

    @Override
    public String closeFile() {
        return null;
    }

    @Override
    public void allowClockJumps(boolean allow) {
    }

    @Override
    public void pushRawTagPacket(byte[] packet, String mac) {
    }

    @Override
    public String updateTicksHistory(int whichRingBuffer) {
        return "";
    }

    @Override
    public int pushRawTagStatus(byte[] blob) {
        return 0;
    }

    @Override
    public void pushJSON(String name, String entity) {
    }

    @Override
    public void pushJSONListEntry(String name, String entry) {
    }

    @Override
    public void flagTagSeriesBreak() {
    }

    @Override
    public String retrieveTicksHistory(int whichRingBuffer, int backSeconds) {
        return "";
    }

    @Override
    public long getClockInMicros() {
        return System.currentTimeMillis() * 1000L;
    }

    @Override
    public void pushLocationAsJSON(String location, boolean isGPS) {
    }

    @Override
    public void configureOneCmt(boolean enableTagSeries, boolean crunchAccel, boolean crunchGyro,
                                boolean crunchPressure, boolean crunchTemp, boolean crunchVdd,
                                String crunchVerbosity, int tagDriveSampleRateHz, boolean driveStationaryDetection) {
    }

    @Override
    public void pushEvent(int type, long timestampMicros, float[] data) {
    }

    @Override
    public void setListeners(DuplicateListener listener, EngineEventListener eventListener) {
    }

    @Override
    public void pushServerTimestamp(long timestampMicros) {
        serverTimeMicros = timestampMicros;
        serverTimeReady = true;
    }

    @Override
    public long servtimeMicros() {
        return serverTimeMicros;
    }

    @Override
    public boolean servtimeReady() {
        return serverTimeReady;
    }

    @Override
    public void setRate(int rate) {
    }

    @Override
    public void tagDisconnected() {
    }
}
