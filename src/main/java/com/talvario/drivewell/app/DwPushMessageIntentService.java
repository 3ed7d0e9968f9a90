/*
 * Customizes how incoming push messages are handled on top of the base push service. A custom
 * notification helper builds the notifications, and the payload's target view is mapped through
 * DeepLinkHandler. Messages whose target view is "GROUP_MEMBER_JOINED" are caught first: they only
 * set a flag in SPService and never reach the base handling.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import com.talvario.drivewell.api.SPService;
import com.talvario.sdk.NotificationHelper;
import com.talvario.sdk.PushMessageIntentService;
import com.google.firebase.messaging.RemoteMessage;

/*
This class is implemented for custom notification handling
 */
public class DwPushMessageIntentService extends PushMessageIntentService {


    public DwPushMessageIntentService() {

    }

    @Override
    public void onCreate() {
    }

    @Override
    public NotificationHelper getNotificationHelper(Context context) {
        return new DwNotificationHelper(context); // custom notification helper class
    }

    @Override
    public String getTargetView(String targetViewFromPayload) {
        // A new handler is built from the application on every call.
        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(getApplication());

        if (targetViewFromPayload == null) {
            return null;
        }

        // A value that is already a target view passes through unchanged, and a known key is
        // turned into its tag. Anything else yields null.
        if (deepLinkHandler.isTargetView(targetViewFromPayload)) {
            return targetViewFromPayload;
        } else if (deepLinkHandler.containsKey(targetViewFromPayload)) {
            return deepLinkHandler.getTag(targetViewFromPayload);
        } else {
            return null;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        final String targetView = message.getData().get("target_view");
        // The null check comes first, so a payload without "target_view" falls through to the base
        // handling.
        if (targetView != null && targetView.equals("GROUP_MEMBER_JOINED")) {
            SPService.getSPService(getApplicationContext()).rateAppPushReceived(true);

        } else {
            super.onMessageReceived(message);
        }
    }
}
