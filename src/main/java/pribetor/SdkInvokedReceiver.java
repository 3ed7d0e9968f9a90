/*
 * Receives broadcasts about the SDK's invocation state and forwards the boolean carried in the
 * intent to the listener given at construction.
 */
package pribetor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.instabug.library.util.InstabugSDKLogger;

/**
 * A broadcast that catches whether the SDK is invoked or not
 */
final public class SdkInvokedReceiver extends BroadcastReceiver {
    public final OnSdkInvokedListener listener;

    /**
     * The SDK State listener
     */
    public interface OnSdkInvokedListener {
        void onSDKInvoked(boolean isInvoking);
    }

    public SdkInvokedReceiver(OnSdkInvokedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InstabugSDKLogger.d("SDKInvokedBroadcast", "onReceive");

        // Intents without extras are ignored, and the listener is not called for them.
        if (intent.getExtras() != null) {
            // Bundle.getBoolean returns false when the key is absent, so an intent with extras but
            // no state is reported as not invoking.
            boolean isSDKInvoking = intent.getExtras().getBoolean("SDK invoking state");
            listener.onSDKInvoked(isSDKInvoking);
        }
    }
}
