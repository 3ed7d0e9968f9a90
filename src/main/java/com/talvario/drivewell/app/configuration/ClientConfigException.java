/*
 * Runtime exception that wraps a configuration failure, sorting the cause into NETWORK for an
 * UnknownHostException, TIMEOUT for a TimeoutException, or OTHER for anything else, and allowing a
 * replacement message.
 */
package com.talvario.drivewell.app.configuration;

import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ClientConfigException extends RuntimeException {
    String mMessage = null;
    ClientConfigException.TYPE mType = TYPE.OTHER;

    public ClientConfigException(Exception base, String message) {
        this(base);
        mMessage = message;
    }

    @Override
    public String getMessage() {
        // A message passed to the two-argument constructor wins; otherwise the wrapped exception's
        // message is returned through the superclass.
        if (mMessage != null) {
            return mMessage;
        }
        else {
            return super.getMessage();
        }
    }

    public ClientConfigException.TYPE getType() {
        return mType;
    }

    public ClientConfigException(Exception base) {
        super(base);
        if (base instanceof UnknownHostException) {
            mType = TYPE.NETWORK;
        }
        else if (base instanceof TimeoutException) {
            mType = TYPE.TIMEOUT;
        }
    }

    public enum TYPE {
        TIMEOUT,
        NETWORK,
        OTHER
    }

}
