package com.norsadex.argus.gpsdistancemeterp;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A returning user: first run done, fine location granted. */
    static ActivityController<MainActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // commit writes at once, before MainActivity reads key1 in onCreate. With key1 missing or
        // true the activity hands over to the splash instead, as SplashActivityTest shows.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("key1", false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // These are the values the readouts show. 5 m times 1.09361 is 5.47, shown as 5 yd, and
        // 100 m is 109.36, shown as 109 yd. In feet they become 16 ft and 328 ft.
        l.setAccuracy(5);
        l.setAltitude(100);
        l.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Idling runs whatever the update queued on the main looper, so the readouts are set
        // before fix returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Locks A at (45, 19) and B 0.1° north of it, then stands 0.2° north of A. */
    static void lockAB(MainActivity a) {
        fix(45.0, 19.0);
        a.findViewById(R.id.button62).performClick();
        fix(45.1, 19.0);
        a.findViewById(R.id.button7).performClick();
        fix(45.2, 19.0);
    }

    static Intent next() {
        // Idle first, so intents started from posted work are already queued when one is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void setting(String unit, boolean night) {
        // The unit strings the tests use are meters, miles, kilometers, feets and yards; nm_key is
        // the night-mode switch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("bit_key", unit).putBoolean("nm_key", night).commit();
    }

    static final String WEB = "https://play.google.com/store/apps/details?id=com.norsadex.buxna";

    /** A device with a browser but no app store: an intent no app takes throws. */
    static void noStore() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // nothing resolves, here the market one. The web URL resolves to the fake browser, so it
        // still starts.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
    }

    @Test
    public void gpsOffAsksToEnableIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The provider is switched off before start, so the dialog must already be up once setup
        // returns.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        // The dialog is an AppCompat AlertDialog, so it is found through ShadowDialog rather than
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Enable", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    @Test
    public void firstFixStopsPulseShowsReadoutsAndEnablesLocking() {
        MainActivity a = start().get();
        View satelit = a.findViewById(R.id.imageViewS);
        // Before any fix the satellite icon is animating and locking is off. The absence of a
        // dialog shows the GPS counted as on.
        assertNotNull(satelit.getAnimation());
        assertFalse(a.findViewById(R.id.button62).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());

        fix(45.0, 19.0);
        // The first fix clears the animation and hides textView7. It also fills accuracy and
        // altitude in yards, the unit used while no bit_key is stored.
        assertNull(satelit.getAnimation());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.textView7).getVisibility());
        assertEquals("5 yd", text(a, R.id.editText2));
        assertEquals("109 yd", text(a, R.id.editText3));
        assertTrue(a.findViewById(R.id.button62).isEnabled());
        assertTrue(a.findViewById(R.id.button7).isEnabled());
    }

    @Test
    public void lockingAAndBShowsCoordinatesAndDistancesInYards() {
        MainActivity a = start().get();
        fix(45.0, 19.0);
        // Before locking, the A–B field shows X and the other two say which point is missing.
        assertEquals("X", text(a, R.id.editText21));
        assertEquals("point A not locked", text(a, R.id.editText22));
        assertEquals("point B not locked", text(a, R.id.editText23));

        lockAB(a);
        // Coordinates appear as the plain double text of the locked fix, so 45.0 keeps its
        // trailing zero.
        assertEquals("45.0", text(a, R.id.editText16));
        assertEquals("19.0", text(a, R.id.editText18));
        assertEquals("45.1", text(a, R.id.editText17));
        assertEquals("19.0", text(a, R.id.editText19));
        // 11113 m between A and B, 22226 m from A (WGS84), each times 1.09361
        assertEquals("12153 yd", text(a, R.id.editText21));
        assertEquals("24306 yd", text(a, R.id.editText22));
        assertEquals("12153 yd", text(a, R.id.editText23));
    }

    @Test
    public void unitRulesScaleDistancesAccuracyAndAltitude() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        lockAB(a);
        // Each row lists the unit setting, then the A–B distance, accuracy and altitude. Miles and
        // feet show accuracy and altitude in feet, meters and kilometers show them in meters.
        String[][] rules = {
                {"meters", "11113 m", "5 m", "100 m"},
                {"miles", "6.901 mi", "16 ft", "328 ft"},
                {"kilometers", "11.113 km", "5 m", "100 m"},
                {"feets", "36459 ft", "16 ft", "328 ft"},
        };
        for (String[] r : rules) {
            setting(r[0], false);
            // Pause and resume make MainActivity read the stored unit. The fix at the same spot
            // that follows redraws every readout in it.
            c.pause().resume();
            fix(45.2, 19.0);
            // The unit name is the assertion message, so a failure tells which row broke.
            assertEquals(r[0], r[1], text(a, R.id.editText21));
            assertEquals(r[0], r[1], text(a, R.id.editText23));
            assertEquals(r[0], r[2], text(a, R.id.editText2));
            assertEquals(r[0], r[3], text(a, R.id.editText3));
        }
    }

    @Test
    public void nightModeSetsTheBackground() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        View root = a.getWindow().getDecorView();
        // With no nm_key stored the window background is the dan color. After night mode is stored
        // and the activity resumes, it turns to the background color.
        assertEquals(a.getColor(R.color.dan), ((ColorDrawable) root.getBackground()).getColor());
        setting("yards", true);
        c.pause().resume();
        assertEquals(a.getColor(R.color.background), ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void menuOpensPrivacyPolicyResetsAndPromotes() throws Exception {
        MainActivity a = start().get();
        shadowOf(a).clickMenuItem(R.id.prip);
        Privacypolicy p = Robolectric.buildActivity(Privacypolicy.class, next()).setup().get();
        assertEquals("file:///android_asset/prpol.html", shadowOf((WebView) p.findViewById(R.id.ww1)).getLastLoadedUrl());
        // Reading a first byte greater than zero shows the bundled page is present and not empty.
        assertTrue(p.getAssets().open("prpol.html").read() > 0);

        fix(45.0, 19.0);
        a.findViewById(R.id.button62).performClick();
        // resetf finishes this activity and starts MainActivity again. Locking A first shows the
        // new instance keeps neither the point nor any distance.
        shadowOf(a).clickMenuItem(R.id.resetf);
        assertTrue(a.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        assertEquals("", text(again, R.id.editText16));
        assertEquals("", text(again, R.id.editText21));

        shadowOf(again).clickMenuItem(R.id.smartvc);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try new Smart Voice Recorder?", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This first click runs with every intent resolvable, so the market link is started as is.
        assertEquals("market://details?id=com.norsadex.buxna", next().getDataString());
        noStore();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the market intent cannot be started, the same button opens the web page instead.
        assertEquals(WEB, next().getDataString());
    }

    @Test
    public void backShowsTheExitDialog() {
        MainActivity a = start().get();
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.onBackPressed();
        // Backing out of the exit dialog only dismisses it and leaves the activity running.
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        // textView11 in the exit dialog promotes the same app with the same market-then-web
        // fallback. button52 confirms leaving.
        d.findViewById(R.id.textView11).performClick();
        assertEquals("market://details?id=com.norsadex.buxna", next().getDataString());
        noStore();
        d.findViewById(R.id.textView11).performClick();
        assertEquals(WEB, next().getDataString());
        d.findViewById(R.id.button52).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionAnswerRestartsOrComplains() {
        MainActivity a = start().get();
        String[] perms = {ACCESS_FINE_LOCATION};
        // Request code 5 is the one SplashActivity asks with. A denial only shows a toast, while a
        // grant finishes the activity and starts MainActivity again.
        a.onRequestPermissionsResult(5, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not accepted!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.onRequestPermissionsResult(5, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
