package com.oblevan.editor.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.oblevan.editor.R;
import com.oblevan.editor.statussaver.ui.HomeTab;
import com.oblevan.editor.utils.AlarmScheduler;

/** The daily reminder: a notification that opens the status saver, then the next day's alarm. */
public class WpStatusSaverAlarmReceiver extends BroadcastReceiver {

    static final String CHANNEL_ID = "status_saver_reminder";
    static final int NOTIFICATION_ID = 7301;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean indonesian = "Bahasa Indonesia".equals(context.getApplicationContext()
                .getSharedPreferences("lagpreff", Context.MODE_PRIVATE).getString("seletedlangg", "English"));
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    indonesian ? "Pengingat status" : "Status reminder", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        Intent open = new Intent(context, HomeTab.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_status_notification)
                .setContentTitle(indonesian ? "Simpan status WhatsApp" : "Save WhatsApp statuses")
                .setContentText(indonesian ? "Status teman Anda hilang setelah 24 jam. Simpan sekarang!"
                        : "Your friends' statuses vanish after 24 hours. Save them now!")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());

        AlarmScheduler.scheduleDailyAlarm(context, true);
    }
}
