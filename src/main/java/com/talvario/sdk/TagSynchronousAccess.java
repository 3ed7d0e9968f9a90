package com.talvario.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.LogChunk;

/**
 * Blocking reads and writes on a tag's GATT characteristics for the connection thread: each call
 * starts one GATT operation and waits for its callback, which the gatt callback hands in through
 * readNotify, writeNotify and changeNotify.
 */
public class TagSynchronousAccess {
    private static final String TAG = "TagSynchronousAccess";
    static final long OPERATION_TIMEOUT_MS = 5000;
    /** Status flags in the first byte of the command characteristic. */
    private static final int FLAG_ACTIVATED = 0x01;
    private static final int FLAG_AUTHORIZATION_REQUIRED = 0x02;

    /**
     * How a write is protected: Authenticated commands are sent over the authorized session,
     * ServerSigned ones carry the server's signature already.
     */
    public enum WriteMode {
        Authenticated, ServerSigned
    }

    private final Object lock = new Object();
    private String mac;
    private CmtBluetoothGatt gatt;
    private TagLogTransfer logTransfer;
    private BluetoothGattCharacteristic pending;
    private boolean done;
    private int status;
    private byte[] value;
    private Integer tagFlags;

    public void init(String mac, CmtBluetoothGatt gatt) {
        synchronized (lock) {
            this.mac = mac;
            this.gatt = gatt;
        }
    }

    public void reset() {
        synchronized (lock) {
            pending = null;
            done = false;
            value = null;
            tagFlags = null;
        }
    }

    public void close() {
        synchronized (lock) {
            gatt = null;
            pending = null;
            done = true;
            status = BluetoothGatt.GATT_FAILURE;
            lock.notifyAll();
        }
        if (logTransfer != null) {
            logTransfer.close();
        }
    }

    public void setLogTransfer(TagLogTransfer logTransfer) {
        this.logTransfer = logTransfer;
    }

    public String getMac() {
        synchronized (lock) {
            return mac;
        }
    }

    CmtBluetoothGatt getGatt() {
        synchronized (lock) {
            return gatt;
        }
    }

    public void readNotify(BluetoothGattCharacteristic characteristic, int status) {
        complete(characteristic, status, characteristic.getValue());
    }

    public void writeNotify(BluetoothGattCharacteristic characteristic, int status) {
        complete(characteristic, status, null);
    }

    public void changeNotify(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0 && characteristic.getUuid().equals(TagLogTransfer.COMMAND_UUID)) {
            synchronized (lock) {
                tagFlags = data[0] & 0xff;
            }
        }
    }

    /**
     * Notifications on the stream carry the log chunks the log transfer is waiting for.
     */
    public void forwardChangeNotify(BluetoothGattCharacteristic characteristic) {
        if (logTransfer != null) {
            logTransfer.onNotify(characteristic);
        }
    }

    private void complete(BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        synchronized (lock) {
            if (pending == null || !pending.getUuid().equals(characteristic.getUuid())) {
                CLog.v(TAG, "unexpected callback for " + characteristic.getUuid());
                return;
            }
            this.status = status;
            this.value = value;
            this.done = true;
            lock.notifyAll();
        }
    }

    private boolean await(BluetoothGattCharacteristic characteristic) {
        long deadline = System.currentTimeMillis() + OPERATION_TIMEOUT_MS;
        synchronized (lock) {
            try {
                while (!done) {
                    long wait = deadline - System.currentTimeMillis();
                    if (wait <= 0) {
                        CLog.w(TAG, "timed out on " + characteristic.getUuid() + " mac=" + mac);
                        return false;
                    }
                    lock.wait(wait);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            } finally {
                pending = null;
            }
            return status == BluetoothGatt.GATT_SUCCESS;
        }
    }

    public boolean write(BluetoothGattCharacteristic characteristic, byte[] data, WriteMode mode) {
        CmtBluetoothGatt g;
        synchronized (lock) {
            g = gatt;
            if (g == null) {
                return false;
            }
            pending = characteristic;
            done = false;
        }
        characteristic.setValue(data);
        if (!g.writeCharacteristic(characteristic)) {
            synchronized (lock) {
                pending = null;
            }
            CLog.w(TAG, "write rejected " + characteristic.getUuid() + " mode=" + mode);
            return false;
        }
        return await(characteristic);
    }

    public byte[] read(BluetoothGattCharacteristic characteristic) {
        CmtBluetoothGatt g;
        synchronized (lock) {
            g = gatt;
            if (g == null) {
                return null;
            }
            pending = characteristic;
            done = false;
            value = null;
        }
        if (!g.readCharacteristic(characteristic)) {
            synchronized (lock) {
                pending = null;
            }
            return null;
        }
        if (!await(characteristic)) {
            return null;
        }
        synchronized (lock) {
            return value;
        }
    }

    public LogChunk readLogChunk(byte type, long offset, int length, boolean impact) throws InterruptedException {
        if (logTransfer == null) {
            return null;
        }
        return logTransfer.readChunk(type, offset, length, impact);
    }

    private int readTagFlags() {
        synchronized (lock) {
            if (tagFlags != null) {
                return tagFlags;
            }
        }
        CmtBluetoothGatt g = getGatt();
        BluetoothGattCharacteristic command = g == null ? null : TagLogTransfer.findCharacteristic(g, TagLogTransfer.COMMAND_UUID);
        byte[] data = command == null ? null : read(command);
        int flags = (data != null && data.length > 0) ? data[0] & 0xff : 0;
        if (data == null || data.length == 0) {
            return flags;
        }
        synchronized (lock) {
            tagFlags = flags;
        }
        return flags;
    }

    public boolean isTagActivated() {
        return (readTagFlags() & FLAG_ACTIVATED) != 0;
    }

    public boolean isTagAuthorizationRequired() {
        return (readTagFlags() & FLAG_AUTHORIZATION_REQUIRED) != 0;
    }
}
