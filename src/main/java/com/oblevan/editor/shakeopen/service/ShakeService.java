package com.oblevan.editor.shakeopen.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.oblevan.editor.R;
import com.oblevan.editor.shakeopen.ui.OpenWpActivity;

/* Keeps shake-to-open WhatsApp working while the app is in the background. */
public class ShakeService extends Service {

    private ShakeDetector shakeDetector;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, buildNotification());
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake() {
                    openWhatsApp();
                }
            });
            shakeDetector.start((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        }
        return START_STICKY;
    }

    private void openWhatsApp() {
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("openWhatsapp", false)) {
            return;
        }
        Intent launchAppIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        if (launchAppIntent != null) {
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchAppIntent);
        }
    }

    /* The same notification (channel, id, texts, tap target) that OpenWpActivity shows when enabling. */
    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(
                    new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent pintent = TaskStackBuilder.create(this)
                .addNextIntent(new Intent(getApplicationContext(), OpenWpActivity.class))
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, "channel-01")
                .setSmallIcon(R.drawable.notification_unpresed)
                .setContentTitle(getString(R.string.shake_service_notification_title))
                .setContentText(getString(R.string.shake_service_running))
                .setOngoing(true)
                .setContentIntent(pintent)
                .build();
    }

    @Override
    public void onDestroy() {
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }
        super.onDestroy();
    }
}
