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
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity through
 * its lifecycle) and draws the home screen with its splash loader into target/splash.png, then,
 * once the start ad is closed, without it into target/home.png.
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
        draw(home, "target/splash.png");
        // The splash loader goes once the start ad is tapped closed.
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw(home, "target/home.png");
    }

    private static void draw(StickersHomeActivity home, String file) throws Exception {
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
