package com.talvario.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.talvario.sdk.types.MessageUUID;

import java.util.Random;

/**
 * Helper class for creating, notifying and dismissing notifications.
 */

public abstract class NotificationHelper {

    /**
     * Ids from this base are kept separate from the 3001 to 4000 range used by nextNoteId.
     */
    private int reservedNoteIdBase = 2000;

    final Context appContext;
    final NotificationManager notificationManager;

    /**
     * Starts at 3000 so the first id handed out is 3001.
     */
    private int noteIdCounter = 3000;
    Random random;


    /**
     * Constructor.
     *
     * @param context Context
     */
    public NotificationHelper(Context context) {
        // Keeps the application context to avoid holding on to an Activity passed in.
        appContext = context.getApplicationContext();
        random = new Random();
        notificationManager = (NotificationManager) context.getApplicationContext().
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels only exist from Android O, so subclasses set them up only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            setupNotificationChannel();

        // set up stuff relating to the PushMessage notification
        ComponentName componentName = new ComponentName(appContext, getMainActivityClass());
        // Records the main activity component for push notifications; the cast assumes the
        // configuration is an AppConfiguration.
        AppConfiguration appConfig = (AppConfiguration) AppConfiguration.getConfiguration(appContext);
        appConfig.setComponentNameForPushNotification(componentName);
    }

    public abstract String getNotificationChannelId();

    public abstract Class<? extends Activity> getMainActivityClass();

    public abstract String getContentTitle();

    public abstract int getIcon();

    public abstract void setupNotificationChannel();

