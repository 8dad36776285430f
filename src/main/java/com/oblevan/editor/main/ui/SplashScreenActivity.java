package com.oblevan.editor.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.oblevan.editor.R;
import com.oblevan.editor.utils.AlarmScheduler;
import com.oblevan.editor.utils.ads2.BillingManager;

import java.util.Calendar;

/**
 * The launcher: connects billing, schedules the daily reminder, then opens the name screen on the
 * first run (or while no name is saved), else the home screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    static final long SPLASH_DELAY_MILLIS = 1500;
    private final String tag = SplashScreenActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final BillingManager billingManager = BillingManager.getInstance();
        billingManager.connect(this, new BillingManager.BillingSetupListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    billingManager.querySkuDetails();
                }
            }

            @Override
            public void onServiceDisconnected() {
                Log.d(tag, "Billing service disconnected");
            }
        });

        // today's reminder window is 20:00-22:59; past 20:00 the first one goes to tomorrow
        AlarmScheduler.scheduleDailyAlarm(this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20);

        new Handler(Looper.getMainLooper()).postDelayed(this::openNextScreen, SPLASH_DELAY_MILLIS);
    }

    private void openNextScreen() {
        if (isFinishing()) {
            return;
        }
        String userName = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("user_name", null);
        boolean firstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true);
        Class<?> next = (firstRun || userName == null) ? NameActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
