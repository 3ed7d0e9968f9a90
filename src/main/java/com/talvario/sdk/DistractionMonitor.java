/*
 * Samples screen and lock state, call state, audio route and volume, and dock state, and hands a
 * tuple to the TupleWriter only when the value differs from the last one written, giving a log of
 * changes. recordAllStates samples all four, skipping audio when the audio logging level is 0 or
 * less. reset forgets the last UI, telephone and audio values so the next calls write them again;
 * the dock state is not reset. The longer constructor takes the system services directly, and the
 * shorter one looks them up from the context.
 */
package com.talvario.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.tuple.AudioTuple;
import com.talvario.sdk.tuple.DockedStateTuple;
import com.talvario.sdk.tuple.TelephoneTuple;
import com.talvario.sdk.tuple.UITuple;

/**
 * A Distraction implementation that monitors and writes event state.
 */

class DistractionMonitor {
    private final CoreEnv env;
    private final TupleWriter tupleWriter;
    /**
     * Each last* field holds the value most recently written and is compared on the next sample.
     */
    private UITuple.UIEvent lastUiEvent = null;
    private AudioTuple lastAudioTuple = null;
    private TelephoneTuple.TelephoneEvent lastTelephoneEvent = null;
    private final TelephonyManager telephonyManager;
    private final AudioManager audioManager;
    private final KeyguardManager keyguardManager;
    private final PowerStateMonitor screenState;
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Not cleared by reset, so the dock state is written again only when it actually changes.
     */
    private DockedStateTuple lastDockedState = null;

    /**
     * Looks up the telephony, audio and keyguard services from env's context and creates a new
     * PowerStateMonitor.
     */
    public DistractionMonitor(CoreEnv env, BluetoothAdapter bluetoothAdapter, TupleWriter tupleWriter) {
        this(env, bluetoothAdapter,
                tupleWriter,
                (TelephonyManager) (env.getContext().getSystemService(Context.TELEPHONY_SERVICE)),
                (AudioManager) (env.getContext().getSystemService(Context.AUDIO_SERVICE)),
                (KeyguardManager) (env.getContext().getSystemService(Context.KEYGUARD_SERVICE)),
                new PowerStateMonitor(env.getContext()));
    }

    public DistractionMonitor(CoreEnv env, BluetoothAdapter bluetoothAdapter,
                              TupleWriter tupleWriter,
                              final TelephonyManager telephonyManager,
                              AudioManager audioManager,
                              final KeyguardManager keyguardManager,
                              PowerStateMonitor screenState) {
        this.env = env;
        this.telephonyManager = telephonyManager;
        this.audioManager = audioManager;
        this.keyguardManager = keyguardManager;
        this.screenState = screenState;
        this.bluetoothAdapter = bluetoothAdapter;
        this.tupleWriter = tupleWriter;
    }

    private void recordDockedState() {
        IntentFilter dockFilter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
        // The dock state is read from the sticky ACTION_DOCK_EVENT intent; with no sticky intent
        // the phone is treated as undocked.
        Intent dock = env.getContext().registerReceiver(null, dockFilter);
        // a null receiver returns the sticky intent without registering a broadcast receiver
        int dockState = dock == null ? Intent.EXTRA_DOCK_STATE_UNDOCKED : dock.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);

