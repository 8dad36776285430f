package com.oblevan.editor;

import android.app.Application;
import android.content.Context;

import com.oblevan.editor.utils.ads.AppOpenManager;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/** The app's Application: reached statically by the screens, owns the app-open ad manager. */
public class MyApplication extends Application {

    public static AppOpenManager adManager;
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EmojiManager.install(new GoogleEmojiProvider());
        adManager = new AppOpenManager(this);
    }
}
