/*
 * Follows a distance from MainActivity into the database and back out. After A and B are locked,
 * button77 starts StudentDetail with the A–B distance text as dalj. saveAs names that distance and
 * saves it, and a second row is saved through a hand-made intent. The saved list must then show
 * both rows in save order. Robolectric gives each test an empty database, so exactly these two
 * rows are listed.
 */
package com.norsadex.argus.gpsdistancemeterp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    private static void saveAs(Intent detail, String name) {
        StudentDetail d = Robolectric.buildActivity(StudentDetail.class, detail).setup().get();
        ((EditText) d.findViewById(R.id.ime)).setText(name);
        d.findViewById(R.id.sacuvaj).performClick();
        // Finishing shows the click reached the insert and closed the screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void savedDistancesAreListedInOrder() {
        MainActivity main = MainActivityTest.start().get();
        MainActivityTest.lockAB(main);
        main.findViewById(R.id.button77).performClick();
        Intent detail = MainActivityTest.next();
        assertEquals("Distance: 12153 yd", detail.getStringExtra("dalj"));
        saveAs(detail, "Park");
        saveAs(new Intent(main, StudentDetail.class).putExtra("dalj", "Distance: 7 yd"), "Road");

        shadowOf(main).clickMenuItem(R.id.saved);
        sacuvanestvari list = Robolectric.buildActivity(sacuvanestvari.class, MainActivityTest.next()).setup().get();
        ListView rows = list.findViewById(R.id.lista);
        assertEquals(2, rows.getAdapter().getCount());
        // Each item is the name, a line break, then the dalj text exactly as it was passed.
        assertEquals("Park\nDistance: 12153 yd", rows.getAdapter().getItem(0));
        assertEquals("Road\nDistance: 7 yd", rows.getAdapter().getItem(1));
    }
}
