package com.talvario.drivewell.app;

import com.talvario.drivewell.api.request.PinRequest;
import com.talvario.drivewell.api.response.PinResponse;

import io.reactivex.functions.Consumer;

/**
 * Forwards a PIN verification response, together with the PIN and request captured at
 * construction, to the PIN entry screen.
 */
public final class PinResponseConsumer implements Consumer {
    public final Object fragment;
    public final String pin;
    public final Object request;

    /**
     * pin comes first in the parameter list but the fragment is stored first. The fragment is kept
     * as Object and must be an EnterPinFragment when accept runs.
     */
    public PinResponseConsumer(String pin, Object fragment, PinRequest request) {
        this.fragment = fragment;
        this.pin = pin;
        this.request = request;
    }

    @Override
    public final void accept(Object arg) throws Exception {
        ((EnterPinFragment) fragment).onPinVerified(pin, (PinRequest) request, (PinResponse) arg);
    }
}
