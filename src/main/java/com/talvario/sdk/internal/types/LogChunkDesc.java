package com.talvario.sdk.internal.types;

/**
 * A part of the tag log the server is missing: where it starts and how long it is.
 * currentOffset is how far it has been read in this session.
 */
public class LogChunkDesc {
    public long startOffset;
    public int length;
    public long currentOffset;

    public LogChunkDesc(long startOffset, int length) {
        this.startOffset = startOffset;
        this.length = length;
        this.currentOffset = startOffset;
    }

    @Override
    public String toString() {
        return "LogChunkDesc{start=" + startOffset + ", length=" + length + ", current=" + currentOffset + "}";
    }
}
