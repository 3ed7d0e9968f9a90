package com.talvario.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.internal.types.TagStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * The connection's first read: the tag's status block, requested on the command characteristic
 * and answered on the stream, checked by CRC and parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class TagStatusReadTest {

    /** A tag that answers each log request with its status block, optionally with a bad CRC. */
    private static class FakeTag implements CmtBluetoothGatt {
        final BluetoothGattService service = new BluetoothGattService(TagLogTransfer.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(TagLogTransfer.COMMAND_UUID, 0, 0);
        final BluetoothGattCharacteristic stream = new BluetoothGattCharacteristic(TagLogTransfer.STREAM_UUID, 0, 0);
        final TagSynchronousAccess access;
        final byte[] status;
        boolean corrupt;

        FakeTag(TagSynchronousAccess access, byte[] status) {
            this.access = access;
            this.status = status;
            service.addCharacteristic(command);
            service.addCharacteristic(stream);
        }

        @Override
        public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            byte[] request = characteristic.getValue();
            new Thread(() -> {
                access.writeNotify(characteristic, BluetoothGatt.GATT_SUCCESS);
                if (request[0] == TagLogTransfer.OPCODE_READ_LOG && request[1] == 2) {
                    CRC32 crc = new CRC32();
                    crc.update(status);
                    ByteBuffer packet = ByteBuffer.allocate(15 + status.length).order(ByteOrder.LITTLE_ENDIAN);
                    packet.put(TagLogTransfer.PACKET_LOG_CHUNK).put((byte) 2).put((byte) 0).putInt(0).putInt(0)
                            .putInt((int) crc.getValue() + (corrupt ? 1 : 0)).put(status);
                    stream.setValue(packet.array());
                    access.forwardChangeNotify(stream);
                }
            }).start();
            return true;
        }

        @Override
        public BluetoothGattService getService(UUID uuid) {
            return service.getUuid().equals(uuid) ? service : null;
        }

        @Override public void close() {}
        @Override public boolean connect() { return true; }
        @Override public void disconnect() {}
        @Override public CmtBluetoothDevice getDevice() { return null; }
        @Override public boolean discoverServices() { return true; }
        @Override public boolean setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enable) { return true; }
        @Override public boolean readCharacteristic(BluetoothGattCharacteristic c) { return false; }
        @Override public boolean requestConnectionPriority(int priority) { return true; }
    }

    private static byte[] statusBlock() {
        ByteBuffer bb = ByteBuffer.allocate(TagStatus.MIN_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x00, 0x11, 0x22}).putShort((short) 0);
        bb.putInt(42).putInt(7);
        bb.putShort((short) 1).putShort((short) 2).putShort((short) 5).putShort((short) 0);
        bb.putShort((short) 1).putShort((short) 1).putShort((short) 0).putShort((short) 0);
        bb.putInt(4096).putInt(5000).putInt(0x1234).put((byte) 0).put((byte) 1);
        return bb.array();
    }

    @Test
    public void theStatusBlockIsReadOverTheTagServiceAndABadCrcIsFlagged() throws InterruptedException {
        TagSynchronousAccess access = new TagSynchronousAccess();
        FakeTag tag = new FakeTag(access, statusBlock());
        TagLogTransfer logTransfer = new TagLogTransfer(access);
        access.setLogTransfer(logTransfer);
        access.init("aa:bb:cc:00:11:22", tag);
        assertTrue(logTransfer.init(tag));

        LogChunk chunk = access.readLogChunk((byte) 2, 0L, 0, false);
        assertTrue(chunk.crcOk);
        TagStatus status = new TagStatus(TagStatus.parseMac(chunk.getData()), chunk, null);
        assertEquals("aa:bb:cc:00:11:22", status.getTagMacAddress());
        assertEquals(42, status.getCountConnections());
        assertEquals(7, status.getTripCount());
        assertEquals("2.5", status.getCurrentFirmwareVersion().toString());
        assertEquals(4096, status.getStartOfLastTrip());
        assertEquals(5000, status.nextByteIndex);
        assertEquals(0x1234, status.connectionNonce);
        assertEquals(1, status.getLpwanDeviceType());

        tag.corrupt = true;
        assertFalse(access.readLogChunk((byte) 2, 0L, 0, false).crcOk);
    }
}
