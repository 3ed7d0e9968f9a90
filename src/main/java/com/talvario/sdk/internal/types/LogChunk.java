package com.talvario.sdk.internal.types;

/**
 * One block read from the tag's log (type 1) or its status block (type 2): the bytes, whether
 * their CRC matched, the log offset they start at, how many bytes the tag still holds after them
 * and whether the tag restarted its log (the offset then moves to xferOffset).
 */
public class LogChunk {
    private final byte[] data;
    public final boolean crcOk;
    public final long xferOffset;
    public final int xferRemainTotal;
    public final boolean startOfLog;
    public boolean mule;

    public LogChunk(byte[] data, boolean crcOk, long xferOffset, int xferRemainTotal, boolean startOfLog) {
        this.data = data;
        this.crcOk = crcOk;
        this.xferOffset = xferOffset;
        this.xferRemainTotal = xferRemainTotal;
        this.startOfLog = startOfLog;
    }

    public byte[] getData() {
        return data;
    }
}
