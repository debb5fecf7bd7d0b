/*
 * Covers the first-run path. On a fresh install MainActivity finishes straight away and starts
 * SplashActivity, whose dozvola button requests fine location with request code 5. A grant clears
 * key1 and leads to a working MainActivity, while a refusal leaves the splash up with key1 never
 * written. Revoking the permission later sends MainActivity back to the splash even though key1 is
 * already false.
 */
package com.norsadex.argus.gpsdistancemeterp;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh install: MainActivity hands over to the splash, whose button asks for location. */
    private SplashActivity splashAsked() {
        // Create alone is enough here, because MainActivity has already finished by the time
        // onCreate returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, MainActivityTest.next()).setup().get();
        s.findViewById(R.id.dozvola).performClick();
        assertEquals(5, shadowOf(s).getLastRequestedPermission().requestCode);
        return s;
    }

    @Test
    public void firstRunWithGrantOpensMainActivity() {
        SplashActivity s = splashAsked();
        // The result callback is called by hand, so the permission is granted first to match what
        // the system would then hold.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        s.onRequestPermissionsResult(5, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(s.isFinishing());
        // Reading with a default of true makes this pass only if nastavi really wrote false.
        assertFalse(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("key1", true));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivityTest.next()).setup().get();
        assertFalse(main.isFinishing());
        MainActivityTest.fix(45.0, 19.0);
        assertEquals("5 yd", MainActivityTest.text(main, R.id.editText2));

        // the permission taken back: the next start hands over to the splash again
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
        assertEquals(SplashActivity.class.getName(), MainActivityTest.next().getComponent().getClassName());
    }

    @Test
    public void refusalKeepsTheSplash() {
        SplashActivity s = splashAsked();
        s.onRequestPermissionsResult(5, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not accepted!", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        // The true default here passes only while key1 was never written.
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("key1", true));
    }
}
