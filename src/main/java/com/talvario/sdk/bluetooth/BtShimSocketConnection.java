package com.talvario.sdk.bluetooth;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A TCP connection to the Bluetooth shim: each message is one line of JSON. Received messages are
 * handed to the callback on the connection's reader thread.
 */
public class BtShimSocketConnection {

    private static final String TAG = "BtShimSocketConnection";

    public interface BtSocketCallback {
        void onJSONReceived(JsonObject json);
    }

    private final String host;
    private final int port;
    private final BtSocketCallback callback;
    private Socket socket;

    public BtShimSocketConnection(String host, int port, BtSocketCallback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    /** Opens the socket and starts reading, off the calling thread. */
    public void connect() {
        new Thread(() -> {
            try {
                Socket s = new Socket(host, port);
                synchronized (this) {
                    socket = s;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    callback.onJSONReceived(JsonParser.parseString(line).getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "connection to " + host + ":" + port + " ended: " + e);
            }
        }, TAG).start();
    }

    /** Sends one message; dropped with a warning while the socket is not open. */
    public void sendMessage(String json) {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null) {
            Log.w(TAG, "sendMessage: not connected");
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "sendMessage failed: " + e);
        }
    }

    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.w(TAG, "disconnect: " + e);
            }
        }
    }
}