    /**
     * @param text      text for note
     * @param intent    pending intent
     * @param action    an optional action for note
     * @param messageUUID optional uuid of message to create unique pending intent
     *                    to designate delete intent
     * @return the Builder
     */
    private NotificationCompat.Builder buildNotification(String text, PendingIntent intent, NotificationCompat.Action action,
                                                         MessageUUID messageUUID) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, getNotificationChannelId());

        builder.setContentTitle(getContentTitle())
                .setSmallIcon(getIcon());

        if (action != null) {
            builder.addAction(action);
        }

        if (text != null && !text.isEmpty()) {
            // Text over 20 characters also gets a big text style so it can expand beyond one line.
            if (text.length() > 20) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }
            builder.setContentText(text);
        }

        // A delete intent is only attached when there is a message UUID to report the dismissal
        // for.
        if (messageUUID != null) {
            builder.setDeleteIntent(getNotificationDeleteIntent(messageUUID));
        }

        builder.setContentIntent(intent);

        return builder;
    }

    public void cancelNotification(int noteId) {
        notificationManager.cancel(noteId);
    }

    public void cancelNotificationsOnAppForegrounding() {
        CLog.v("ContextOnlyNotificationHelper", "cancelNotificationsOnAppForegrounding");
        for (int i = 0; i < PushMessage.INFO_NOTE_LIST.length; i++) {
            notificationManager.cancel(PushMessage.INFO_NOTE_LIST[i]);
        }
    }

    /**
     * @return Returns the Context passed into the constructor.
     */
    public Context getContext() {
        return appContext;
    }

    /**
     * Get a PendingIntent for the message, so that when the user clicks on a notification,
     * they get taken to the appropriate screen.
     *
     * @param message the push message
     * @return Returns a PendingIntent for the main activity.
     */
    public PendingIntent getResultIntent(PushMessage message) {

        // A URL is opened directly only when no target view is set; a target view takes precedence
        // and opens the main activity.
        if (message.targetUrl != null && message.targetView == null) {

            // Take the user to the URL
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(message.targetUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT means each URL intent replaces the extras of
            // the previous one.
            return PendingIntent.getActivity(appContext
                    , 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } else {

            Bundle extras = new Bundle();

            // This specific note id adds an extra flag to the main activity intent.
            if (message.noteId == 45017) {
                extras.putBoolean("com.talvario.drivewell.NOTIFICATION_OPEN_FB_DIALOG", true);
            }

            if (message.targetView != null)
                extras.putString("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION", message.targetView);

            // put in the friend id if the message targets a friend
            if (message.targetFriendId != null && message.targetFriendId > 0)
                extras.putInt("com.talvario.drivewell.NOTIFICATION_TARGET_FRIEND_ID", message.targetFriendId);

            return buildResultIntent(extras);
        }
    }


    /**
     * Get a PendingIntent so that when the user clicks on a notification, they get taken to the appropriate screen.
     *
     * @param targetView the fragment to warp to, or null
     * @return Returns a PendingIntent for the main activity.
     */
    public PendingIntent getResultIntentForWarpToFragmentAction(String targetView) {

        Bundle extras = new Bundle();
        if (targetView != null) {
            extras.putString("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION", targetView);
        }
        return buildResultIntent(extras);
    }

    /**
     * Get a PendingIntent to dismiss notification
     */
    public PendingIntent getNotificationDeleteIntent(MessageUUID messageUUID) {
        // Returns null for a missing UUID so callers can skip the delete intent.
        if (messageUUID == null ) {
            return null;
        }

        Intent intent = new Intent(appContext.getApplicationContext(), PushNotificationActionReceiver.class);
        intent.setAction("com.talvario.action.PUSH_NOTIFICATION_DISMISSED");
        messageUUID.addToIntentExtras(intent);
        // A rotating request code keeps delete intents for different messages from overwriting
        // each other's extras; it repeats every 1000 calls.
        return PendingIntent.getBroadcast(appContext.getApplicationContext(), nextNoteId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    /**
     * Posts a notification for the push message.
     */
    public void postNotification(PushMessage message, NotificationCompat.Action action) {
        PendingIntent intent = getResultIntent(message);

        showNotification(message.customText, intent, message.noteId, action, message.messageUUID);
    }

    /**
     * Posts notifications in the notification manager.
     */
    public void postNotification(String text, String targetView, int noteId,
                                 NotificationCompat.Action action, MessageUUID messageUUID) {

        PendingIntent intent = getResultIntentForWarpToFragmentAction(targetView);
        showNotification(text, intent, noteId, action, messageUUID);
    }

    /**
     * Helper method to post a notification.
     *
     * @param text   the notification's text
     * @param intent the result intent for the notification
     * @param noteId note id to use for notification
     * @param action optional action
     * @param messageUUID optional message UUID
     */
    private void showNotification(String text, PendingIntent intent, int noteId,
                                  NotificationCompat.Action action, MessageUUID messageUUID) {

        NotificationCompat.Builder builder = buildNotification(text, intent, action, messageUUID);
        Notification notification = builder.build();
        // The notification is removed once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Zero stands for no id, so a random one is used; it may collide with existing ids,
        // including reserved ones.
        if (noteId == 0) {
            noteId = random.nextInt();
        }
        notificationManager.notify(noteId, notification);
        CLog.d("ContextOnlyNotificationHelper", "posted note id=" + noteId);
    }

    /**
     * Build result intent
     *
     * @param extras bundle
     * @return intent
     */
    private PendingIntent buildResultIntent(Bundle extras) {
        ComponentName component = new ComponentName(appContext, getMainActivityClass());
        Intent resultIntent = new Intent();
        resultIntent.setComponent(component);
        if (extras != null)
            resultIntent.putExtras(extras);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // A rotating request code keeps result intents for different notifications from
        // overwriting each other's extras; it repeats every 1000 calls.
        return stackBuilder.getPendingIntent(nextNoteId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Increment and return noteIdCounter, wrapping to 3001 after 4000.
     *
     * @return increment note id
     */
    private int nextNoteId() {
        // Wraps after 4000, so ids cycle 3001 to 4000; for example 4000 is followed by 3001.
        if (++noteIdCounter > 4000)
            noteIdCounter = 3001;
        return noteIdCounter;
    }
}
