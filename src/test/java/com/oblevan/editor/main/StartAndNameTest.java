package com.oblevan.editor.main;

import static com.oblevan.editor.main.AppStart.follow;
import static com.oblevan.editor.main.AppStart.launch;
import static com.oblevan.editor.main.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.oblevan.editor.R;
import com.oblevan.editor.main.ui.MainActivity;
import com.oblevan.editor.main.ui.NameActivity;
import com.oblevan.editor.reciever.WpStatusSaverAlarmReceiver;
import com.oblevan.editor.utils.ads2.BillingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartAndNameTest {

    @Before
    public void setUp() {
        AppStart.freshProcess();
    }

    /** S1: the launcher connects billing, asks for the product, schedules the reminder and opens the name screen. */
    @Test
    public void firstStart_connectsBilling_schedulesReminder_opensNameScreen() {
        Activity splash = launch();
        follow(splash, NameActivity.class);

        assertNotNull("billing connected", BillingManager.getInstance().getBillingClient());
        assertNotNull("product details asked for", BillingManager.getInstance().skuDetails);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("daily reminder scheduled", alarm);
        assertEquals(WpStatusSaverAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Routing: a saved name after the first run goes home; without a name the name screen comes back. */
    @Test
    public void routing_followsSavedName() {
        AppStart.saveName("Rani");
        follow(launch(), MainActivity.class);

        AppStart.app().getSharedPreferences(AppStart.app().getString(R.string.app_name), Context.MODE_PRIVATE)
                .edit().remove("user_name").apply();
        follow(launch(), NameActivity.class);
    }

    /** S2: letters only, live counter, Okay saves and greets on home; the greeting reopens the name screen. */
    @Test
    public void name_savedAndGreeted_greetingReopensNameScreen() {
        NameActivity nameScreen = follow(launch(), NameActivity.class);
        EditText input = nameScreen.findViewById(R.id.inputEditText);
        for (char c : "Ann3 e!".toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertEquals("Anne", input.getText().toString());
        assertEquals("16 Characters left", ((TextView) nameScreen.findViewById(R.id.name_left_chracters)).getText().toString());

        nameScreen.findViewById(R.id.btnOkay).performClick();
        assertTrue(nameScreen.isFinishing());
        assertEquals("Anne", nameScreen.getSharedPreferences(nameScreen.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("user_name", null));
        MainActivity home = follow(nameScreen, MainActivity.class);
        TextView greeting = home.findViewById(R.id.title_welcome);
        assertEquals("\uD83D\uDC4B Hi Anne,", greeting.getText().toString());

        while (next(home) != null) {
        }
        greeting.performClick();
        NameActivity again = follow(home, NameActivity.class);
        assertEquals("Anne", ((EditText) again.findViewById(R.id.inputEditText)).getText().toString());
    }

    /** Name rule: at most 20 letters, the counter reaching 0. */
    @Test
    public void name_keepsAtMostTwentyLetters() {
        NameActivity nameScreen = follow(launch(), NameActivity.class);
        EditText input = nameScreen.findViewById(R.id.inputEditText);
        input.setText("");
        for (char c : "Abcdefghijklmnopqrstuvwxy".toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertEquals("Abcdefghijklmnopqrst", input.getText().toString());
        assertEquals("0 Characters left", ((TextView) nameScreen.findViewById(R.id.name_left_chracters)).getText().toString());
    }
}
