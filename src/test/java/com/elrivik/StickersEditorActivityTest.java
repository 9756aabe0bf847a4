/*
 * Runs StickersEditorActivity under Robolectric with a 240 by 180 blue JPEG served for one fixed
 * content URI. One test reaches the editor from the home screen through both a gallery result and
 * a camera result, then checks that an unreadable URI closes the editor with a toast. The other
 * adds two stickers, drags the second, saves, and reads pixel colours back from the captured JPEG.
 */
package com.elrivik;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersEditorActivityTest {
    /**
     * Every read of this URI gets the blue picture through the supplier registered in the
     * constructor.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");
    private final Context app = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream blue = new ByteArrayOutputStream();

    public StickersEditorActivityTest() {
        Bitmap b = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        b.compress(Bitmap.CompressFormat.JPEG, 95, blue);
        // The supplier makes a new stream on each call, which decode needs because it opens the
        // URI twice, first for bounds and then for pixels.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(PICKED, () -> new ByteArrayInputStream(blue.toByteArray()));
    }

    private static Activity editor(Intent i) {
        return Robolectric.buildActivity(StickersEditorActivity.class, i).setup().get();
    }

    private static void assertOpened(Intent i) {
        Activity e = editor(i);
        // 240 is under decode's 2048 px limit, so inSampleSize stays 1 and the frame that hugs the
        // photo is 240 px wide.
        assertEquals(240, e.findViewById(R.id.editorFrame).getWidth());
        // One thumbnail is added per raw id, so three stickers are expected in the row.
        assertEquals(3, ((ViewGroup) e.findViewById(R.id.editorStickers)).getChildCount());
    }

    @Test
    public void galleryAndCameraPhotosOpenOthersClose() throws Exception {
        StickersHomeActivity home = Robolectric.buildActivity(StickersHomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.openGallery();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(PICKED));
        assertOpened(shadow.getNextStartedActivity());
        home.openCamera();
        Intent camera = shadow.getNextStartedActivity();
        // Writes the blue JPEG to the camera's output URI, as a camera app would, before its
        // result comes back.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            blue.writeTo(out);
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertOpened(shadow.getNextStartedActivity());

        // No stream is registered for this URI, so decode fails and the editor finishes.
        assertTrue(editor(new Intent().putExtra("uriToFile", "file:///none")).isFinishing());
        assertEquals(app.getString(R.string.editor_cannot_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWritesPhotoWithStickers() {
        Activity editor = editor(new Intent().putExtra("uriToFile", PICKED.toString()));
        ViewGroup row = editor.findViewById(R.id.editorStickers);
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Index 2 is the second sticker added, after the frame's own child and the first sticker.
        View square = ((ViewGroup) editor.findViewById(R.id.editorFrame)).getChildAt(2);
        // ACTION_DOWN at raw (100, 100) stores the offset from the current translation, which is
        // zero at first.
        square.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 100, 100, 0));
        // Raw x going from 100 to 20 sets translationX to -80 with y unchanged, which moves the
        // square 80 px left.
        square.dispatchTouchEvent(obtain(0, 9, ACTION_MOVE, 20, 100, 0));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Captures what save writes, on the item URI that the shadow resolver's first insert
        // returns.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        editor.findViewById(R.id.editorSave).performClick();

        assertEquals(app.getString(R.string.editor_saved), ShadowToast.getTextOfLatestToast());
        // Photo and frame are both 240 wide, so the save scale is 1 and frame coordinates equal
        // pixels; each probe compares the blue, green and red bytes within 30 to allow for JPEG
        // loss, at a bare photo corner, at the centre where the circle stays and at 40, where the
        // square was moved.
        Bitmap out = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // blue photo, red circle, yellow square dragged off the circle
        for (int[] p : new int[][]{{230, 10, Color.BLUE}, {120, 90, 0xFFD50000}, {40, 90, 0xFFFFD600}})
            for (int i = 0; i < 24; i += 8)
                assertEquals(p[2] >> i & 255, out.getPixel(p[0], p[1]) >> i & 255, 30);
    }
}
