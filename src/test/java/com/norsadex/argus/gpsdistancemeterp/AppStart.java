/*
 * Walks the launch chain the way a device would. Each intent is turned into an activity and
 * created, and one that finishes during onCreate is skipped while the intent it started is
 * followed. The last activity that stays alive is drawn into a bitmap after the main looper has
 * run its pending work.
 */
package com.norsadex.argus.gpsdistancemeterp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the launcher would, follows the activity it hands over to,
 * and writes the screen that shows to target/start.png. Not part of the plain test run:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        while (intent != null) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            // An activity that calls finish in onCreate, as MainActivity does when it hands over
            // to the splash, is never brought further and never becomes the screen.
            if (!c.get().isFinishing()) {
                shown = c.start().postCreate(null).resume().visible().get();
            }
            // getNextStartedActivity consumes the queued intent, so the loop ends once nothing
            // more was started.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Runs posted layout work so the decor view has a width and height before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = shown.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + shown.getClass().getSimpleName() + ": target/start.png");
    }
}
