package com.elrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity through
 * its lifecycle) and draws the home screen, with its splash loader on top, into target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void homeScreenComesUp() throws Exception {
        StickersHomeActivity home = Robolectric.buildActivity(StickersHomeActivity.class).setup().get();
        home.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.button_gallery, R.id.button_camera, R.id.button_more_apps, R.id.privacyPolicyTextView, R.id.progressBar})
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.adMobBanner)).getChildCount() > 0);
        assertTrue(((ViewGroup) home.findViewById(R.id.rlNativeAdHolder)).getChildCount() > 0);
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
