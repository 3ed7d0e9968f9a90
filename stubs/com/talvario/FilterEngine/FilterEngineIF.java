// Stand-in for the native filter engine's Java wrapper (com.talvario.FilterEngine, libfilterengine.so),
// which can't be had: the members the sensor engine calls on the filter engine.
package com.talvario.FilterEngine;

public interface FilterEngineIF {
    void setLogger(FilterEngineLogger logger);

    void setLogLevel(int level);

    void initialize(String filterDir, String configDir, int ringSeconds, boolean sessionEnabled);

    String closeFile();

    void allowClockJumps(boolean allow);

    void pushRawTagPacket(byte[] packet, String mac);

    String updateTicksHistory(int whichRingBuffer);

    int pushRawTagStatus(byte[] blob);

    void pushJSON(String name, String entity);

    void pushJSONListEntry(String name, String entry);

    void flagTagSeriesBreak();

    String retrieveTicksHistory(int whichRingBuffer, int backSeconds);

    long getClockInMicros();

    void pushLocationAsJSON(String location, boolean isGPS);

    void configureOneCmt(boolean enableTagSeries, boolean crunchAccel, boolean crunchGyro, boolean crunchPressure,
                         boolean crunchTemp, boolean crunchVdd, String crunchVerbosity, int tagDriveSampleRateHz,
                         boolean driveStationaryDetection);

    void pushEvent(int type, long timestampMicros, float[] data);

    void setListeners(DuplicateListener listener, EngineEventListener eventListener);

    void pushServerTimestamp(long timestampMicros);

    long servtimeMicros();

    boolean servtimeReady();

    void setRate(int rate);

    void tagDisconnected();
}
