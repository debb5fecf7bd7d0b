/*
 * Checks the preference screen end to end. The home menu item opens SettingsActivity from
 * MainActivity, and the first list entry opens the unit choices. Picking Kilometers stores the
 * unit, and resuming MainActivity with a new fix shows distances in kilometers.
 */
package com.norsadex.argus.gpsdistancemeterp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void unitChosenInSettingsShowsOnMainActivity() {
        ActivityController<MainActivity> c = MainActivityTest.start();
        MainActivity main = c.get();
        MainActivityTest.lockAB(main);
        assertEquals("12153 yd", MainActivityTest.text(main, R.id.editText21));

        shadowOf(main).clickMenuItem(R.id.home);
        // MainActivity is paused as it would be under the settings screen, so the later resume
        // reads the new unit.
        c.pause();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, MainActivityTest.next()).setup().get();
        ListView screen = s.getListView();
        screen.performItemClick(null, 0, 0); // Unit
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kilometers", units.getListView().getAdapter().getItem(3).toString());
        shadowOf(units).clickOnItem(3);
        // Idling lets the choice dialog's click handler run and store the value before
        // MainActivity resumes.
        shadowOf(Looper.getMainLooper()).idle();

        c.resume();
        MainActivityTest.fix(45.2, 19.0);
        assertEquals("11.113 km", MainActivityTest.text(main, R.id.editText21));
        // The 22226 m from A becomes 22.226 km, three decimals as in the meters-to-kilometers
        // rule.
        assertEquals("22.226 km", MainActivityTest.text(main, R.id.editText22));
    }
}
