package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Base64;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.tuple.OtaResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a firmware image to the tag over the command characteristic: start (opcode 0x30, image
 * size uint32), blocks (opcode 0x31, offset uint32, up to BLOCK_SIZE bytes), then finish (opcode
 * 0x32, CRC32 uint32 and the image CMAC), which the tag checks before it switches images.
 * The server may ask for the first transfers of an image to be abandoned on purpose
 * (deliberate abort count), to exercise the tag's recovery.
 */
public class TagOtaUpdater {
    private static final String TAG = "TagOtaUpdater";
    static final int BLOCK_SIZE = 128;
    private static final Map<String, Integer> deliberateAborts = new HashMap<>();

    private final TagSynchronousAccess access;
    private BluetoothGattCharacteristic command;

    public TagOtaUpdater(TagSynchronousAccess access) {
        this.access = access;
    }

    public boolean init(CmtBluetoothGatt gatt) {
        command = TagLogTransfer.findCharacteristic(gatt, TagLogTransfer.COMMAND_UUID);
        return command != null;
    }

    public OtaResult update(byte[] image, String crc, String cmac, int deliberateAbortCount, CmtBluetoothGatt gatt) {
        if (command == null && !init(gatt)) {
            return OtaResult.UNKNOWN;
        }
        ByteBuffer start = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
        start.put((byte) 0x30).putInt(image.length);
        if (!access.write(command, start.array(), TagSynchronousAccess.WriteMode.Authenticated)) {
            return OtaResult.UNKNOWN;
        }
        boolean abortOnPurpose = takeDeliberateAbort(crc, deliberateAbortCount);
        for (int offset = 0; offset < image.length; offset += BLOCK_SIZE) {
            if (abortOnPurpose && offset >= image.length / 2) {
                CLog.i(TAG, "update: deliberate abort at " + offset);
                return OtaResult.UNKNOWN;
            }
            int len = Math.min(BLOCK_SIZE, image.length - offset);
            ByteBuffer block = ByteBuffer.allocate(5 + len).order(ByteOrder.LITTLE_ENDIAN);
            block.put((byte) 0x31).putInt(offset).put(image, offset, len);
            if (!access.write(command, block.array(), TagSynchronousAccess.WriteMode.Authenticated)) {
                CLog.w(TAG, "update: block failed at " + offset);
                return OtaResult.UNKNOWN;
            }
        }
        byte[] mac = cmac != null ? Base64.decode(cmac, Base64.DEFAULT) : new byte[0];
        ByteBuffer finish = ByteBuffer.allocate(5 + mac.length).order(ByteOrder.LITTLE_ENDIAN);
        finish.put((byte) 0x32).putInt(crc != null ? (int) Long.parseLong(crc, 16) : 0).put(mac);
        if (!access.write(command, finish.array(), TagSynchronousAccess.WriteMode.ServerSigned)) {
            return OtaResult.UNKNOWN;
        }
        return OtaResult.SUCCESS;
    }

    private static synchronized boolean takeDeliberateAbort(String crc, int count) {
        String key = String.valueOf(crc);
        int done = deliberateAborts.containsKey(key) ? deliberateAborts.get(key) : 0;
        if (done >= count) {
            return false;
        }
        deliberateAborts.put(key, done + 1);
        return true;
    }
}
