package com.talvario.sdk.internal.types;

import android.util.Base64;

import com.talvario.sdk.CLog;
import com.talvario.sdk.internal.tag.FirmwareUpdate;
import com.talvario.sdk.types.Version;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;

/**
 * The tag's status block, read at each connection, with the server's last answer for the tag.
 * Layout (little endian): MAC (6 bytes), 2 reserved, connection count (uint32), trip count
 * (uint32), firmware and hardware version (appId, major, minor, beta: 4 x uint16 each), start
 * of the last trip in the log (uint32), log read position (uint32), connection nonce (int32),
 * last abort reason (uint8), LPWAN device type (uint8), then reserved up to 72 bytes.
 */
public class TagStatus {
    private static final String TAG = "TagStatus";
    public static final int MIN_LENGTH = 72;

    public final String tagMacAddress;
    private final LogChunk rawStatus;
    private final int countConnections;
    private final int tripCount;
    private final Version currentFirmwareVersion;
    private final Version hardwareVersion;
    private final long startOfLastTrip;
    public long nextByteIndex;
    public final int connectionNonce;
    private final int lastAbortReason;
    private final int lpwanDeviceType;
    private TagConnectionResponse serverResponse;

    public TagStatus(String tagMacAddress, LogChunk rawStatus, TagConnectionResponse serverResponse) {
        this.tagMacAddress = tagMacAddress;
        this.rawStatus = rawStatus;
        this.serverResponse = serverResponse;
        ByteBuffer bb = ByteBuffer.wrap(rawStatus.getData()).order(ByteOrder.LITTLE_ENDIAN);
        bb.position(8);
        countConnections = bb.getInt();
        tripCount = bb.getInt();
        currentFirmwareVersion = readVersion(bb);
        hardwareVersion = readVersion(bb);
        startOfLastTrip = bb.getInt() & 0xffffffffL;
        nextByteIndex = bb.getInt() & 0xffffffffL;
        connectionNonce = bb.getInt();
        lastAbortReason = bb.get() & 0xff;
        lpwanDeviceType = bb.get() & 0xff;
    }

    private static Version readVersion(ByteBuffer bb) {
        Version v = new Version();
        v.appId = bb.getShort();
        v.major = bb.getShort();
        v.minor = bb.getShort();
        v.beta = bb.getShort();
        return v;
    }

    public static String parseMac(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    public String getTagMacAddress() {
        return tagMacAddress;
    }

    public LogChunk getRawStatus() {
        return rawStatus;
    }

    public int getCountConnections() {
        return countConnections;
    }

    public int getTripCount() {
        return tripCount;
    }

    public Version getCurrentFirmwareVersion() {
        return currentFirmwareVersion;
    }

    public Version getHardwareVersion() {
        return hardwareVersion;
    }

    public long getStartOfLastTrip() {
        return startOfLastTrip;
    }

    public String getLastAbortReasonMessage() {
        return lastAbortReason == 0 ? "none" : "reason " + lastAbortReason;
    }

    public int getLpwanDeviceType() {
        return lpwanDeviceType;
    }

    /**
     * source is where the answer came from ("local" store or "remote" server), for the log.
     */
    public synchronized void setServerResponse(TagConnectionResponse response, String source) {
        CLog.v(TAG, "setServerResponse from " + source + " for " + tagMacAddress);
        this.serverResponse = response;
    }

    public synchronized List<TagInstruction> getInstructions() {
        return serverResponse != null ? serverResponse.getInstructions() : null;
    }

    public synchronized TagSessionKey getSessionKey() {
        if (serverResponse == null || serverResponse.getSessionKey() == null) {
            return null;
        }
        return new TagSessionKey(serverResponse.getSessionKey(), serverResponse.getSessionKeyHash());
    }

    /**
     * The update the server asks for, when it names a version other than the running one and
     * sends its image; null otherwise.
     */
    public synchronized FirmwareUpdate firmwareUpdateReady() {
        if (serverResponse == null || serverResponse.getDesiredFirmwareVersion() == null
                || serverResponse.getDesiredFirmwareImage() == null) {
            return null;
        }
        Version desired = serverResponse.getDesiredFirmwareVersion();
        if (desired.appId == currentFirmwareVersion.appId && desired.major == currentFirmwareVersion.major
                && desired.minor == currentFirmwareVersion.minor && desired.beta == currentFirmwareVersion.beta) {
            return null;
        }
        return new FirmwareUpdate(desired, Base64.decode(serverResponse.getDesiredFirmwareImage(), Base64.DEFAULT));
    }

    public synchronized String getCRC() {
        return serverResponse != null ? serverResponse.getDesiredFirmwareCrc() : null;
    }

    public synchronized String getCmac() {
        return serverResponse != null ? serverResponse.getDesiredFirmwareCmac() : null;
    }

    public synchronized int getDesiredFirmwareDeliberateAbortCount() {
        return serverResponse != null ? serverResponse.getDesiredFirmwareDeliberateAbortCount() : 0;
    }

    @Override
    public String toString() {
        return "TagStatus{mac=" + tagMacAddress + ", connections=" + countConnections + ", trips=" + tripCount
                + ", firmware=" + currentFirmwareVersion + "}";
    }
}
