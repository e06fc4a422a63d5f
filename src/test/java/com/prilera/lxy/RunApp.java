/*
 * Boots StartAppActivity, then builds whichever activity it started, with the same Intent. It
 * draws that activity's decor view into a bitmap and writes it out as a PNG, printing the file's
 * path. Native graphics mode makes the drawing produce real pixels.
 */
package com.prilera.lxy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README: mvn test -Dtest=RunApp): the back-end stand-in, then
 * StartAppActivity; after the splash, the screen it lands on is saved as target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        start(StartAppActivity.class);
        Intent next = nextStarted();
        // The landing class is read from the Intent by name, so whatever screen the splash picks
        // is the one built.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity landed = Robolectric.buildActivity(cls, next).setup().get();
        waitFor("the screen", () -> true);
        View root = landed.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshots.dir system property overrides the default folder, and mkdirs creates any
        // missing parent folders.
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, "start.png");
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect; the assert fails the run if
            // encoding fails.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Landed on " + cls.getSimpleName() + ", screen saved to " + out.getAbsolutePath());
    }
}
