package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.LogChunk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Reads blocks of the tag's log and its status block. A request goes to the command
 * characteristic (opcode 0x20, block type, offset uint32, length uint16, impact flag); the tag
 * answers on the stream characteristic with a packet of type 3: block type, flags (bit 0: log
 * restarted), offset uint32, bytes remaining uint32, CRC32 of the data uint32, then the data.
 */
public class TagLogTransfer {
    private static final String TAG = "TagLogTransfer";
    static final UUID SERVICE_UUID = UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95");
    static final UUID COMMAND_UUID = UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C");
    static final UUID STREAM_UUID = UUID.fromString("A5BC4B30-0D1E-4AB7-9C66-7C6E76398972");
    static final byte OPCODE_READ_LOG = 0x20;
    static final byte PACKET_LOG_CHUNK = 3;
    private static final int HEADER_LENGTH = 15;
    private static final long CHUNK_TIMEOUT_MS = 10_000;

    private final TagSynchronousAccess access;
    private final Object lock = new Object();
    private BluetoothGattCharacteristic command;
    private BluetoothGattCharacteristic stream;
    private byte[] received;

    public TagLogTransfer(TagSynchronousAccess access) {
        this.access = access;
    }

    static BluetoothGattCharacteristic findCharacteristic(CmtBluetoothGatt gatt, UUID uuid) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    public boolean init(CmtBluetoothGatt gatt) {
        command = findCharacteristic(gatt, COMMAND_UUID);
        stream = findCharacteristic(gatt, STREAM_UUID);
        return command != null && stream != null;
    }

    public void close() {
        synchronized (lock) {
            received = null;
            lock.notifyAll();
        }
    }

    void onNotify(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (!STREAM_UUID.equals(characteristic.getUuid()) || data == null || data.length < HEADER_LENGTH || data[0] != PACKET_LOG_CHUNK) {
            return;
        }
        synchronized (lock) {
            received = data;
            lock.notifyAll();
        }
    }

    public LogChunk readChunk(byte type, long offset, int length, boolean impact) throws InterruptedException {
        if (command == null) {
            return null;
        }
        ByteBuffer request = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN);
        request.put(OPCODE_READ_LOG).put(type).putInt((int) offset).putShort((short) length).put((byte) (impact ? 1 : 0));
        synchronized (lock) {
            received = null;
        }
        if (!access.write(command, request.array(), TagSynchronousAccess.WriteMode.Authenticated)) {
            CLog.w(TAG, "readChunk: request failed type=" + type + " offset=" + offset);
            return null;
        }
        byte[] packet;
        synchronized (lock) {
            long deadline = System.currentTimeMillis() + CHUNK_TIMEOUT_MS;
            while (received == null) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    CLog.w(TAG, "readChunk: timed out type=" + type + " offset=" + offset);
                    return null;
                }
                lock.wait(wait);
            }
            packet = received;
            received = null;
        }
        return parseChunk(packet);
    }

    static LogChunk parseChunk(byte[] packet) {
        ByteBuffer bb = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        bb.position(2);
        boolean startOfLog = (bb.get() & 1) != 0;
        long xferOffset = bb.getInt() & 0xffffffffL;
        int remain = bb.getInt();
        long crc = bb.getInt() & 0xffffffffL;
        byte[] data = Arrays.copyOfRange(packet, HEADER_LENGTH, packet.length);
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return new LogChunk(data, crc32.getValue() == crc, xferOffset, remain, startOfLog);
    }
}
