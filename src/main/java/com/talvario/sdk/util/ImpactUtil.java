package com.talvario.sdk.util;

import com.talvario.sdk.internal.types.TagImpactData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the tag's impact alert packet: type 2, impact counter (uint32), log offset of the impact
 * in the current trip (uint32) and seconds since the impact (uint16), little endian.
 */
public final class ImpactUtil {
    private static final int IMPACT_PACKET_LENGTH = 11;

    private ImpactUtil() {
    }

    public static TagImpactData parseImpact(byte[] data) {
        if (data == null || data.length < IMPACT_PACKET_LENGTH || data[0] != 2) {
            return null;
        }
        ByteBuffer bb = ByteBuffer.wrap(data, 1, IMPACT_PACKET_LENGTH - 1).order(ByteOrder.LITTLE_ENDIAN);
        int count = bb.getInt();
        int logOffset = bb.getInt();
        int secondsAgo = bb.getShort() & 0xffff;
        if (count < 0 || logOffset < 0) {
            return null;
        }
        return new TagImpactData(count, logOffset, secondsAgo);
    }
}