        // Any state other than undocked counts as docked, including -1 when the intent lacks the
        // extra.
        boolean isDocked = dockState != Intent.EXTRA_DOCK_STATE_UNDOCKED;
        boolean isCarDocked = dockState == 2; // car dock
        DockedStateTuple state = new DockedStateTuple(isDocked, isCarDocked);
        // On the first call lastDockedState is null, so equals returns false and the state is
        // always written.
        if (!state.equals(lastDockedState)) {
            tupleWriter.record(state);
            CLog.v("DistractionMonitor", "dockedState " + state);
            lastDockedState = state;
        }
    }

    public boolean canReadPhoneState() {
        // on S and above the call state is only read with READ_PHONE_STATE granted, unless the app targets below S
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                || (ContextCompat.checkSelfPermission(env.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                || (env.getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S);
    }

    /**
     * lastDockedState is left untouched here.
     */
    public void reset() {
        lastUiEvent = null;
        lastTelephoneEvent = null;
        lastAudioTuple = null;
    }

    /** record the current state of all UI / telephone / audio / dock components */
    public void recordAllStates() {
        recordScreenState();
        recordTelephoneState();

        // With a level of 0 or less, audio is skipped and lastAudioTuple keeps its old value.
        if(env.getInternalConfiguration().getAudioStateLoggingLevel() > 0)
            recordAudioState();

        recordDockedState();
    }

    @SuppressWarnings("deprecation")
    public void recordAudioState() {
        boolean wireheads = audioManager.isWiredHeadsetOn();
        boolean speakerphone = audioManager.isSpeakerphoneOn();
        boolean a2dp = audioManager.isBluetoothA2dpOn();
        boolean btsc = false;
        // Without an adapter the Bluetooth headset route is never chosen.
        if (bluetoothAdapter != null) {
            int state = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            btsc = state != BluetoothProfile.STATE_DISCONNECTED;
        }

        int voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        boolean active = audioManager.isMusicActive();
        int volume;
        // While music plays, the music stream volume is recorded; otherwise the voice-call volume
        // is.
        if (active) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            volume = voiceCallVolume;
        }

        AudioTuple.AudioRoute route = AudioTuple.AudioRoute.DEFAULT;
        // Route priority is wired headset, then speakerphone, then A2DP, then Bluetooth headset,
        // then DEFAULT; with both wired and A2DP on, HEADPHONES is recorded.
        if (wireheads) {
            route = AudioTuple.AudioRoute.HEADPHONES;
        } else if (speakerphone) {
            route = AudioTuple.AudioRoute.SPEAKERPHONE;
        } else if (a2dp) {
            route = AudioTuple.AudioRoute.BLUETOOTHA_2DP;
        } else if (btsc) {
            route = AudioTuple.AudioRoute.BLUETOOTH_HEADSET;
        }

        int audioMode = audioManager.getMode();

        AudioTuple.AudioMode mode = AudioTuple.AudioMode.Companion.fromInt(audioMode);

        AudioTuple audioTuple = new AudioTuple(route, volume, active, mode);

        // Route, volume, active flag and mode are sampled together into one tuple and written only
        // when it differs from the previous one.
        if (!audioTuple.equals(lastAudioTuple)) {
            lastAudioTuple = audioTuple;
            CLog.v("DistractionMonitor", "audio_state " + audioTuple);
            tupleWriter.record(audioTuple);
        }
    }

    public void recordScreenState() {
        // The screen and lock flags map onto four UI events, one for each combination.
        boolean locked = keyguardManager.isKeyguardLocked();
        boolean screenOn = screenState.isScreenOn();
        UITuple.UIEvent event;
        if (screenOn) {
            if (locked) {
                event = UITuple.UIEvent.SCREEN_ON_LOCKED;
            } else {
                event = UITuple.UIEvent.SCREEN_ON_UNLOCKED;
            }
        } else {
            if (locked) {
                event = UITuple.UIEvent.SCREEN_OFF_LOCKED;
            } else {
                event = UITuple.UIEvent.SCREEN_OFF_UNLOCKED;
            }
        }

        // Enum identity comparison; lastUiEvent starts null, so the first sample is always
        // written.
        if (lastUiEvent != event) {
            CLog.v("DistractionMonitor", "recordScreenChange locked=" + locked + " screenOn=" + screenOn );
            tupleWriter.record(new UITuple(event));
            CLog.v("DistractionMonitor", "ui " + event);
            lastUiEvent = event;
        }
    }

    @SuppressLint("MissingPermission")
    public void recordTelephoneState() {
        // Stays CALL_STATE_UNAVAILABLE when the call state cannot be read or the returned value
        // matches none of the three cases.
        TelephoneTuple.TelephoneEvent state = TelephoneTuple.TelephoneEvent.CALL_STATE_UNAVAILABLE;
        if (canReadPhoneState()) {
            int callState = telephonyManager.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    state = TelephoneTuple.TelephoneEvent.CALL_STATE_IDLE;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    state = TelephoneTuple.TelephoneEvent.CALL_STATE_RINGING;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    state = TelephoneTuple.TelephoneEvent.CALL_STATE_OFFHOOK;
                    break;
            }
        }
        // Written only on change, so an unreadable call state is written once and then repeated
        // silently.
        if (state != lastTelephoneEvent) {
            lastTelephoneEvent = state;
            TelephoneTuple tupple = new TelephoneTuple(state);
            tupleWriter.record(tupple);
        }
    }
}
