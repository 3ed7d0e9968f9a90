/*
 * Supplies the service notification's channel, icon, id and text to the base service listener. On
 * Android O and later the constructor creates the channel before any notification uses it.
 * getNotification(ServiceState) and getFleetNotification map service states to string resources.
 * The fleet variant also reads the FleetScheduleManager schedule and formats its end time. Both go
 * through the private builder, which uses the same channel and icon.
 */
package com.talvario.drivewell.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.CmtService;
import com.talvario.sdk.CmtServiceListener;
import com.talvario.sdk.FleetScheduleManager;
import com.talvario.sdk.types.FleetSchedule;
import com.talvario.sdk.types.ServiceState;

import java.text.DateFormat;
import java.util.Date;

import org.joda.time.Hours;
import org.joda.time.LocalDateTime;

public class DwServiceListener extends CmtServiceListener
{
	protected static final String TAG = "DwServiceListener";

	public DwServiceListener(CmtService service)
	{
		super(service);
		// Notification channels exist only from API 26, so the NotificationChannel class cannot be
		// used on older versions.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			setupNotificationChannels();
		}
	}

	/**
	 * Returns "-" for null. An event under 24 hours old whose hour is before noon shows the short
	 * time only; anything else shows the short date and time. A future time gives a negative
	 * difference, which also counts as within a day. Example: an event at 09:30 five hours ago
	 * gives diff 5 and am true, so only the time is shown. An event at 14:00 gives am false and
	 * includes the date.
	 */
	private CharSequence getFormattedTime(Date time)
	{
		if (time == null)
		{
			return "-";
		}
		LocalDateTime now = new LocalDateTime();
		LocalDateTime eventTime = new LocalDateTime(time.getTime());
		Hours diff = Hours.hoursBetween(eventTime, now);
		boolean whithinDay = diff.getHours() < 24;
		boolean am = (eventTime.hourOfDay().get() < 12);
		if (whithinDay && am)
		{
			return DateFormat.getTimeInstance(DateFormat.SHORT).format(time);
		}
		else
		{
			return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(time);
		}
	}

	private PendingIntent getNotificationStartIntent()
	{
		Intent notificationIntent = new Intent(cmtService.getPackageName() + ".action.START_MAIN_ACTIVITY");

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(cmtService);
		stackBuilder.addNextIntent(notificationIntent);
		return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public String g(int resId) {
		return cmtService.getString(resId);
	}

	@Override
	public Notification getFleetNotification(ServiceState state)
	{
		int statusStringRes = R.string.service_notification_waiting_for_trip;
		String customStatusContent = null;
		// ACTIVE_RECORDING shows trip in progress. Idle and searching check the schedule, and
		// every other state keeps the waiting-for-trip text.
		switch (state)
		{
		case ACTIVE_RECORDING:
			statusStringRes = R.string.service_notification_trip_in_progress;
			break;
		case ACTIVE_IDLE:
		case ACTIVE_SEARCHING:
			// check this trip has a schedule applied or is permanent
			FleetScheduleManager scheduleManager = FleetScheduleManager.get(cmtService);
			FleetSchedule schedule = scheduleManager.getSchedule();
			// A schedule with an end time shows the off-duty or on-duty text, with the end time
			// filled into the string's format slot. A schedule with a null endTime matches neither
			// branch, so the waiting text remains.
			if (schedule != null && schedule.endTime != null)
			{
				CLog.v(TAG, "fleet waiting for trip: " + schedule);
				statusStringRes = schedule.inStandby ? R.string.service_notification_fleet_off_duty : R.string.service_notification_fleet_on_duty;
				customStatusContent = g(statusStringRes);
				customStatusContent = String.format(customStatusContent, getFormattedTime(schedule.endTime));
			}
			if (schedule == null)
			{
				statusStringRes = R.string.service_notification_fleet_on_duty_permanent;
				customStatusContent = null;
				CLog.v(TAG, "fleet waiting for trip, no schedule");
			}
			break;
		default:
			break;
		}
		// Only the formatted schedule text skips this lookup.
		if(customStatusContent == null) {
			customStatusContent = g(statusStringRes);
		}
		String customTitle = g(R.string.service_name_fleet);
		// The fleet title resource is a format string filled with the service name.
		customTitle =String.format(customTitle, g(R.string.service_name));
		return getNotification(customTitle, customStatusContent);
	}

	@Override
	public Notification getNotification(ServiceState state)
	{
		int statusStringRes = R.string.service_notification_waiting_for_trip;
		// Recording and impact states show trip in progress, and all others show waiting for trip.
		switch (state)
		{
			case ACTIVE_RECORDING:
			case ACTIVE_IMPACT:
				statusStringRes = R.string.service_notification_trip_in_progress;
				break;

		}
		String customStatusContent = g(statusStringRes);
		String customTitle = g(R.string.service_name);
		return getNotification(customTitle, customStatusContent);
	}

	@Override
	public @Nullable String getNotificationChannelDescription(Context context) {
		return null;
	}

	@Override
	public String getNotificationChannelId(Context context) {
		return DwService.NOTIFICATION_CHANNEL_SERVICE;
	}

	@Override
	public CharSequence getNotificationChannelName(Context context) {
		return cmtService.getString(R.string.service_channel_name);
	}

	@SuppressLint("ResourceAmbiguousType")
	public int getNotificationIcon() {
		int smallIconId;
		if (DwApplication.getApplication().getResources().getBoolean(R.bool.useMipmapIconInNotifications)) {
			smallIconId = R.mipmap.ic_launcher;
		} else {
			smallIconId = R.drawable.noti_bar_lollipop;
		}
		return smallIconId;
	}

	@Override
	public int getNotificationId() {
		// The id is stored as a string resource. parseInt throws NumberFormatException if that
		// text is not an integer.
		return Integer.parseInt(g(R.string.notification_id));
	}

	@Override
	public void onStateChanged(ServiceState newState)
	{
		super.onStateChanged(newState);

		CLog.v(TAG, "onStateChanged " + newState);
	}

	public void setupNotificationChannels() {
		NotificationManager manager = (NotificationManager) cmtService.getSystemService(Context.NOTIFICATION_SERVICE);
		String channelId = DwService.NOTIFICATION_CHANNEL_SERVICE;
		CharSequence appName = cmtService.getString(R.string.service_channel_name);
		String description = cmtService.getString(R.string.service_channel_description);
		// Low importance makes this a silent channel. Creating a channel whose id already exists
		// does not reset the user's settings for it.
		int importance = NotificationManager.IMPORTANCE_LOW;

		NotificationChannel channel = new NotificationChannel(channelId, appName, importance);
		channel.setDescription(description);

		manager.createNotificationChannel(channel);
	}

	private Notification getNotification(String title, String state) {
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(cmtService, DwService.NOTIFICATION_CHANNEL_SERVICE)
						.setContentTitle(title)
						.setContentText(state)
						.setSmallIcon(getNotificationIcon())
						.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(state));

		// No content intent is set, so tapping the notification opens nothing.
		notificationBuilder.setContentIntent(null);
		return notificationBuilder.build();
	}
}
