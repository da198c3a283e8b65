/*
 * Starts the backend server, reads the launcher intent from the installed manifest, builds that
 * activity through its full lifecycle and checks that three home buttons are visible. Native
 * graphics mode lets the decor view draw real pixels into the bitmap that is saved.
 */
package com.whlf.bdgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvavo.android.answer.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * Starts the app the way Android does: the manifest's Application, then its launcher activity, with
 * the backend stand-in running; writes the first screen to target/home.png (the README's start
 * command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromTheManifestLauncher() throws Exception {
        // This must run after the Application exists, since start reads backend_url through
        // AppApplication; a repeated call returns early.
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AppApplication);

        // The intent is resolved from the manifest's launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals("com.gardetia.MyFirstActivity", home.getClass().getName());
        for (int id : new int[]{R.id.setting_imageview, R.id.my_guka_imageview, R.id.beginGuKaImageV}) {
            assertTrue(home.findViewById(id).isShown());
        }

        View decor = home.getWindow().getDecorView();
        // The decor has a size only once setup has laid it out; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
