package com.oblevan.editor.asciiface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oblevan.editor.R;
import com.oblevan.editor.asciiface.ui.AsciiTabsFragment;
import com.oblevan.editor.asciiface.ui.SmileyFacesFragment;
import com.oblevan.editor.asciiface.ui.asciiActivity;
import com.oblevan.editor.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AsciiFacesTest {

    private ActivityController<asciiActivity> openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) { }
        home.findViewById(R.id.asciiface).performClick();
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(asciiActivity.class.getName(), sent.getComponent().getClassName());
        ActivityController<asciiActivity> c = Robolectric.buildActivity(asciiActivity.class, sent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static AsciiTabsFragment tabsFragment(asciiActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof AsciiTabsFragment) return (AsciiTabsFragment) f;
        throw new AssertionError("no AsciiTabsFragment");
    }

    @Test
    public void homeTile_showsThreeTabs_tapCopiesFace_shareSendsToWhatsApp() {
        asciiActivity a = openFromHome().get();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"happy", "angry", "other"};
        for (int i = 0; i < 3; i++)
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());

        Fragment happy = null;
        for (Fragment f : tabsFragment(a).getChildFragmentManager().getFragments())
            if (f instanceof SmileyFacesFragment) happy = f;
        ListView list = happy.getView().findViewById(R.id.listView);
        assertTrue(SmileyFacesFragment.faces.size() > 0);
        assertEquals(SmileyFacesFragment.faces.size(), list.getCount());
        View row = list.getChildAt(1);
        String face = SmileyFacesFragment.faces.get(1).text;
        assertEquals(face, ((TextView) row.findViewById(R.id.item_ascii)).getText().toString());

        list.performItemClick(row, 1, 1);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(face, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Face copied to clipboard", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.share_wp).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(face, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void selectingATab_movesThePager_andDimsTheOthers() {
        asciiActivity a = openFromHome().get();
        TabLayout tabs = a.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1.0f, tabs.getTabAt(2).getCustomView().getAlpha(), 0f);
        assertEquals(0.5f, tabs.getTabAt(0).getCustomView().getAlpha(), 0f);
    }

    @Test
    public void recreatedScreen_holdsOneTabsFragment() {
        ActivityController<asciiActivity> c = openFromHome();
        c.recreate();
        ShadowLooper.idleMainLooper();
        int n = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments())
            if (f instanceof AsciiTabsFragment) n++;
        assertEquals(1, n);
    }
}
