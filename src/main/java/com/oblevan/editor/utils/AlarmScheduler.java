/*
 * Schedules one exact wake-up broadcast to WpStatusSaverAlarmReceiver at a random minute between
 * 20:00 and 22:59, either today or tomorrow. Any alarm already set for the same intent is
 * cancelled first, so repeated calls replace the alarm rather than adding to it.
 */
package com.oblevan.editor.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.oblevan.editor.reciever.WpStatusSaverAlarmReceiver;

import java.util.Calendar;
import java.util.Random;

/**
 * Utility for scheduling alarms
 */
public class AlarmScheduler {
    private static String LOG_TAG = "AlarmScheduler";

    public static void scheduleDailyAlarm(Context context, boolean tomorrow) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent alarmReceiverIntent = new Intent(context, WpStatusSaverAlarmReceiver.class);
        // Uses the same context, request code 0 and intent as the alarm built below, so cancelling
        // this PendingIntent removes the earlier alarm.
        PendingIntent oldPendingIntent = PendingIntent.getBroadcast(context, 0, alarmReceiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (oldPendingIntent != null && alarmManager != null) {
            alarmManager.cancel(oldPendingIntent);
        }
        Random random = new Random();
        // nextInt(3) returns 0 to 2, so the hour is 20, 21 or 22; with a minute from 0 to 59, the
        // alarm falls between 20:00 and 22:59.
        int hourOfDay = random.nextInt(6 - 3) + 20;
        int minute = random.nextInt(60);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With tomorrow set, the date moves one day ahead before the hour and minute are applied,
        // for example 21:40 on the next day.
        if (tomorrow) {
            calendar.add(Calendar.DATE, 1);
            calendar.setTime(calendar.getTime());
        }

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        // Seconds are cleared so the alarm lands on the chosen minute.
        calendar.set(Calendar.SECOND, 0);
        Log.d(LOG_TAG, "Next alarm will trigger at " + calendar.getTime().toString() + " : " + calendar.getTimeInMillis());
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, alarmReceiverIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        long calendarInMillis = calendar.getTimeInMillis();
        if (alarmManager != null) {
            // From API 23, setExactAndAllowWhileIdle lets the alarm fire while the device is idle;
            // older versions use setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarInMillis, alarmIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendarInMillis, alarmIntent);
            }
        }
    }
}
