package com.oblevan.editor.main;

import static com.oblevan.editor.main.AppStart.follow;
import static com.oblevan.editor.main.AppStart.home;
import static com.oblevan.editor.main.AppStart.launch;
import static com.oblevan.editor.main.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.NameActivity;
import com.oblevan.editor.main.ui.SendUnsavedMessage;
import com.oblevan.editor.reciever.WpStatusSaverAlarmReceiver;
import com.oblevan.editor.statussaver.ui.HomeTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendAndReminderTest {

    @Before
    public void setUp() {
        AppStart.freshProcess();
    }

    /** S6: an empty number is refused; a number and a message open the chat link. */
    @Test
    public void sendToUnsavedNumber() {
        com.oblevan.editor.main.ui.MainActivity home = home("Rani");
        home.findViewById(R.id.whatsappMessage).performClick();
        SendUnsavedMessage screen = follow(home, SendUnsavedMessage.class);

        screen.findViewById(R.id.btn_send_unsaved).performClick();
        assertNull(next(screen));
        assertEquals("Please enter a number with country code", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.unsaved_number)).setText("+62 812-3456");
        ((EditText) screen.findViewById(R.id.unsaved_message)).setText("hi there");
        screen.findViewById(R.id.btn_send_unsaved).performClick();
        Intent chat = next(screen);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=628123456&text=hi%20there", chat.getDataString());
    }

    /** S8: the alarm the start set fires the receiver: a notification opening the status saver, and tomorrow's alarm. */
    @Test
    public void dailyReminder_notifies_andSchedulesNextDay() throws Exception {
        Context app = AppStart.app();
        follow(launch(), NameActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WpStatusSaverAlarmReceiver.class.getName(), fired.getComponent().getClassName());

        new WpStatusSaverAlarmReceiver().onReceive(app, fired);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeTab.class.getName(), opens.getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm nextAlarm = alarms.getNextScheduledAlarm();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(nextAlarm.getTriggerAtMs());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertTrue(at.get(Calendar.HOUR_OF_DAY) >= 20 && at.get(Calendar.HOUR_OF_DAY) <= 22);
        assertNull(alarms.getNextScheduledAlarm());
    }
}
